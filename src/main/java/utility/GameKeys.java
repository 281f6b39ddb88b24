/*
 * Lists the string keys for stats, achievements, quests, speed and mini-game data, user names,
 * settings and counters. Every field is a public static String that is not final, so any code can
 * reassign a key at run time, and all later readers then see the new value. Only the value strings
 * matter for lookups: field numbers often differ from the numbers inside the values, and groups
 * follow declaration order rather than numeric order.
 */
package utility;

/**
 * Holds only constants and never checks them. As declared, every value is distinct, and a new key
 * needs a value not used here, or two names would address the same entry.
 */
public class GameKeys {
    /**
     * Stat keys are "as" plus a number. The numbers in use are 1 to 13 and 15, and 07 to 10 are
     * declared after 15.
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

    /**
     * The a-prefixed 01 to 06 hold a1 to a6. From achievementKey07 on, the field number and the
     * value number part ways: 07 to 12 hold ac1 to ac6.
     */
    public static String achievementKey01 = "a1";
    public static String achievementKey02 = "a2";
    public static String achievementKey03 = "a3";
    public static String achievementKey04 = "a4";
    public static String achievementKey05 = "a5";
    public static String achievementKey06 = "a6";
    public static String achievementKey07 = "ac1";
    public static String achievementKey08 = "ac2";
    public static String achievementKey09 = "ac3";
    public static String achievementKey10 = "ac4";
    public static String achievementKey11 = "ac5";
    public static String achievementKey12 = "ac6";

    /**
     * Prefixes mix here. 13 is ac7; 14 and 16 to 18 pair ac with their own number; 15 and 19 use
     * the plain a prefix.
     */
    public static String achievementKey13 = "ac7";
    public static String achievementKey14 = "ac14";
    public static String achievementKey15 = "a15";
    public static String achievementKey16 = "ac16";
    public static String achievementKey17 = "ac17";
    public static String achievementKey18 = "ac18";
    public static String achievementKey19 = "a19";


    /**
     * Together with the keys above, the ac values in use are ac1 to ac14 and ac16 to ac18, each
     * used once.
     */
    public static String achievementKey20 = "ac8";
    public static String achievementKey21 = "ac9";
    public static String achievementKey22 = "ac10";
    public static String achievementKey23 = "ac11";
    public static String achievementKey24 = "ac12";
    public static String achievementKey25 = "ac13";


    /**
     * Values here are mixed case, and some differ from their field names, such as setMegicIndex.
     * Lookups must use the value exactly as written.
     */
    public static String avatarNewKey = "K_avatar_new";
    public static String isAvatarNewKey = "K_isAvatar_new";
    public static String magicTimerKey = "MagicTimer";
    public static String setIsPurchaseKey = "setIsPurchase";
    public static String setMagicIndexKey = "setMegicIndex";
    public static String tomTimeLogKey = "pl_tom_time";


    public static String handCountLogKey = "hcl";


    //  User Data Storing
    public static String chipsKey = "chips";
    /**
     * Win and games-played counters. String keys are case-sensitive, so "3PGameWin" and
     * "3pgamewin" would be different keys.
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
     * These keys use underscores. tomTimeLogKey above is "pl_tom_time", a separate key that only
     * shares the "pl_tom" prefix with plTomKey.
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

    /**
     * Quest data keys come in runs that each end in a questKey. The keys before each questKey are
     * only declared next to it; nothing in this class links them.
     */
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
    /**
     * crd3 sits with dr5 before q6, while crd2 opens the section.
     */
    public static String creditKey03 = "crd3";
    public static String questKey06 = "q6";

    /**
     * In this section the dr values run 1 to 5 and 7 to 10.
     */
    public static String drawKey07 = "dr7";
    public static String questKey07 = "q7";

    public static String drawKey08 = "dr8";
    public static String questKey08 = "q8";

    public static String drawKey09 = "dr9";
    public static String questKey09 = "q9";

    public static String drawKey10 = "dr10";
    public static String questKey10 = "q10";

    /**
     * Reserve keys use re1, re3, re5 and re6, each declared just before one of q11 to q14.
     */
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
    /**
     * With qs2 above, quest set keys run qs2 to qs10. questKey22 is declared in this group but is
     * a q key, not a qs key.
     */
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
    /**
     * Speed data keys sd1 to sd5 alternate with the quest keys q25, q18, q19, q15 and q16, so the
     * quest numbers here are out of order.
     */
    public static String questKey25 = "q25";
    public static String speedDataKey02 = "sd2";
    public static String questKey18 = "q18";
    public static String speedDataKey03 = "sd3";
    public static String questKey19 = "q19";

    public static String speedDataKey04 = "sd4";
    public static String questKey15 = "q15";
    public static String speedDataKey05 = "sd5";
    public static String questKey16 = "q16";


