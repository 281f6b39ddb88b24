package utility;

/**
 * Keys under which statistics, achievements, quests and user data are stored; each string is the
 * persisted name, so changing one orphans values already saved under it.
 */
public class GameKeys {
    /**
     * Constant names and string suffixes do not always match: statKey15 is "as15" and there is no
     * "as14".
     */
    public static String statKey01 = "as1";
    public static String statKey02 = "as2";
    public static String statKey03 = "as3";
    public static String statKey04 = "as4";
    public static String statKey05 = "as5";
    public static String statKey06 = "as6";
    public static String statKey11 = "as11";
    public static String statKey12 = "as12";
    public static String statKey13 = "as13";
    public static String statKey15 = "as15";
    public static String statKey07 = "as7";
    public static String statKey08 = "as8";
    public static String statKey09 = "as9";
    public static String statKey10 = "as10";

    public static String achievementKey01 = "a1";
    public static String achievementKey02 = "a2";
    public static String achievementKey03 = "a3";
    public static String achievementKey04 = "a4";
    public static String achievementKey05 = "a5";
    public static String achievementKey06 = "a6";
    /**
     * From here the suffix and the key number diverge, e.g. achievementKey07 maps to "ac1"; keep
     * the string, not the name, when migrating.
     */
    public static String achievementKey07 = "ac1";
    public static String achievementKey08 = "ac2";
    public static String achievementKey09 = "ac3";
    public static String achievementKey10 = "ac4";
    public static String achievementKey11 = "ac5";
    public static String achievementKey12 = "ac6";

    public static String achievementKey13 = "ac7";
    /**
     * achievementKey14 uses "ac14" while achievementKey20..25 use "ac8".."ac13", so 14 and 20 do
     * not collide.
     */
    public static String achievementKey14 = "ac14";
    public static String achievementKey15 = "a15";
    public static String achievementKey16 = "ac16";
    public static String achievementKey17 = "ac17";
    public static String achievementKey18 = "ac18";
    public static String achievementKey19 = "a19";


    public static String achievementKey20 = "ac8";
    public static String achievementKey21 = "ac9";
    public static String achievementKey22 = "ac10";
    public static String achievementKey23 = "ac11";
    public static String achievementKey24 = "ac12";
    public static String achievementKey25 = "ac13";


    public static String avatarNewKey = "K_avatar_new";
    public static String isAvatarNewKey = "K_isAvatar_new";
    public static String magicTimerKey = "MagicTimer";
    public static String setIsPurchaseKey = "setIsPurchase";
    /**
     * The string spells "Megic"; it must stay so to read existing saved values.
     */
    public static String setMagicIndexKey = "setMegicIndex";
    public static String tomTimeLogKey = "pl_tom_time";


    public static String handCountLogKey = "hcl";


    //  User Data Storing
    public static String chipsKey = "chips";
    /**
     * These are plain descriptive strings unlike the short codes above; renaming either kind
     * breaks reads of stored progress.
     */
    public static String ginRummyWinsKey = "GinRummyWins";
    public static String straightGinWinsKey = "StraightGinWins";
    public static String hollywoodGinWinsKey = "HollywoodGinWins";
    public static String threePlayerWinKey = "3PGameWin";
    public static String fourPlayerWinKey = "4PGameWin";
    public static String fivePlayerWinKey = "5PGameWin";
    public static String sixPlayerWinKey = "6PGameWin";
    public static String miniGameWinKey = "MiniGmWin";
    public static String level7WinKey = "7LvlWin";
    public static String level25WinKey = "25LvlWin";
    public static String level50WinKey = "50LvlWin";
    public static String gamesPlayedMaxKey = "gpm";
    public static String gamesPlayedGinRummyKey = "GamePlayedGinRummy";
    public static String gamesPlayedStraightGinKey = "GamePlayedStraightGin";
    public static String gamesPlayedOklahomaGinKey = "GamePlayedOklahomaGin";
    /**
     * Short codes such as these are opaque stored names; keep them byte-identical.
     */
    public static String fdTocKey = "fd_toc";
    public static String fcNocKey = "fc_noc";
    public static String plNomKey = "pl_nom";
    public static String plTomKey = "pl_tom";
    public static String levelKey = "level";
    public static String bestHandWinsKey = "bhwm";


    //    ***********************************************************************************************************************************************************************************
//                                                     Quest data keys
//    ***********************************************************************************************************************************************************************************

    public static String creditKey02 = "crd2";

    public static String drawKey01 = "dr1";

    public static String cardFlowKey01 = "cf1";
    public static String cardValueKey01 = "cv1";
    public static String questKey02 = "q2";

    public static String drawKey02 = "dr2";
    public static String questKey03 = "q3";

    public static String drawKey03 = "dr3";
    public static String questKey04 = "q4";

    public static String drawKey04 = "dr4";
    public static String questKey05 = "q5";

    public static String drawKey05 = "dr5";
    public static String creditKey03 = "crd3";
    public static String questKey06 = "q6";

    public static String drawKey07 = "dr7";
    public static String questKey07 = "q7";

    public static String drawKey08 = "dr8";
    public static String questKey08 = "q8";

    public static String drawKey09 = "dr9";
    public static String questKey09 = "q9";

    public static String drawKey10 = "dr10";
    public static String questKey10 = "q10";

    public static String reserveKey01 = "re1";
    public static String questKey11 = "q11";

    public static String reserveKey03 = "re3";
    public static String questKey12 = "q12";

    public static String reserveKey05 = "re5";
    public static String questKey13 = "q13";

    public static String reserveKey06 = "re6";
    public static String questKey14 = "q14";


    //    ***********************************************************************************************************************************************************************************
//                                                      Quest set keys
//    ***********************************************************************************************************************************************************************************
    public static String questSetKey02 = "qs2";
    public static String questSetKey03 = "qs3";
    public static String questSetKey04 = "qs4";
    public static String questSetKey05 = "qs5";
    public static String questSetKey06 = "qs6";
    public static String questSetKey07 = "qs7";
    public static String questSetKey08 = "qs8";
    public static String questKey22 = "q22";
    public static String questSetKey10 = "qs10";
    public static String questSetKey09 = "qs9";


    //    ***********************************************************************************************************************************************************************************
    //                                           Speed Data
//    ***********************************************************************************************************************************************************************************
    public static String speedDataKey01 = "sd1";
    public static String questKey25 = "q25";
    public static String speedDataKey02 = "sd2";
    public static String questKey18 = "q18";
    public static String speedDataKey03 = "sd3";
    public static String questKey19 = "q19";

    public static String speedDataKey04 = "sd4";
    public static String questKey15 = "q15";
    public static String speedDataKey05 = "sd5";
    public static String questKey16 = "q16";


    public static String miniGameKey01 = "mg1";
    public static String questKey17 = "q17";
    public static String miniGameKey02 = "mg2";
    public static String questKey21 = "q21";
    public static String miniGameKey03 = "mg3";


    public static String fsKey01 = "fs1";
    public static String questKey24 = "q24";
    /**
     * These use uppercase strings ("WV1", "TS1", "TC1"), unlike the lowercase codes; lookups are
     * case-sensitive.
     */
    public static String wvKey01 = "WV1";
    public static String questKey23 = "q23";
    public static String tsKey01 = "TS1";
    public static String tcKey01 = "TC1";
    public static String fuKey01 = "fu1";
    public static String questKey20 = "q20";
    /**
     * The spelling "deafaultuser" is the stored value and must not be corrected without migrating
     * data.
     */
    public static String defaultUserName = "deafaultuser";
    public static String guestName = "Guest";
    public static String unknownKey00 = "un0";
}
