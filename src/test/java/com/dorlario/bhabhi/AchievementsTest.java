/*
 * Robolectric tests that reach the achievement list, the daily quest list and the spinner from
 * HomeScreenNew, after opening Splash and following its intent. Each test seeds progress through
 * GamePreferences record and set calls, then resumes or restarts the home screen so its badges
 * pick the values up, and checks row buttons, progress text and badge counts. Rows are found by
 * position in the list's scroll view, so the indexes used follow the order in which the lists add
 * their rows. Claims go through the PopUpCollectCoins dialog, whose static field setUp clears
 * before each test.
 */
package com.dorlario.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.popup.PopUpCollectCoins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import utility.GamePreferences;

/** Achievements, daily quests and the spinner, opened from HomeScreenNew as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    private ActivityController<HomeScreenNew> homeController;
    private HomeScreenNew home;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        // Both statics outlive a test, so they are reset to stop an earlier test's refresh flag or
        // dialog from leaking into this one.
        HomeScreenNew.pendingPurchaseRefresh = false;
        PopUpCollectCoins.dialog = null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Can run twice in one test; each call builds a fresh Splash and home screen and replaces
     * homeController.
     */
    private void startHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(4000);
        homeController = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity()).setup();
        home = homeController.get();
        idle(2000);
    }

    private void resumeHome() {
        // A pause and resume makes the home screen run its resume work again, so badges reflect
        // progress recorded since it opened.
        homeController.pause().resume();
        idle(1100);
    }

    /**
     * Delivers the tap as a down and up touch pair through dispatchTouchEvent, then idles 1.1 s;
     * the started intent is returned, or null if none.
     */
    private Intent tapOnHome(int id) {
        shadowOf(home).clearNextStartedActivities();
        View v = home.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(1100);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Both home buttons start AchivementClass; the intent each sends decides which list is built.
     */
    private AchivementClass openList(boolean achievements) {
        Intent intent = tapOnHome(achievements ? R.id.btnAchive : R.id.btnQuest);
        assertEquals(AchivementClass.class.getName(), intent.getComponent().getClassName());
        AchivementClass list = Robolectric.buildActivity(AchivementClass.class, intent).setup().get();
        idle(1100);
        return list;
    }

    /**
     * Keeps only children that hold a tvTitle, so other children of the scroll view do not shift
     * the row indexes used by the tests.
     */
    private static List<View> rows(Activity list) {
        ViewGroup scroll = list.findViewById(R.id.llScrollView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < scroll.getChildCount(); i++) {
            if (scroll.getChildAt(i).findViewById(R.id.tvTitle) != null) rows.add(scroll.getChildAt(i));
        }
        return rows;
    }

    private static boolean shows(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A row counts as claimable only when both Claim and 2x are visible.
     */
    private static int claimable(List<View> rows) {
        int n = 0;
        for (View row : rows) if (shows(row, R.id.btnClaim) && shows(row, R.id.btnClaim2x)) n++;
        return n;
    }

    private static String badge(Activity home, int id) {
        TextView tv = home.findViewById(id);
        // A hidden badge reads as an empty string, so "no badge" compares as "".
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    private static void collectPopup() {
        assertTrue(PopUpCollectCoins.dialog.isShowing());
        // Tapping frm_levelUpCollect collects the reward; the short idle lets the credit land.
        PopUpCollectCoins.dialog.findViewById(R.id.frm_levelUpCollect).performClick();
        idle(300);
    }

    /**
     * Records count + 1 until the target is reached, one step at a time; the boolean each record
     * returns is ignored. Example: count 2, target 5 records 3, 4, 5. At or past the target
     * nothing is recorded.
     */
    private static void advance(IntSupplier count, IntPredicate record, int target) {
        while (count.getAsInt() < target) record.test(count.getAsInt() + 1);
    }

    /**
     * Drives all ten daily quest counters to their targets; after this the master quest count
     * reads 10.
     */
    private static void completeAllQuests() {
        advance(GamePreferences::getAchievement28Count, GamePreferences::recordAchievement28Progress, 5);
        advance(GamePreferences::getAchievement19Count, GamePreferences::recordAchievement19Progress, 3);
        advance(GamePreferences::getAchievement20Count, GamePreferences::recordAchievement20Progress, 1);
        advance(GamePreferences::getAchievement21Count, GamePreferences::recordAchievement21Progress, 3);
        advance(GamePreferences::getAchievement22Count, GamePreferences::recordAchievement22Progress, 3);
        advance(GamePreferences::getAchievement23Count, GamePreferences::recordAchievement23Progress, 3);
        advance(GamePreferences::getAchievement24Count, GamePreferences::recordAchievement24Progress, 3);
        advance(GamePreferences::getAchievement25Count, GamePreferences::recordAchievement25Progress, 5);
        advance(GamePreferences::getAchievement26Count, GamePreferences::recordAchievement26Progress, 5);
        advance(GamePreferences::getAchievement27Count, GamePreferences::recordAchievement27Progress, 5);
    }

    /**
     * Writes a date `days` before now into the stored last-login fields, in Calendar's own values
     * (MONTH is zero-based).
     */
    private static void lastLoginDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        GamePreferences.setLastLoginDay(c.get(Calendar.DATE));
        GamePreferences.setLastLoginMonth(c.get(Calendar.MONTH));
        GamePreferences.setLastLoginYear(c.get(Calendar.YEAR));
        GamePreferences.setDayOfYear(c.get(Calendar.DAY_OF_YEAR));
    }

    /** Job: both lists show every goal with progress, target and state; the home badges count the claimable rows. */
    @Test
    public void listsShowProgressTargetAndStateAndBadgesCountClaimableRows() {
        startHome();
        // Seeds, in order: counter 1 finished, counter 2 at one of three, counter 3 finished and
        // collected, counter 14 and level twenty-five finished, quest 28 at 2 of 5, quest 19
        // finished, quest 26 finished and collected, quest 27 finished.
        GamePreferences.recordAchievement1Progress(1);
        GamePreferences.recordAchievement2Progress(1);
        GamePreferences.recordAchievement3Progress(5);
        GamePreferences.setAchievement3Collected(true);
        GamePreferences.recordAchievement14Progress(100);
        GamePreferences.recordLevelTwentyFiveProgress(25);
        GamePreferences.recordAchievement28Progress(2);
        GamePreferences.recordAchievement19Progress(3);
        GamePreferences.recordAchievement26Progress(5);
        GamePreferences.setAchievement26Collected(true);
        advance(GamePreferences::getAchievement27Count, GamePreferences::recordAchievement27Progress, 5);
        resumeHome();

        List<View> ach = rows(openList(true));
        // 18 achievement rows; the seeded progress decides each row's state.
        assertEquals(18, ach.size());
        assertTrue(shows(ach.get(0), R.id.btnClaim));
        assertEquals("(Won 1 of 3)", ((TextView) ach.get(1).findViewById(R.id.tvDescription)).getText().toString());
        // One of three shows as 34 on the bar.
        assertEquals(34, ((ProgressBar) ach.get(1).findViewById(R.id.progressBar)).getProgress());
        assertTrue(shows(ach.get(1), R.id.btnGo));
        assertTrue(shows(ach.get(2), R.id.tvCompleted));
        assertTrue(shows(ach.get(13), R.id.btnClaim));
        assertTrue(shows(ach.get(16), R.id.btnClaim));
        assertTrue(shows(ach.get(15), R.id.btnGo));
        // Rows 0, 13 and 16 are the three finished, unclaimed goals; the already collected counter
        // 3 does not count.
        assertEquals(3, claimable(ach));
        assertEquals("3", badge(home, R.id.tvAchievements));

        List<View> quests = rows(openList(false));
        // Ten quest rows follow the order 28, 19 through 27, then the master quest as row 10.
        assertEquals(11, quests.size());
        assertEquals("(Won 2 of 5)", ((TextView) quests.get(0).findViewById(R.id.tvDescription)).getText().toString());
        // Two of five shows as 40.
        assertEquals(40, ((ProgressBar) quests.get(0).findViewById(R.id.progressBar)).getProgress());
        assertTrue(shows(quests.get(0), R.id.btnGo));
        assertTrue(shows(quests.get(1), R.id.btnClaim));
        assertTrue(shows(quests.get(8), R.id.tvCompleted));
        assertTrue(shows(quests.get(9), R.id.btnClaim));
        // Three finished quests (19, 26, 27) count toward the master quest's ten.
        assertEquals("(Completed 3 of 10)", ((TextView) quests.get(10).findViewById(R.id.tvDescription)).getText().toString());
        // Rows 1 and 9 are claimable; row 8 is done but already collected.
        assertEquals(2, claimable(quests));
        assertEquals("2", badge(home, R.id.tvDailyQuests));
    }

    /** Job: Claim collects the row's coins and diamonds through the popup, and the row stays claimed. */
    @Test
    public void claimCreditsCoinsAndDiamondsAndStaysClaimed() {
        startHome();
        // Counter 4 at its target of 10 makes achievement row 3 claimable.
        GamePreferences.recordAchievement4Progress(10);
        long coins = GamePreferences.getTimestamp();
        int diamonds = GamePreferences.getDiamonds();

        AchivementClass list = openList(true);
        rows(list).get(3).findViewById(R.id.btnClaim).performClick();
        collectPopup();
        // This row pays 10,000 coins and 5 diamonds, credited only when the popup is collected.
        assertEquals(coins + 10000, GamePreferences.getTimestamp());
        assertEquals(diamonds + 5, GamePreferences.getDiamonds());
        assertTrue(shows(rows(list).get(3), R.id.tvCompleted));
        assertFalse(shows(rows(list).get(3), R.id.btnClaim));

        // After a resume the row reads back as completed, and with nothing left to claim the badge
        // disappears.
        resumeHome();
        assertTrue(shows(rows(openList(true)).get(3), R.id.tvCompleted));
        assertEquals("", badge(home, R.id.tvAchievements));
        assertTrue(GamePreferences.isAchievement4Collected());
    }

    /** Job: 2x pays double after a rewarded video and counts the video for the watch-video goals. */
    @Test
    public void doubleClaimPaysTwiceAfterRewardedVideo() {
        startHome();
        // Finishing quest 25 makes quest row 7 claimable.
        advance(GamePreferences::getAchievement25Count, GamePreferences::recordAchievement25Progress, 5);
        long coins = GamePreferences.getTimestamp();
        int diamonds = GamePreferences.getDiamonds();

        AchivementClass list = openList(false);
        rows(list).get(7).findViewById(R.id.btnClaim2x).performClick();
        // 2x first asks through an alert dialog; its positive button starts the rewarded video.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        collectPopup();
        // The doubled reward is 1000 coins and 2 diamonds.
        assertEquals(coins + 1000, GamePreferences.getTimestamp());
        assertEquals(diamonds + 2, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isAchievement25Collected());
        assertTrue(shows(rows(list).get(7), R.id.tvCompleted));
        // The video also advances counters 27 and 12 by one each.
        assertEquals(1, GamePreferences.getAchievement27Count());
        assertEquals(1, GamePreferences.getAchievement12Count());
    }

    /** Job: Go closes the list and HomeScreenNew opens the goal's screen. */
    @Test
    public void goClosesListAndHomeOpensTheGoal() {
        startHome();
        AchivementClass quests = openList(false);
        shadowOf(home).clearNextStartedActivities();
        // Quest row 8 is the mini-game quest; Go finishes the list and the home screen starts
        // Minigames.
        rows(quests).get(8).findViewById(R.id.btnGo).performClick();
        idle(500);
        assertTrue(quests.isFinishing());
        assertEquals(Minigames.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AchivementClass ach = openList(true);
        shadowOf(home).clearNextStartedActivities();
        // Achievement row 16's Go leads to the spinner.
        rows(ach).get(16).findViewById(R.id.btnGo).performClick();
        idle(500);
        assertTrue(ach.isFinishing());
        assertEquals(MySpinnerClass.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: a new day resets the daily quests; finishing all of them again completes the master quest. */
    @Test
    public void newDayResetsQuestsAndFinishingAllCompletesMasterQuest() {
        startHome();
        completeAllQuests();
        assertEquals(10, GamePreferences.getMasterAchievementCount());
        // Marks quest 28 collected too, so the reset below has a collected flag to clear.
        GamePreferences.setAchievement28Collected(true);

        // Moving the stored login back one day makes the next home screen treat this as a new day
        // and reset every quest.
        lastLoginDaysAgo(1);
        startHome();
        List<View> quests = rows(openList(false));
        // Every quest row, the master quest included, is back to Go, and no badge shows.
        for (View row : quests) assertTrue(shows(row, R.id.btnGo));
        assertEquals("", badge(home, R.id.tvDailyQuests));

        completeAllQuests();
        assertEquals(10, GamePreferences.getMasterAchievementCount());
        resumeHome();
        quests = rows(openList(false));
        assertTrue(shows(quests.get(10), R.id.btnClaim));
        // The ten quests plus the master quest are all claimable again, so the badge reads 11.
        assertEquals("11", badge(home, R.id.tvDailyQuests));
    }

    /** Job: the free spin and the video spin turn the wheel; the prize is collected, credited, and the spin goals advance. */
    @Test
    public void freeAndVideoSpinsCreditThePrizeAndAdvanceSpinGoals() {
        startHome();
        Intent intent = tapOnHome(R.id.roundspinner);
        assertEquals(MySpinnerClass.class.getName(), intent.getComponent().getClassName());
        MySpinnerClass spinner = Robolectric.buildActivity(MySpinnerClass.class, intent).setup().get();
        idle(500);
        // A game setting of 1 means the free spin is available; using it sets 0.
        assertEquals(1, GamePreferences.getGameSetting());
        assertTrue(spinner.findViewById(R.id.btn_free_spin).getVisibility() == View.VISIBLE);

        spinner.findViewById(R.id.btn_free_spin).performClick();
        assertEquals(0, GamePreferences.getGameSetting());
        spinAndCollect(spinner);
        assertEquals(1, GamePreferences.getAchievement25Count());
        assertEquals(1, GamePreferences.getAchievement14Count());
        // Once the free spin is used, the video spin button shows.
        assertTrue(spinner.findViewById(R.id.btn_video_spin).getVisibility() == View.VISIBLE);

        spinner.findViewById(R.id.btn_video_spin).performClick();
        // The video spin also asks through an alert dialog first; confirming it starts the video
        // and then the spin.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        spinAndCollect(spinner);
        assertEquals(2, GamePreferences.getAchievement25Count());
        assertEquals(2, GamePreferences.getAchievement14Count());
        // Counters 25 and 14 rise with every spin; counter 27 only with the video spin.
        assertEquals(1, GamePreferences.getAchievement27Count());
    }

    private static void spinAndCollect(MySpinnerClass spinner) {
        long coins = GamePreferences.getTimestamp();
        int diamonds = GamePreferences.getDiamonds();
        // Six seconds lets the wheel stop before its rotation is read.
        idle(6000);
        // The wheel has 30° slots, so rotation picks the prize index: 95° gives 95 / 30 = 3,
        // prizeValues[3].
        int slot = Math.round(spinner.wheelImage.getRotation()) / 30;
        long prize = spinner.prizeValues[slot];
        collectPopup();
        idle(2000);
        // A prize of 3 or less is paid in diamonds and leaves coins alone; a larger one is paid in
        // coins. For example, a prize of 2 adds two diamonds.
        assertEquals(prize <= 3 ? coins : coins + prize, GamePreferences.getTimestamp());
        assertEquals(prize <= 3 ? diamonds + prize : diamonds, GamePreferences.getDiamonds());
        // After collecting, the video spin button is enabled again.
        assertTrue(spinner.findViewById(R.id.btn_video_spin).isEnabled());
    }

    /** Counter rule: a goal completes once, exactly at its target, and feeds the master quest once. */
    @Test
    public void completionFiresOnceAtItsTarget() {
        startHome();
        int master = GamePreferences.getMasterAchievementCount();
        // A record call returns true only on the call that reaches the target; later calls at or
        // past it return false, and the count stays at 5.
        for (int i = 1; i < 5; i++) assertFalse(GamePreferences.recordAchievement25Progress(i));
        assertTrue(GamePreferences.recordAchievement25Progress(5));
        assertFalse(GamePreferences.recordAchievement25Progress(5));
        assertFalse(GamePreferences.recordAchievement25Progress(6));
        assertEquals(5, GamePreferences.getAchievement25Count());
        // Finishing a quest adds one to the master count, once.
        assertEquals(master + 1, GamePreferences.getMasterAchievementCount());

        // Counter 14's target is 100 and level seven's is 7; each fires once at its target.
        assertFalse(GamePreferences.recordAchievement14Progress(99));
        assertTrue(GamePreferences.recordAchievement14Progress(100));
        assertFalse(GamePreferences.recordAchievement14Progress(100));
        assertTrue(GamePreferences.recordLevelSevenProgress(7));
        assertFalse(GamePreferences.recordLevelSevenProgress(8));
        assertEquals(7, GamePreferences.getLevelSevenCount());
    }

    /** Counter rule: every row claimed from either list reads back as claimed, and the badges stop counting it. */
    @Test
    public void everyClaimedRowStaysClaimed() {
        startHome();
        // Drives every achievement and level goal to its target, then every quest.
        GamePreferences.recordAchievement1Progress(1);
        GamePreferences.recordAchievement2Progress(3);
        GamePreferences.recordAchievement3Progress(5);
        GamePreferences.recordAchievement4Progress(10);
        GamePreferences.recordAchievement5Progress(100);
        GamePreferences.recordAchievement6Progress(100);
        GamePreferences.recordAchievement7Progress(100);
        GamePreferences.recordAchievement8Progress(100);
        GamePreferences.recordAchievement9Progress(100);
        GamePreferences.recordAchievement10Progress(100);
        GamePreferences.recordAchievement11Progress(100);
        GamePreferences.recordAchievement12Progress(100);
        GamePreferences.recordAchievement13Progress(1);
        GamePreferences.recordAchievement14Progress(100);
        GamePreferences.recordAchievement15Progress(100);
        GamePreferences.recordLevelSevenProgress(7);
        GamePreferences.recordLevelTwentyFiveProgress(25);
        GamePreferences.recordLevelFiftyProgress(50);
        completeAllQuests();
        resumeHome();
        // All 18 achievement rows and all 11 quest rows, the master included, are claimable before
        // any claim.
        assertEquals("18", badge(home, R.id.tvAchievements));
        assertEquals("11", badge(home, R.id.tvDailyQuests));

        for (boolean achievements : new boolean[]{true, false}) {
            AchivementClass list = openList(achievements);
            for (View row : rows(list)) {
                assertTrue(shows(row, R.id.btnClaim));
                // Each claim pays through the popup, and the extra idle lets the row change before
                // the next claim.
                row.findViewById(R.id.btnClaim).performClick();
                collectPopup();
                idle(1000);
            }
            // Reopening the list checks that claimed rows stay claimed, not just the views just
            // tapped.
            for (View row : rows(openList(achievements))) assertTrue(shows(row, R.id.tvCompleted));
        }
        resumeHome();
        // With every row claimed, both badges are hidden after a resume.
        assertEquals("", badge(home, R.id.tvAchievements));
        assertEquals("", badge(home, R.id.tvDailyQuests));
    }
}