    /**
     * Mini-game keys mg1 to mg3 alternate with q17 and q21.
     */
    public static String miniGameKey01 = "mg1";
    public static String questKey17 = "q17";
    public static String miniGameKey02 = "mg2";
    public static String questKey21 = "q21";
    public static String miniGameKey03 = "mg3";


    public static String fsKey01 = "fs1";
    public static String questKey24 = "q24";
    /**
     * WV1, TS1 and TC1 are upper case while fs1 and fu1 are lower case; the case must match
     * exactly.
     */
    public static String wvKey01 = "WV1";
    public static String questKey23 = "q23";
    public static String tsKey01 = "TS1";
    public static String tcKey01 = "TC1";
    public static String fuKey01 = "fu1";
    public static String questKey20 = "q20";
    /**
     * Plain-text names rather than keys; compare against them exactly as spelled.
     */
    public static String defaultUserName = "deafaultuser";
    public static String guestName = "Guest";
    public static String unknownKey00 = "un0";


    //  Settings, counters and achievement / quest progress (read by GamePreferences)
    public static String achievement1Collected = "achievement1Collected";
    /**
     * From achievement1Collected onward, each value equals its field name, so the value and the
     * identifier can be searched interchangeably.
     */
    public static String achievement1Completed = "achievement1Completed";
    public static String achievement1Count = "achievement1Count";
    public static String achievement2Collected = "achievement2Collected";
    public static String achievement2Completed = "achievement2Completed";
    public static String achievement2Count = "achievement2Count";
    public static String achievement3Collected = "achievement3Collected";
    public static String achievement3Completed = "achievement3Completed";
    public static String achievement3Count = "achievement3Count";
    public static String achievement4Collected = "achievement4Collected";
    public static String achievement4Completed = "achievement4Completed";
    public static String achievement4Count = "achievement4Count";
    public static String achievement5Collected = "achievement5Collected";
    public static String achievement5Completed = "achievement5Completed";
    public static String achievement5Count = "achievement5Count";
    public static String achievement6Collected = "achievement6Collected";
    public static String achievement6Completed = "achievement6Completed";
    public static String achievement6Count = "achievement6Count";
    public static String achievement7Collected = "achievement7Collected";
    public static String achievement7Completed = "achievement7Completed";
    public static String achievement7Count = "achievement7Count";
    public static String achievement8Collected = "achievement8Collected";
    public static String achievement8Completed = "achievement8Completed";
    public static String achievement8Count = "achievement8Count";
    public static String achievement9Collected = "achievement9Collected";
    public static String achievement9Completed = "achievement9Completed";
    public static String achievement9Count = "achievement9Count";
    public static String achievement10Collected = "achievement10Collected";
    public static String achievement10Completed = "achievement10Completed";
    public static String achievement10Count = "achievement10Count";
    public static String achievement11Collected = "achievement11Collected";
    public static String achievement11Completed = "achievement11Completed";
    public static String achievement11Count = "achievement11Count";
    public static String achievement12Collected = "achievement12Collected";
    public static String achievement12Completed = "achievement12Completed";
    public static String achievement12Count = "achievement12Count";
    public static String achievement13Collected = "achievement13Collected";
    public static String achievement13Completed = "achievement13Completed";
    public static String achievement13Count = "achievement13Count";
    public static String achievement14Collected = "achievement14Collected";
    public static String achievement14Completed = "achievement14Completed";
    public static String achievement14Count = "achievement14Count";
    public static String achievement15Collected = "achievement15Collected";
    /**
     * Numbered achievements run 1 to 15 and 19 to 28, each with Collected, Completed and Count
     * keys, except 15, which has only Collected and Count.
     */
    public static String achievement15Count = "achievement15Count";
    public static String achievement19Collected = "achievement19Collected";
    public static String achievement19Completed = "achievement19Completed";
    public static String achievement19Count = "achievement19Count";
    public static String achievement20Collected = "achievement20Collected";
    public static String achievement20Completed = "achievement20Completed";
    public static String achievement20Count = "achievement20Count";
    public static String achievement21Collected = "achievement21Collected";
    public static String achievement21Completed = "achievement21Completed";
    public static String achievement21Count = "achievement21Count";
    public static String achievement22Collected = "achievement22Collected";
    public static String achievement22Completed = "achievement22Completed";
    public static String achievement22Count = "achievement22Count";
    public static String achievement23Collected = "achievement23Collected";
    public static String achievement23Completed = "achievement23Completed";
    public static String achievement23Count = "achievement23Count";
    public static String achievement24Collected = "achievement24Collected";
    public static String achievement24Completed = "achievement24Completed";
    public static String achievement24Count = "achievement24Count";
    public static String achievement25Collected = "achievement25Collected";
    public static String achievement25Completed = "achievement25Completed";
    public static String achievement25Count = "achievement25Count";
    public static String achievement26Collected = "achievement26Collected";
    public static String achievement26Completed = "achievement26Completed";
    public static String achievement26Count = "achievement26Count";
    public static String achievement27Collected = "achievement27Collected";
    public static String achievement27Completed = "achievement27Completed";
    public static String achievement27Count = "achievement27Count";
    public static String achievement28Collected = "achievement28Collected";
    public static String achievement28Completed = "achievement28Completed";
    public static String achievement28Count = "achievement28Count";
    /**
     * General flags, counters and settings, declared in alphabetical order of their values.
     */
    public static String adPending = "adPending";
    public static String animations = "animations";
    public static String autoSort = "autoSort";
    public static String bestWinStreak = "bestWinStreak";
    public static String betAmount = "betAmount";
    public static String challengeWon = "challengeWon";
    public static String claimCount = "claimCount";
    public static String classicWon = "classicWon";
    public static String coinBonus = "coinBonus";
    public static String currentTableName = "currentTableName";
    public static String dailyBonusCollected = "dailyBonusCollected";
    public static String dailyRewardDay = "dailyRewardDay";
    public static String dayOfYear = "dayOfYear";
    public static String defaultPlayerName = "defaultPlayerName";
    public static String diamondPopupCount = "diamondPopupCount";
    public static String diamonds = "diamonds";
    public static String fastPlay = "fastPlay";
    public static String firstLaunchDone = "firstLaunchDone";
    public static String firstScore = "firstScore";
    public static String gameRunning = "gameRunning";
    public static String gameSaved = "gameSaved";
    public static String gameSetting = "gameSetting";
    public static String gameSize = "gameSize";
    public static String gamesLost = "gamesLost";
    public static String gamesPlayed = "gamesPlayed";
    public static String gamesWon = "gamesWon";
    public static String hiloInProgress = "hiloInProgress";
    public static String hints = "hints";
    public static String inviteSent = "inviteSent";
    public static String lastLanguage = "lastLanguage";
    public static String lastLanguageFlag = "lastLanguageFlag";
    public static String lastLoginDay = "lastLoginDay";
    public static String lastLoginMonth = "lastLoginMonth";
    public static String lastLoginYear = "lastLoginYear";
    public static String lastPopupTime = "lastPopupTime";
    public static String lastSavedTime = "lastSavedTime";
    public static String lastUpdateTime = "lastUpdateTime";
    public static String launchCount = "launchCount";
    public static String leaderboardRank = "leaderboardRank";
    /**
     * The level seven, twenty-five and fifty keys come as Collected and Count pairs with no
     * Completed key, unlike the numbered achievements.
     */
    public static String levelFiftyCollected = "levelFiftyCollected";
    public static String levelFiftyCount = "levelFiftyCount";
    public static String levelSevenCollected = "levelSevenCollected";
    public static String levelSevenCount = "levelSevenCount";
    public static String levelTwentyFiveCollected = "levelTwentyFiveCollected";
    public static String levelTwentyFiveCount = "levelTwentyFiveCount";
    /**
     * The master achievement follows the numbered pattern, with all three suffixes.
     */
    public static String masterAchievementCollected = "masterAchievementCollected";
    public static String masterAchievementCompleted = "masterAchievementCompleted";
    public static String masterAchievementCount = "masterAchievementCount";
    public static String music = "music";
    public static String muteAll = "muteAll";
    public static String notification = "notification";
    public static String playerName = "playerName";
    public static String popupCount = "popupCount";
    public static String privacyAccepted = "privacyAccepted";
    public static String proWon = "proWon";
    public static String rateUsDone = "rateUsDone";
    public static String remainingSpins = "remainingSpins";
    public static String removeAdsPurchased = "removeAdsPurchased";
    public static String rewardBlocked = "rewardBlocked";
    public static String scratchFree = "scratchFree";
    public static String secondScore = "secondScore";
    public static String selectedGameMode = "selectedGameMode";
    public static String sliderValue = "sliderValue";
    public static String sliderValueIndex = "sliderValueIndex";
    public static String soundEffects = "soundEffects";
    public static String spinUsed = "spinUsed";
    public static String stake = "stake";
    public static String stakeValue = "stakeValue";
    public static String streakActive = "streakActive";
    public static String tableIndex = "tableIndex";
    public static String tableLocked = "tableLocked";
    public static String tableName = "tableName";
    public static String takeCardActive = "takeCardActive";
    public static String thirdScore = "thirdScore";
    public static String timestamp = "timestamp";
    public static String tutorialCompleted = "tutorialCompleted";
    public static String upgradeShown = "upgradeShown";
    public static String vibration = "vibration";
    public static String videoRewardCount = "videoRewardCount";
    public static String welcomeBonusGiven = "welcomeBonusGiven";
    public static String winStreak = "winStreak";
}
