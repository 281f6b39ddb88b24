/*
 * Keeps the game's settings, counters and achievement state in the app's default
 * SharedPreferences, and exposes them as static getters and setters that any screen can call.
 * onCreate fills the two shared static fields: the preferences and one Editor. Every static
 * accessor therefore needs onCreate to have run first, or it calls a method on a null field. Each
 * setter puts its value on the single shared Editor and commits at once. The record…Progress
 * methods store a progress count against a target held in HomeScreenNew and report the one call
 * that reaches it; ten of them also advance a master count, and saveScoreAndPopup drives the three
 * level counters.
 */
package utility;

import EvdaNex.AppOpenManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.player.CardView;

import com.dorlario.bhabhi.HomeScreenNew;

import dialog.MiniGameDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends MultiDexApplication so that it can serve as the app's Application object. When it is
 * registered that way, Android creates one instance per process and calls onCreate before creating
 * any activity. That is what lets the screens use the static accessors without passing a Context
 * around.
 */
public class GamePreferences extends MultiDexApplication {

    public static Typeface appTypeface;
    /**
     * Set in onCreate and handed out by getInstance. It stays null until onCreate has run, so
     * getInstance returns null before then.
     */
    private static GamePreferences instance;

    /**
     * Created once in onCreate from prefs and reused by every setter instead of calling edit()
     * each time. Values put on it are held as pending changes until the next commit writes them,
     * so a setter's put and commit must stay together. saveStringList, saveCardList and
     * saveProfileImage rely on this to write several keys in one commit.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * Default SharedPreferences for the application context, read by every getter. A key that has
     * never been written returns the default passed at that call site, so the defaults in the
     * getters define a fresh install's state.
     */
    static SharedPreferences prefs;
    public EvdaNex.AdManager adHelper;

    /**
     * Every achievement has two flags that default to false. Collected is written only through its
     * setAchievementNCollected setter. Completed is also set by the matching record method when
     * the target is reached. The record methods refuse to trigger when either flag is set.
     */
    public static boolean isAchievement3Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement3Collected, false);
    }

    /**
     * This returns true only when i equals the target exactly and the key read by
     * isAchievement15Collected (achievement15Collected) is false. Nothing here writes a completed flag,
     * so every call at the target keeps returning true until that key is set elsewhere.
     */
    public static boolean recordAchievement15Progress(int i) {
        // A value above the target is not stored, so this method never saves a count past the
        // target. If the target were 10, a call with 11 would leave the stored count unchanged and
        // return false.
        if (i <= HomeScreenNew.achievement15Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement15Count, i);
            GamePreferences.prefsEditor.commit();
        }
        return i == HomeScreenNew.achievement15Target && !GamePreferences.isAchievement15Collected();
    }

    public static int getCoinBonus() {
        return GamePreferences.prefs.getInt(GameKeys.coinBonus, 0);
    }

    public static int getAchievement26Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement26Count, 0);
    }

    /**
     * Stored under the betAmount key, the same key getCardFace reads back with default 1.
     */
    public static void setCardFace(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.betAmount, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement3Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement3Completed, false);
    }

    public static void setAchievement15Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement15Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the literal key "NumberOfPlayer" that setNumberOfPlayer writes. With nothing stored it
     * returns CommonUtils.speedMedium, boxed as an Integer.
     */
    public static Integer getPlayerCount() {
        return prefs.getInt("NumberOfPlayer", CommonUtils.speedMedium);
    }

    public static boolean isAchievement26Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement26Collected, false);
    }

    public static void setTableLocked(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.tableLocked, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement15Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement15Count, 0);
    }

    /**
     * Pattern shared by the numbered record methods. The count is stored only when i is at or
     * below the target, and true is returned only for a call that hits the target exactly while
     * both flags are false. If the target were 5, calls with 4 and then 5 store both and return
     * false, then true. A second call with 5 returns false, because Completed is now set. A call
     * with 6 stores nothing and returns false.
     */
    public static boolean recordAchievement7Progress(int i) {
        if (i <= HomeScreenNew.achievement7Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement7Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        // Collected is checked as well as Completed, so an achievement that has already been
        // claimed cannot trigger again, even if its Completed flag is later reset to false.
        if (i == HomeScreenNew.achievement7Target && !isAchievement7Collected() && !GamePreferences.isAchievement7Completed())
            flag = true;
        else
            flag = false;

        // Completed is set before the method returns, which is what makes only the first call at
        // the target report true. Without this, every later call with the same value would trigger
        // again.
        if (flag)
            setAchievement7Completed(true);
        return flag;
    }

    /**
     * Literal key "Pid", written by setPid; it returns 0 when never set.
     */
    public static int getPid() {
        return GamePreferences.prefs.getInt("Pid", 0);
    }

    public static boolean isAchievement26Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement26Completed, false);
    }

    /**
     * Stores l under the timestamp key, then uses the lastPopupTime key as a running maximum. If l
     * exceeds the value getHighestCoins reads, which is 50000 when never written, l is saved there
     * too through saveLastPopupTime, which also messages HomeScreenNew. With nothing stored,
     * saving 60000 updates the maximum to 60000; a later 55000 is stored as the timestamp but
     * leaves the maximum at 60000.
     */
    public static void saveTimestamp(long l) {
        GamePreferences.prefsEditor.putLong(GameKeys.timestamp, l);
        GamePreferences.prefsEditor.commit();

        if (l > GamePreferences.getHighestCoins())
            saveLastPopupTime(l);

        int i = l < 0 ? -1 : l == 0 ? 0 : 1;
    }

    public static boolean isAchievement15Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement15Collected, false);
    }

    public static void setAchievement7Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement7Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Literal key "swp", default false. saveScoreAndPopup sets it to true whenever a score rises
     * above the stored stake, and setSwp can also set it.
     */
    public static boolean isSwpEnabled() {
        return GamePreferences.prefs.getBoolean("swp", false);
    }

    public static int getAchievement20Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement20Count, 0);
    }

    /**
     * Written under the literal key "currentversion", which getVersionCode reads with a default of
     * 4.
     */
    public static void setVersionCode(int i) {
        GamePreferences.prefsEditor.putInt("currentversion", i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement7Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement7Count, 0);
    }

    public static void setAchievement7Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement7Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so sound effects are on until setSoundEffectsOn(false) is stored.
     */
    public static boolean isSoundEffectsOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.soundEffects, true);
    }

    public static boolean isAchievement20Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement20Collected, false);
    }

    /**
     * Literal key "gdr", paired with isGdr, which reads it with default false.
     */
    public static void setGdr(boolean flag) {
        GamePreferences.prefsEditor.putBoolean("gdr", flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement7Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement7Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement13Target and
     * the achievement13 keys. It does not touch the master count.
     */
    public static boolean recordAchievement13Progress(int i) {
        if (i <= HomeScreenNew.achievement13Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement13Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement13Target && !isAchievement13Collected() && !isAchievement13Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement13Completed(true);
        return flag;
    }

    /**
     * Falls back to CommonUtils.statusNone when setSelectedGameMode has never written a mode.
     */
    public static int getSelectedGameMode() {
        return GamePreferences.prefs.getInt(GameKeys.selectedGameMode, CommonUtils.statusNone);
    }

    public static boolean isAchievement20Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement20Completed, false);
    }

    /**
     * Stores the flag under the muteAll key, which isFollowUsShown reads back. Anything else that
     * reads or writes muteAll shares the same value.
     */
    public static void setFollowUsShown(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.muteAll, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement7Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement7Completed, false);
    }

    public static void setAchievement13Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement13Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to false, so a table is treated as unlocked until setTableLocked(true) is stored.
     */
    public static boolean isTableLocked() {
        return GamePreferences.prefs.getBoolean(GameKeys.tableLocked, false);
    }

    public static boolean isAchievement27Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement27Collected, false);
    }

    /**
     * Paired with getGameSetting, which returns 1 when nothing has been stored.
     */
    public static void setGameSetting(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.gameSetting, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement13Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement13Count, 0);
    }

    public static void setAchievement13Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement13Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * The fallback is the CommonUtils.timeThresholds entry at the stored slider index, which is 0
     * when unset. Java evaluates that argument on every call, even when a rank is stored, so the
     * stored index must be valid for the array. Otherwise the lookup throws
     * ArrayIndexOutOfBoundsException before prefs is even consulted.
     */
    public static int getLeaderboardRank() {
        return GamePreferences.prefs.getInt(GameKeys.leaderboardRank, CommonUtils.timeThresholds[getSliderValueIndex()]);
    }

    public static boolean isAchievement27Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement27Completed, false);
    }

    /**
     * Literal key "GameModes", read by getGameModes with a default of 1.
     */
    public static void setGameModesValue(int i) {
        GamePreferences.prefsEditor.putInt("GameModes", i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement13Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement13Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement4Target and
     * the achievement4 keys.
     */
    public static boolean recordAchievement4Progress(int i) {
        if (i <= HomeScreenNew.achievement4Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement4Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement4Target && !isAchievement4Collected() && !GamePreferences.isAchievement4Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement4Completed(true);
        return flag;
    }

    /**
     * Returns an empty string rather than null when no name has been saved through setPlayerName.
     */
    public static String getPlayerName() {
        return GamePreferences.prefs.getString(GameKeys.playerName, "");
    }

    public static int getAchievement27Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement27Count, 0);
    }

    /**
     * Stores an int under stakeValue, which getStakeValue reads. This is a separate key from the
     * float stake that getStakeFloat and saveScoreAndPopup use.
     */
    public static void setStakeValue(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.stakeValue, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement13Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement13Completed, false);
    }

    public static void setAchievement4Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement4Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * The fallback string comes from CommonUtils.getDateAfterSeconds, applied to the
     * timeThresholds entry at the stored slider index. It is computed on every call, even when a
     * name has been saved, so the same valid-index rule as getLeaderboardRank applies.
     */
    public static String getDefaultPlayerName() {
        String s = CommonUtils.getDateAfterSeconds(CommonUtils.timeThresholds[getSliderValueIndex()]);
        return GamePreferences.prefs.getString(GameKeys.defaultPlayerName, s);
    }

    public static boolean isAchievement28Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement28Collected, false);
    }

    /**
     * Games played in this mode are stored under the secondScore key, which getChallengePlayed
     * reads.
     */
    public static void setChallengePlayed(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.secondScore, i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Paired with getChallengeWon, default 0.
     */
    public static void setChallengeWon(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.challengeWon, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement4Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement4Count, 0);
    }

    public static void setAchievement4Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement4Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Falls back to GameKeys.defaultUserName. The value is written by saveProfileImage together
     * with the lastLanguageFlag boolean.
     */
    public static String getLastLanguage() {
        return GamePreferences.prefs.getString(GameKeys.lastLanguage, GameKeys.defaultUserName);
    }

    public static boolean isAchievement28Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement28Completed, false);
    }

    /**
     * Games played in classic mode are stored under the firstScore key, which getClassicPlayed
     * reads.
     */
    public static void setClassicPlayed(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.firstScore, i);
        GamePreferences.prefsEditor.commit();
    }

    public static void setClassicWon(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.classicWon, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement4Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement4Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement2Target and
     * the achievement2 keys. It does not feed the master count.
     */
    public static boolean recordAchievement2Progress(int i) {
        if (i <= HomeScreenNew.achievement2Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement2Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement2Target && !GamePreferences.isAchievement2Collected() && !GamePreferences.isAchievement2Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement2Completed(true);
        return flag;
    }

    /**
     * Reads the tableName key, falling back to GameKeys.guestName until setDefaultTableName stores
     * a value.
     */
    public static String getDefaultTableName() {
        return GamePreferences.prefs.getString(GameKeys.tableName, GameKeys.guestName);
    }

    public static int getAchievement28Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement28Count, 0);
    }

    /**
     * Games played in pro mode are stored under the thirdScore key, which getProPlayed reads.
     */
    public static void setProPlayed(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.thirdScore, i);
        GamePreferences.prefsEditor.commit();
    }

    public static void setProWon(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.proWon, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement4Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement4Completed, false);
    }

    public static void setAchievement2Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement2Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so hints are shown until setHintsOn(false) is stored.
     */
    public static boolean isHintsOn(){
        return GamePreferences.prefs.getBoolean(GameKeys.hints, true);
    }

    /**
     * Like the single achievements, but the target is the shared achievements21To24Target, and
     * reaching it also adds one to the master count. The master count is advanced before Completed
     * is set. While the master key has never been written, getMasterAchievementCount falls back to
     * countEnabledFeatures. If Completed were set first, that fallback would already include this
     * achievement, and the added one would count it twice.
     */
    public static boolean recordAchievement21Progress(int i) {
        if (i <= HomeScreenNew.achievements21To24Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement21Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievements21To24Target && !GamePreferences.isAchievement21Collected() && !GamePreferences.isAchievement21Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            // Say the master key is unset and achievements 19 and 22 are already completed. The
            // fallback returns 2, so 3 is passed and stored, and only then is achievement 21
            // marked completed. The stored count matches the three achievements now done.
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement21Completed(true);
        }
        return flag;
    }

    /**
     * Writes the dailyBonusCollected key, which isDailyBonusPending reads back with default false.
     */
    public static void setDailyBonusPending(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.dailyBonusCollected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement2Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement2Count, 0);
    }

    public static void setAchievement2Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement2Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Returns 0 when setLastUpdateTime has never stored a time.
     */
    public static long getLastUpdateTime() {
        return GamePreferences.prefs.getLong(GameKeys.lastUpdateTime, 0L);
    }

    public static void setAchievement21Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement21Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Literal key "gw", read back by getGwValue with default 0.
     */
    public static void setGwValue(int i) {
        GamePreferences.prefsEditor.putInt("gw", i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement2Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement2Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement12Target and
     * the achievement12 keys.
     */
    public static boolean recordAchievement12Progress(int i) {
        if (i <= HomeScreenNew.achievement12Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement12Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement12Target && !GamePreferences.isAchievement12Collected() && !isAchievement12Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement12Completed(true);
        return flag;
    }

    /**
     * A float stored under sliderValue, defaulting to CommonUtils.scaleMedium. It is separate from
     * the int sliderValueIndex that chooses threshold entries.
     */
    public static float getSliderValue() {
        return GamePreferences.prefs.getFloat(GameKeys.sliderValue, CommonUtils.scaleMedium);
    }

    public static void setAchievement21Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement21Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Stores value under any caller-supplied key. The key can be read back with loadInt or
     * getIntByKeyAlt, both of which default to 0.
     */
    public static void saveInt(String key, int value) {
        GamePreferences.prefsEditor.putInt(key, value);
        GamePreferences.prefsEditor.commit();
        GamePreferences.prefsEditor.apply();
    }

    public static boolean isAchievement2Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement2Completed, false);
    }

    public static void setAchievement12Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement12Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isRated() {
        return GamePreferences.prefs.getBoolean(GameKeys.rateUsDone, false);
    }

    /**
     * Same as recordAchievement21Progress for achievement 22. It shares achievements21To24Target
     * and advances the master count before setting Completed, for the same reason.
     */
    public static boolean recordAchievement22Progress(int i) {
        if (i <= HomeScreenNew.achievements21To24Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement22Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievements21To24Target && !GamePreferences.isAchievement22Collected() && !GamePreferences.isAchievement22Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement22Completed(true);
        }
        return flag;
    }

    /**
     * After the time is committed, a new Message with what = 7 is sent to the static
     * HomeScreenNew.messageHandler. When that handler is null, the value is still stored and no
     * message is sent, so this can run without the home screen's handler being set.
     */
    public static void saveLastPopupTime(long lng) {
        GamePreferences.prefsEditor.putLong(GameKeys.lastPopupTime, lng);
        GamePreferences.prefsEditor.commit();

        if (HomeScreenNew.messageHandler != null) {
            Message message = new Message();
            message.what = 7;
            HomeScreenNew.messageHandler.sendMessage(message);
        }
    }

    public static int getAchievement12Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement12Count, 0);
    }

    public static void setAchievement12Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement12Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getGamesLost() {
        return GamePreferences.prefs.getInt(GameKeys.gamesLost, 0);
    }

    public static void setAchievement22Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement22Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setTutorialCompleted(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.tutorialCompleted, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement12Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement12Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement1Target and
     * the achievement1 keys.
     */
    public static boolean recordAchievement1Progress(int i) {
        if (i <= HomeScreenNew.achievement1Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement1Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement1Target && !isAchievement1Collected() && !isAchievement1Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement1Completed(true);
        return flag;
    }

    /**
     * With nothing stored, it returns today's day of year from the device calendar in its default
     * time zone. A first read therefore equals the current day until setDayOfYear writes a value.
     */
    public static int getDayOfYear() {
        return GamePreferences.prefs.getInt(GameKeys.dayOfYear, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setAchievement22Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement22Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setSpinUsed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.spinUsed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement12Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement12Completed, false);
    }

    public static void setAchievement1Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement1Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so cards are auto-sorted until setAutoSortOn(false) is stored.
     */
    public static boolean isAutoSortOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.autoSort, true);
    }

    /**
     * Same as recordAchievement21Progress for achievement 23, with the shared 21-to-24 target and
     * the master count advanced first.
     */
    public static boolean recordAchievement23Progress(int i) {
        if (i <= HomeScreenNew.achievements21To24Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement23Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievements21To24Target && !isAchievement23Collected() && !isAchievement23Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement23Completed(true);
        }
        return flag;

    }

    /**
     * The new score and the stored stake (1.0 when unset) are both truncated to int before they
     * are compared, so only a rise in the whole part counts. With 3.0 stored, a score of 4.7 gives
     * 4 > 3 and enters the block, while 3.9 gives 3 > 3 and does not. The score is saved only
     * after the comparison, so the check always uses the previous value.
     */
    public static void saveScoreAndPopup(float score) {
        int lastScore = (int) score;
        int stake = (int) getStakeFloat();

        // On a rise, the swp flag is set and each level counter advances by exactly one, however
        // large the jump: going from 2 to 9 still adds only one step to each counter.
        if (lastScore > stake) {
            setSwp(true);

            Log.d("popup", "openScoreCard1: " + isSwpEnabled() + ":" + stake);
            ArrayList<String> miniGameList = new ArrayList<>();

            // Each level counter defaults to the previous stake while it has never been written. A
            // first rise from 6.0 to 7.0 therefore passes 7 to the seven-level check. Each check
            // that returns true adds its label to the list.
            if (recordLevelSevenProgress(getLevelSevenCount() + 1)) {

                miniGameList.add("a-REACHED 7 LEVEL");

            }
            if (recordLevelTwentyFiveProgress(getLevelTwentyFiveCount() + 1)) {

                miniGameList.add("a-REACHED 25 LEVEL");

            }

            if (recordLevelFiftyProgress(getLevelFiftyCount() + 1)) {

                miniGameList.add("a-REACHED 50 LEVEL");

            }

            // Constructed with CommonUtils.currentActivity even when no level check returned true,
            // in which case the list passed in is empty.
            new MiniGameDialog(CommonUtils.currentActivity, miniGameList);

        }

        // Written outside the if, so every call stores the score, including lower ones. If the
        // stake drops from 5.0 to 2.0, the next rise is measured from 2.
        GamePreferences.prefsEditor.putFloat(GameKeys.stake, score);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement1Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement1Count, 0);
    }

    public static void setAchievement1Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement1Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so animations play until setAnimationsOn(false) is stored.
     */
    public static boolean isAnimationsOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.animations, true);
    }

    public static void setAchievement23Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement23Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setGameSize(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.gameSize, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement1Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement1Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement14Target and
     * the achievement14 keys.
     */
    public static boolean recordAchievement14Progress(int i) {
        if (i <= HomeScreenNew.achievement14Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement14Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement14Target && !isAchievement14Collected() && !isAchievement14Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement14Completed(true);
        return flag;
    }

    /**
     * Defaults to true, so fast play is on until setFastPlayOn(false) is stored.
     */
    public static boolean isFastPlayOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.fastPlay, true);
    }

    public static void setAchievement23Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement23Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * This index selects the CommonUtils.timeThresholds entry that getLeaderboardRank and
     * getDefaultPlayerName use as their fallback. It must stay within that array's bounds, or both
     * getters throw on every call.
     */
    public static void setSliderValueIndex(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.sliderValueIndex, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement1Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement1Completed, false);
    }

    public static void setAchievement14Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement14Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getWinStreak() {
        return GamePreferences.prefs.getInt(GameKeys.winStreak, 0);
    }

    /**
     * Same as recordAchievement21Progress for achievement 24, with the shared 21-to-24 target and
     * the master count advanced before Completed is set.
     */
    public static boolean recordAchievement24Progress(int i) {
        if (i <= HomeScreenNew.achievements21To24Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement24Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievements21To24Target && !isAchievement24Collected() && !GamePreferences.isAchievement24Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement24Completed(true);
        }
        return flag;
    }

    public static void setPrivacyAccepted(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.privacyAccepted, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement14Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement14Count, 0);
    }

    public static void setAchievement14Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement14Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getGamesPlayed() {
        return GamePreferences.prefs.getInt(GameKeys.gamesPlayed, 0);
    }

    public static void setAchievement24Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement24Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setMusicOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.music, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement14Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement14Collected, false);
    }

    public static int getGamesWon() {
        return GamePreferences.prefs.getInt(GameKeys.gamesWon, 0);
    }

    public static void setAchievement24Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement24Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setVideoRewardCount(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.videoRewardCount, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement14Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement14Completed, false);
    }

    /**
     * Returns 0 until setLastSavedTime has stored a time.
     */
    public static long getLastSavedTime() {
        return GamePreferences.prefs.getLong(GameKeys.lastSavedTime, 0L);
    }

    public static int getBestWinStreak() {
        return GamePreferences.prefs.getInt(GameKeys.bestWinStreak, 0);
    }

    /**
     * Checks against its own achievement19Target. Like 20 and 21 to 28, it also advances the
     * master count, and countEnabledFeatures includes it in the fallback.
     */
    public static boolean recordAchievement19Progress(int i) {
        if (i <= HomeScreenNew.achievement19Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement19Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement19Target && !isAchievement19Collected() && !isAchievement19Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement19Completed(true);
        }
        return flag;
    }

    public static void setCoinBonus(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.coinBonus, i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * There is no Completed flag here. The result depends only on i equalling
     * levelTwentyFiveTarget while levelTwentyFiveCollected is false, so repeated calls at the
     * target keep returning true until setLevelTwentyFiveCollected(true) is stored.
     */
    public static boolean recordLevelTwentyFiveProgress(int i) {
        if (i <= HomeScreenNew.levelTwentyFiveTarget) {
            GamePreferences.prefsEditor.putInt(GameKeys.levelTwentyFiveCount, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.levelTwentyFiveTarget && !isLevelTwentyFiveCollected())
            flag = true;
        else
            flag = false;
        return flag;
    }

    /**
     * Literal key "bns2" with default 0, like getBnsOne ("bns1") and getBnsThree ("bns3").
     */
    public static int getBnsTwo() {
        return GamePreferences.prefs.getInt("bns2", 0);
    }

    /**
     * Defaults to 10, so a fresh install starts with ten spins until setRemainingSpins stores a
     * count.
     */
    public static int getRemainingSpins() {
        return GamePreferences.prefs.getInt(GameKeys.remainingSpins, 10);
    }

    public static void setAchievement19Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement19Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setNumberOfPlayer(int i) {
        GamePreferences.prefsEditor.putInt("NumberOfPlayer", i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Writes currentTableName, a different key from the tableName key that setDefaultTableName and
     * getDefaultTableName use.
     */
    public static void saveCurrentTableName(String tableParam) {
        GamePreferences.prefsEditor.putString(GameKeys.currentTableName, tableParam);
        GamePreferences.prefsEditor.commit();
    }

    public static void setLevelTwentyFiveCollected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.levelTwentyFiveCollected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getBnsOne() {
        return GamePreferences.prefs.getInt("bns1", 0);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which gives false. A
     * network that is still connecting is counted as connected. Reading network state needs the
     * ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void setAchievement19Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement19Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setPid(int i) {
        GamePreferences.prefsEditor.putInt("Pid", i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * While never written, it defaults to the current stake truncated to int, so the first
     * saveScoreAndPopup rise starts counting from the previous stake.
     */
    public static int getLevelTwentyFiveCount() {
        return GamePreferences.prefs.getInt(GameKeys.levelTwentyFiveCount, (int) getStakeFloat());
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement8Target and
     * the achievement8 keys.
     */
    public static boolean recordAchievement8Progress(int i) {
        if (i <= HomeScreenNew.achievement8Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement8Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement8Target && !isAchievement8Collected() && !isAchievement8Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            setAchievement8Completed(true);
        }
        return flag;
    }

    public static int getBnsThree() {
        return GamePreferences.prefs.getInt("bns3", 0);
    }

    /**
     * Reads the layout that saveStringList writes: an int under key + "_size", then one string per
     * index under key + "_" + i. For a key "names" of size 2, it reads names_0 and names_1. With
     * no size stored the list is empty, and an index whose string is missing yields a null
     * element.
     */
    public static ArrayList<String> loadStringList(String key) {

        int size = GamePreferences.prefs.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < size; i++)
            list.add(GamePreferences.prefs.getString(key + "_" + i, null));

        return list;
    }

    /**
     * Same as recordAchievement21Progress for achievement 25, but against the shared
     * achievements25To28Target. The master count is advanced before Completed is set.
     */
    public static boolean recordAchievement25Progress(int progress) {

        if (progress <= HomeScreenNew.achievements25To28Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement25Count, progress);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (progress == HomeScreenNew.achievements25To28Target && !isAchievement25Collected() && !isAchievement25Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement25Completed(true);
        }
        return flag;

    }

    public static void setSwp(boolean flag) {
        GamePreferences.prefsEditor.putBoolean("swp", flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isLevelTwentyFiveCollected() {
        return GamePreferences.prefs.getBoolean(GameKeys.levelTwentyFiveCollected, false);
    }

    public static void setAchievement8Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement8Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the tableIndex key with default 1; setCardCover writes the same key.
     */
    public static int getCardCover() {
        return GamePreferences.prefs.getInt(GameKeys.tableIndex, 1);
    }

    /**
     * This uses the same key_size and key_i layout as saveCardList. A missing entry becomes an
     * empty string. Cards come back face up whatever param is.
     */
    public static ArrayList<CardView> loadCardList(boolean param, String key, Context context) {
        int size = GamePreferences.prefs.getInt(key + "_size", 0);
        ArrayList<String> list = new ArrayList<>();
        ArrayList<CardView> cards = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            list.add(GamePreferences.prefs.getString(key + "_" + i, ""));
            CardView cardView = new CardView(context);

            if (param) {
                cardView.setCard(list.get(i));
            } else {
                cardView.setCard(list.get(i));
            }

            cards.add(cardView);
        }

        return cards;
    }

    public static void setAchievement25Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement25Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setSoundEffectsOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.soundEffects, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement8Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement8Count, 0);
    }

    public static void setAchievement8Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement8Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the betAmount key that setCardFace writes, returning 1 when unset.
     */
    public static int getCardFace() {
        return GamePreferences.prefs.getInt(GameKeys.betAmount, 1);
    }

    /**
     * Generic reader for keys written by saveInt or saveIntByName. It returns 0 for a missing key.
     */
    public static int loadInt(String key) {
        return GamePreferences.prefs.getInt(key, 0);
    }

    public static void setAchievement25Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement25Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setSelectedGameMode(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.selectedGameMode, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement8Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement8Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement9Target and
     * the achievement9 keys.
     */
    public static boolean recordAchievement9Progress(int i) {
        if (i <= HomeScreenNew.achievement9Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement9Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement9Target && !isAchievement9Collected() && !isAchievement9Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement9Completed(true);
        return flag;
    }

    /**
     * Defaults to 50000, the same default getHighestCoins uses for lastPopupTime.
     */
    public static long getTimestamp() {
        return GamePreferences.prefs.getLong(GameKeys.timestamp, 50000L);
    }

    /**
     * Counts the ten achievements that feed the master count (19 to 28) whose Collected or
     * Completed flag is set, giving a result from 0 to 10. The first branch assigns 1 instead of
     * incrementing, which gives the same value because count is still 0 there. If 19 is collected
     * and 25 and 27 are completed, the result is 3.
     */
    public static int countEnabledFeatures() {
        int count = 0;

        if (isAchievement25Collected() || isAchievement25Completed()) {
            count = 1;
        }

        if (GamePreferences.isAchievement19Collected() || GamePreferences.isAchievement19Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement20Collected() || GamePreferences.isAchievement20Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement21Collected() || GamePreferences.isAchievement21Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement22Collected() || GamePreferences.isAchievement22Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement23Collected() || GamePreferences.isAchievement23Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement24Collected() || GamePreferences.isAchievement24Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement27Collected() || GamePreferences.isAchievement27Completed()) {
            count++;
        }
        if (GamePreferences.isAchievement26Collected() || GamePreferences.isAchievement26Completed()) {
            count++;
        }

        if (GamePreferences.isAchievement28Collected() || GamePreferences.isAchievement28Completed()) {
            count++;
        }

        return count;
    }

    /**
     * Same store-and-trigger rule as the numbered methods, against
     * HomeScreenNew.masterAchievementTarget, with its own master Collected and Completed flags. In
     * this class it is called only with the current master count plus one, so the stored value
     * moves up one step for each newly completed achievement among 19 to 28.
     */
    public static boolean recordMasterAchievementProgress(int param) {
        if (param <= HomeScreenNew.masterAchievementTarget) {
            GamePreferences.prefsEditor.putInt(GameKeys.masterAchievementCount, param);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (param == HomeScreenNew.masterAchievementTarget && !isMasterAchievementCollected() && !isMasterAchievementCompleted())
            flag = true;
        else
            flag = false;

        if (flag) {
            setMasterAchievementCompleted(true);
        }
        return flag;
    }

    public static void setInviteSent(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.inviteSent, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement8Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement8Completed, false);
    }

    public static void setAchievement9Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement9Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Returns 4 until setVersionCode stores a value under "currentversion".
     */
    public static int getVersionCode() {
        return GamePreferences.prefs.getInt("currentversion", 4);
    }

    public static int getAchievement21Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement21Count, 0);
    }

    public static void setMasterAchievementCollected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.masterAchievementCollected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setLeaderboardRank(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.leaderboardRank, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement9Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement9Count, 0);
    }

    public static void setAchievement9Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement9Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isGdr() {
        return GamePreferences.prefs.getBoolean("gdr", false);
    }

    public static boolean isAchievement21Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement21Collected, false);
    }

    public static void setMasterAchievementCompleted(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.masterAchievementCompleted, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setPlayerName(String value) {
        GamePreferences.prefsEditor.putString(GameKeys.playerName, value);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement9Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement9Collected, false);
    }

    /**
     * Same rule as recordLevelTwentyFiveProgress, for levelFiftyTarget. Without a Completed flag,
     * every call at the target returns true while levelFiftyCollected is false.
     */
    public static boolean recordLevelFiftyProgress(int i) {
        if (i <= HomeScreenNew.levelFiftyTarget) {
            GamePreferences.prefsEditor.putInt(GameKeys.levelFiftyCount, i);
            GamePreferences.prefsEditor.commit();
        }
        return i == HomeScreenNew.levelFiftyTarget && !GamePreferences.isLevelFiftyCollected();
    }

    public static boolean isFollowUsShown() {
        return GamePreferences.prefs.getBoolean(GameKeys.muteAll, false);
    }

    public static boolean isAchievement21Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement21Completed, false);
    }

    /**
     * Same as recordAchievement21Progress for achievement 26, with the shared 25-to-28 target and
     * the master count advanced first.
     */
    public static boolean recordAchievement26Progress(int progress) {

        if (progress <= HomeScreenNew.achievements25To28Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement26Count, progress);
            GamePreferences.prefsEditor.commit();
        }
        boolean isTriggered = false;
        if (progress == HomeScreenNew.achievements25To28Target && !isAchievement26Collected() && !isAchievement26Completed()) {
            isTriggered = true;
        }

        if (isTriggered) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement26Completed(true);

        }

        return isTriggered;
    }

    /**
     * Once a name is stored, getDefaultPlayerName returns it instead of its computed date string.
     */
    public static void setDefaultPlayerName(String value) {
        GamePreferences.prefsEditor.putString(GameKeys.defaultPlayerName, value);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement9Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement9Completed, false);
    }

    public static void setLevelFiftyCollected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.levelFiftyCollected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Returns 1 until setGameSetting stores a value.
     */
    public static int getGameSetting() {
        return GamePreferences.prefs.getInt(GameKeys.gameSetting, 1);
    }

    public static int getAchievement22Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement22Count, 0);
    }

    public static void setAchievement26Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement26Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Puts the flag under lastLanguageFlag and the name under lastLanguage, then commits once, so
     * both values are written together. getLastLanguage reads the name back.
     */
    public static void saveProfileImage(String name, boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.lastLanguageFlag, flag);
        GamePreferences.prefsEditor.putString(GameKeys.lastLanguage, name);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to the current stake truncated to int while never written, like the other two level
     * counters.
     */
    public static int getLevelFiftyCount() {
        return GamePreferences.prefs.getInt(GameKeys.levelFiftyCount, (int) getStakeFloat());
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement10Target and
     * the achievement10 keys.
     */
    public static boolean recordAchievement10Progress(int i) {
        if (i <= HomeScreenNew.achievement10Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement10Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement10Target && !isAchievement10Collected() && !isAchievement10Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            setAchievement10Completed(true);
        }
        return flag;
    }

    /**
     * Literal key "GameModes", boxed as an Integer, returning 1 when unset.
     */
    public static Integer getGameModes() {
        return GamePreferences.prefs.getInt("GameModes", 1);
    }

    public static boolean isAchievement22Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement22Collected, false);
    }

    public static void setAchievement26Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement26Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setDefaultTableName(String value) {
        GamePreferences.prefsEditor.putString(GameKeys.tableName, value);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isLevelFiftyCollected() {
        return GamePreferences.prefs.getBoolean(GameKeys.levelFiftyCollected, false);
    }

    public static void setAchievement10Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement10Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the int stakeValue key, default 0. This is not the float stake that getStakeFloat
     * returns.
     */
    public static int getStakeValue() {
        return GamePreferences.prefs.getInt(GameKeys.stakeValue, 0);
    }

    public static boolean isAchievement22Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement22Completed, false);
    }

    /**
     * Checks against its own achievement20Target. Reaching it advances the master count before
     * Completed is set, as in recordAchievement21Progress.
     */
    public static boolean recordAchievement20Progress(int progress) {

        if (progress <= HomeScreenNew.achievement20Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement20Count, progress);
            GamePreferences.prefsEditor.commit();
        }

        boolean isTriggered = false;
        if (progress == HomeScreenNew.achievement20Target && !isAchievement20Collected()
                && !isAchievement20Completed()) {
            isTriggered = true;
        }

        if (isTriggered) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement20Completed(true);
        }

        return isTriggered;
    }

    public static void setHintsOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.hints, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement10Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement10Count, 0);
    }

    public static void setAchievement10Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement10Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the secondScore key that setChallengePlayed writes.
     */
    public static int getChallengePlayed() {
        return GamePreferences.prefs.getInt(GameKeys.secondScore, 0);
    }

    public static int getChallengeWon() {
        return GamePreferences.prefs.getInt(GameKeys.challengeWon, 0);
    }

    public static int getAchievement23Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement23Count, 0);
    }

    public static void setAchievement20Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement20Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setLastUpdateTime(long lng) {
        GamePreferences.prefsEditor.putLong(GameKeys.lastUpdateTime, lng);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement10Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement10Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement11Target. It
     * does not feed the master count.
     */
    public static boolean recordAchievement11Progress(int i) {
        if (i <= HomeScreenNew.achievement11Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement11Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean isTriggered = false;
        if (i == HomeScreenNew.achievement11Target && !GamePreferences.isAchievement11Collected()
                && !GamePreferences.isAchievement11Completed()) {
            isTriggered = true;
        }

        if (isTriggered) {
            GamePreferences.setAchievement11Completed(true);
        }
        return isTriggered;
    }

    /**
     * Reads the firstScore key that setClassicPlayed writes.
     */
    public static int getClassicPlayed() {
        return GamePreferences.prefs.getInt(GameKeys.firstScore, 0);
    }

    public static int getClassicWon() {
        return GamePreferences.prefs.getInt(GameKeys.classicWon, 0);
    }

    public static boolean isAchievement23Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement23Collected, false);
    }

    public static void setAchievement20Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement20Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setAdsRemoved(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.removeAdsPurchased, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement10Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement10Completed, false);
    }

    public static void setAchievement11Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement11Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the thirdScore key that setProPlayed writes.
     */
    public static int getProPlayed() {
        return GamePreferences.prefs.getInt(GameKeys.thirdScore, 0);
    }

    public static int getProWon() {
        return GamePreferences.prefs.getInt(GameKeys.proWon, 0);
    }

    public static boolean isAchievement23Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement23Completed, false);
    }

    public static void setAchievement27Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement27Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setSliderValue(float f) {
        GamePreferences.prefsEditor.putFloat(GameKeys.sliderValue, f);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement11Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement11Count, 0);
    }

    public static void setAchievement11Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement11Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads the dailyBonusCollected key that setDailyBonusPending writes, returning false when
     * unset.
     */
    public static boolean isDailyBonusPending() {
        return GamePreferences.prefs.getBoolean(GameKeys.dailyBonusCollected, false);
    }

    public static int getAchievement24Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement24Count, 0);
    }

    public static void setAchievement27Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement27Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setRated(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.rateUsDone, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement11Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement11Collected, false);
    }

    /**
     * Same rule as recordLevelTwentyFiveProgress, against levelSevenTarget and the levelSeven
     * keys.
     */
    public static boolean recordLevelSevenProgress(int progress) {
        if (progress <= HomeScreenNew.levelSevenTarget) {
            GamePreferences.prefsEditor.putInt(GameKeys.levelSevenCount, progress);
            GamePreferences.prefsEditor.commit();
        }

        return progress == HomeScreenNew.levelSevenTarget && !GamePreferences.isLevelSevenCollected();
    }

    public static int getGwValue() {
        return GamePreferences.prefs.getInt("gw", 0);
    }

    public static boolean isAchievement24Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement24Collected, false);
    }

    /**
     * Same as recordAchievement21Progress for achievement 27, with the shared 25-to-28 target.
     */
    public static boolean recordAchievement27Progress(int progress) {

        if (progress <= HomeScreenNew.achievements25To28Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement27Count, progress);
            GamePreferences.prefsEditor.commit();
        }

        boolean isTriggered = false;
        if (progress == HomeScreenNew.achievements25To28Target && !isAchievement27Collected()
                && !isAchievement27Completed()) {
            isTriggered = true;
        }

        if (isTriggered) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement27Completed(true);
        }
        return isTriggered;

    }

    public static void setGamesLost(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.gamesLost, count);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement11Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement11Completed, false);
    }

    public static void setLevelSevenCollected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.levelSevenCollected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Same behaviour as loadInt: any key, with default 0.
     */
    public static int getIntByKeyAlt(String key) {
        return GamePreferences.prefs.getInt(key, 0);
    }

    public static boolean isAchievement24Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement24Completed, false);
    }

    /**
     * Same as recordAchievement21Progress for achievement 28, with the shared 25-to-28 target and
     * the master count advanced first.
     */
    public static boolean recordAchievement28Progress(int progress) {
        if (progress <= HomeScreenNew.achievements25To28Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement28Count, progress);
            GamePreferences.prefsEditor.commit();
        }

        boolean isTriggered = false;
        if (progress == HomeScreenNew.achievements25To28Target && !isAchievement28Collected() && !GamePreferences.isAchievement28Completed()) {
            isTriggered = true;
        }
        if (isTriggered) {
            recordMasterAchievementProgress(getMasterAchievementCount() + 1);
            setAchievement28Completed(true);
        }
        return isTriggered;
    }

    public static void setDayOfYear(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.dayOfYear, count);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to the current stake truncated to int while never written.
     */
    public static int getLevelSevenCount() {
        return GamePreferences.prefs.getInt(GameKeys.levelSevenCount, (int) getStakeFloat());
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement6Target and
     * the achievement6 keys.
     */
    public static boolean recordAchievement6Progress(int i) {
        if (i <= HomeScreenNew.achievement6Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement6Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement6Target && !GamePreferences.isAchievement6Collected() && !GamePreferences.isAchievement6Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            setAchievement6Completed(true);
        }
        return flag;
    }

    /**
     * Reads lastPopupTime, the running maximum that saveTimestamp keeps, with default 50000.
     * saveTimestamp therefore updates it only for values above 50000 until it has been written.
     */
    public static long getHighestCoins() {
        return GamePreferences.prefs.getLong(GameKeys.lastPopupTime, 50000L);
    }

    public static int getAchievement19Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement19Count, 0);
    }

    public static void setAchievement28Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement28Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setAutoSortOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.autoSort, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isLevelSevenCollected() {
        return GamePreferences.prefs.getBoolean(GameKeys.levelSevenCollected, false);
    }

    public static void setAchievement6Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement6Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isPrivacyAccepted() {
        return GamePreferences.prefs.getBoolean(GameKeys.privacyAccepted, false);
    }

    public static boolean isAchievement19Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement19Completed, false);
    }

    public static void setAchievement28Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement28Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setAnimationsOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.animations, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement6Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement6Count, 0);
    }

    public static void setAchievement6Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement6Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Returns the instance stored by onCreate, or null if onCreate has not run yet.
     */
    public static GamePreferences getInstance() {
        return instance;
    }

    public static boolean isAchievement19Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement19Collected, false);
    }

    /**
     * The size and every entry go on the shared Editor and are written by a single commit, whose
     * result is returned. Saving a shorter list leaves the old higher-index strings stored, but
     * loadStringList stops at the new size. If three names are saved and then one, size 1 is
     * stored and only index 0 is read.
     */
    public static boolean saveStringList(ArrayList<String> list, String key) {

        GamePreferences.prefsEditor.putInt(key + "_size", list.size());

        for (int i = 0; i < list.size(); i++)
            GamePreferences.prefsEditor.putString(key + "_" + i, list.get(i));

        return GamePreferences.prefsEditor.commit();

    }

    public static void setFastPlayOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.fastPlay, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement6Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement6Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement5Target and
     * the achievement5 keys.
     */
    public static boolean recordAchievement5Progress(int i) {
        if (i <= HomeScreenNew.achievement5Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement5Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement5Target && !isAchievement5Collected() && !GamePreferences.isAchievement5Completed())
            flag = true;
        else
            flag = false;

        if (flag)
            setAchievement5Completed(true);
        return flag;
    }

    public static boolean isTutorialCompleted() {
        return GamePreferences.prefs.getBoolean(GameKeys.tutorialCompleted, false);
    }

    public static int getAchievement25Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement25Count, 0);
    }

    /**
     * Each card is saved as its getCardName string. The method returns the commit result, which
     * is false when the write fails.
     */
    public static boolean saveCardList(ArrayList<CardView> listCard, String key) {

        // Uses the same size-then-index layout as saveStringList, so a later shorter list leaves
        // older entries stored but unread by loadCardList.
        GamePreferences.prefsEditor.putInt(key + "_size", listCard.size());

        for (int i = 0; i < listCard.size(); i++)
            GamePreferences.prefsEditor.putString(key + "_" + i, listCard.get(i).getCardName());

        return GamePreferences.prefsEditor.commit();

    }

    public static void setWinStreak(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.winStreak, count);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement6Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement6Completed, false);
    }

    public static void setAchievement5Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement5Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isSpinUsed() {
        return GamePreferences.prefs.getBoolean(GameKeys.spinUsed, false);
    }

    public static boolean isAchievement25Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement25Completed, false);
    }

    public static void setFirstLaunchDone(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.firstLaunchDone, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setGamesPlayed(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.gamesPlayed, count);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement5Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement5Count, 0);
    }

    public static void setAchievement5Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement5Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to 1.0, which saveScoreAndPopup truncates to 1. A first score needs a whole part of
     * at least 2 to count as a rise, and the three level counters also start from this truncated
     * value.
     */
    public static float getStakeFloat() {
        return GamePreferences.prefs.getFloat(GameKeys.stake, (float) 1);
    }

    public static boolean isAchievement25Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement25Collected, false);
    }

    public static void setWelcomeBonusGiven(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.welcomeBonusGiven, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static void setGamesWon(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.gamesWon, count);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement5Collected() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement5Collected, false);
    }

    /**
     * Same store-and-trigger rule as recordAchievement7Progress, against achievement3Target and
     * the achievement3 keys.
     */
    public static boolean recordAchievement3Progress(int i) {
        if (i <= HomeScreenNew.achievement3Target) {
            GamePreferences.prefsEditor.putInt(GameKeys.achievement3Count, i);
            GamePreferences.prefsEditor.commit();
        }

        boolean flag;
        if (i == HomeScreenNew.achievement3Target && !isAchievement3Collected() && !isAchievement3Completed())
            flag = true;
        else
            flag = false;

        if (flag) {
            setAchievement3Completed(true);
        }
        return flag;
    }

    /**
     * Returns 0 when unset, so the first timeThresholds entry supplies the defaults for the
     * leaderboard rank and the default player name.
     */
    public static int getSliderValueIndex() {
        return GamePreferences.prefs.getInt(GameKeys.sliderValueIndex, 0);
    }

    // Defaults to the number of achievements already unlocked
    public static int getMasterAchievementCount() {
        // Once recordMasterAchievementProgress has stored a value, this fallback is no longer
        // used, and the count changes only through later stores at or below the master target.
        return GamePreferences.prefs.getInt(GameKeys.masterAchievementCount, countEnabledFeatures());
    }

    /**
     * Stores under any key with a single commit; the value can be read back with loadInt or
     * getIntByKeyAlt.
     */
    public static void saveIntByName(String key, int value) {
        GamePreferences.prefsEditor.putInt(key, value);
        GamePreferences.prefsEditor.commit();
    }

    public static void setBestWinStreak(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.bestWinStreak, count);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAchievement5Completed() {
        return GamePreferences.prefs.getBoolean(GameKeys.achievement5Completed, false);
    }

    public static void setAchievement3Collected(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement3Collected, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so music plays until setMusicOn(false) is stored.
     */
    public static boolean isMusicOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.music, true);
    }

    public static boolean isMasterAchievementCollected() {
        return GamePreferences.prefs.getBoolean(GameKeys.masterAchievementCollected, false);
    }

    public static void setLastSavedTime(long value) {
        GamePreferences.prefsEditor.putLong(GameKeys.lastSavedTime, value);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Overwrites the count that getRemainingSpins reads, replacing its default of 10.
     */
    public static void setRemainingSpins(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.remainingSpins, count);
        GamePreferences.prefsEditor.commit();
    }

    public static int getAchievement3Count() {
        return GamePreferences.prefs.getInt(GameKeys.achievement3Count, 0);
    }

    public static void setAchievement3Completed(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.achievement3Completed, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getVideoRewardCount() {
        return GamePreferences.prefs.getInt(GameKeys.videoRewardCount, 0);
    }

    public static boolean isMasterAchievementCompleted() {
        return GamePreferences.prefs.getBoolean(GameKeys.masterAchievementCompleted, false);
    }

    public static void setCardCover(int count) {
        GamePreferences.prefsEditor.putInt(GameKeys.tableIndex, count);
        GamePreferences.prefsEditor.commit();
    }

    public static int getDiamonds() {
        return GamePreferences.prefs.getInt(GameKeys.diamonds, 0);
    }

    public static void setDiamonds(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.diamonds, i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Reads gameSaved, default false, which setGameSaved writes.
     */
    public static boolean hasSavedGame() {
        return GamePreferences.prefs.getBoolean(GameKeys.gameSaved, false);
    }

    public static void setGameSaved(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.gameSaved, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isAdsRemoved() {
        return GamePreferences.prefs.getBoolean(GameKeys.removeAdsPurchased, false);
    }

    public static void setUpgradeShown(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.upgradeShown, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getLaunchCount() {
        return GamePreferences.prefs.getInt(GameKeys.launchCount, 0);
    }

    public static void setLaunchCount(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.launchCount, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getDailyRewardDay() {
        return GamePreferences.prefs.getInt(GameKeys.dailyRewardDay, 0);
    }

    public static void setDailyRewardDay(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.dailyRewardDay, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getLastLoginDay() {
        return GamePreferences.prefs.getInt(GameKeys.lastLoginDay, 0);
    }

    public static void setLastLoginDay(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.lastLoginDay, i);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Like the day and year getters, it returns 0 until the matching setter has stored a value.
     */
    public static int getLastLoginMonth() {
        return GamePreferences.prefs.getInt(GameKeys.lastLoginMonth, 0);
    }

    public static void setLastLoginMonth(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.lastLoginMonth, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getLastLoginYear() {
        return GamePreferences.prefs.getInt(GameKeys.lastLoginYear, 0);
    }

    public static void setLastLoginYear(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.lastLoginYear, i);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isStreakActive() {
        return GamePreferences.prefs.getBoolean(GameKeys.streakActive, false);
    }

    public static void setStreakActive(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.streakActive, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isRewardBlocked() {
        return GamePreferences.prefs.getBoolean(GameKeys.rewardBlocked, false);
    }

    public static void setRewardBlocked(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.rewardBlocked, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so vibration is on until setVibrationOn(false) is stored.
     */
    public static boolean isVibrationOn() {
        return GamePreferences.prefs.getBoolean(GameKeys.vibration, true);
    }

    public static void setVibrationOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.vibration, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, so notifications are enabled until setNotificationOn(false) is stored.
     */
    public static boolean isNotificationEnabled() {
        return GamePreferences.prefs.getBoolean(GameKeys.notification, true);
    }

    public static void setNotificationOn(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.notification, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getPopupCount() {
        return GamePreferences.prefs.getInt(GameKeys.popupCount, 0);
    }

    public static void setPopupCount(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.popupCount, i);
        GamePreferences.prefsEditor.commit();
    }

    public static int getDiamondPopupCount() {
        return GamePreferences.prefs.getInt(GameKeys.diamondPopupCount, 0);
    }

    public static void setDiamondPopupCount(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.diamondPopupCount, i);
        GamePreferences.prefsEditor.commit();
    }

    public static void setAdPending(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.adPending, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isHiloInProgress() {
        return GamePreferences.prefs.getBoolean(GameKeys.hiloInProgress, false);
    }

    public static void setHiloInProgress(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.hiloInProgress, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isScratchFree() {
        return GamePreferences.prefs.getBoolean(GameKeys.scratchFree, false);
    }

    public static void setScratchFree(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.scratchFree, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static boolean isGameRunning() {
        return GamePreferences.prefs.getBoolean(GameKeys.gameRunning, false);
    }

    public static void setGameRunning(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.gameRunning, flag);
        GamePreferences.prefsEditor.commit();
    }

    /**
     * Defaults to true, unlike most flags in this class, until setTakeCardActive(false) is stored.
     */
    public static boolean isTakeCardActive() {
        return GamePreferences.prefs.getBoolean(GameKeys.takeCardActive, true);
    }

    public static void setTakeCardActive(boolean flag) {
        GamePreferences.prefsEditor.putBoolean(GameKeys.takeCardActive, flag);
        GamePreferences.prefsEditor.commit();
    }

    public static int getClaimCount() {
        return GamePreferences.prefs.getInt(GameKeys.claimCount, 0);
    }

    public static void setClaimCount(int i) {
        GamePreferences.prefsEditor.putInt(GameKeys.claimCount, i);
        GamePreferences.prefsEditor.commit();
    }

    public EvdaNex.AdManager getAdHelperInstance() {
        return adHelper;
    }

    /**
     * super.attachBaseContext runs first because MultiDex.install needs the base context to find
     * the app's files. Installing here, before onCreate, lets classes in secondary dex files load.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Sets up static state in the order the rest of the class depends on. The instance is stored
     * first, then the preferences and the single shared Editor. Only after that is AppOpenManager
     * constructed with this instance, so any code it runs can already use getInstance and the
     * static accessors.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Uses the application context, which lives as long as the process, so the static
        // preferences do not hold on to any activity.
        GamePreferences.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        GamePreferences.prefsEditor = GamePreferences.prefs.edit();

        GamePreferences.prefsEditor.apply();

        new AppOpenManager(getInstance());
    }

}
