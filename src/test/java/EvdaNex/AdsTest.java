/*
 * Each test starts Splash, lets its delayed launch run, and builds HomeScreenNew from the intent
 * Splash started. It then reaches the ad code through
 * GamePreferences.getInstance().getAdHelperInstance() or through the screens' own buttons and
 * dialogs. setUp returns static flags and preferences to known values and reruns androidx.startup,
 * and tearDown destroys the home screen if the test left it running. Time moves only when idle
 * advances the main looper.
 */
package EvdaNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import app.popup.AlertType;
import app.popup.NativeAdPopup;

import com.dorlario.bhabhi.AchivementClass;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import utility.CommonUtils;
import utility.GameNotification;
import utility.GamePreferences;

/** Ads and sign-in through their stand-ins, driven from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Kept so that tearDown can end the screen, whichever test started it.
     */
    private ActivityController<HomeScreenNew> homeController;

    @Before
    public void setUp() throws Exception {
        // These statics and preferences outlive a single test, so each is reset before the home
        // screen starts reading them.
        GamePreferences.setAdsRemoved(false);
        GamePreferences.setPlayerName("");
        GamePreferences.setNotificationOn(true);
        CommonUtils.isRateDialogShowing = false;
        CommonUtils.isLoading = false;
        HomeScreenNew.pendingAdDialog = false;
        HomeScreenNew.pendingPurchaseRefresh = false;
        // Each test begins signed out of the games sign-in client.
        GoogleSignIn.getClient(Robolectric.buildActivity(Activity.class).get(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        // Clearing the AppInitializer singleton makes setupContentProvider run the startup
        // initializers again, ProcessLifecycleOwner's among them, against this test's application;
        // backgroundThenForeground depends on that owner.
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    @After
    public void tearDown() {
        // The daily notification test destroys the screen itself, hence the isDestroyed check.
        if (homeController != null && !homeController.get().isDestroyed()) homeController.pause().stop().destroy();
    }

    /**
     * Idling 4000 ms lets Splash's delayed launch happen. With idle false, the home screen is only
     * created, started and resumed, and no posted work such as ad loading has run when it returns.
     */
    private HomeScreenNew startHome(boolean idle) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(4000);
        homeController = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity());
        if (!idle) return homeController.create().start().resume().get();
        homeController.setup();
        idle(1000);
        return homeController.get();
    }

    /**
     * Advances the main looper's clock by the given time, running each task that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> backgroundThenForeground() throws Exception {
        // Both counters at 1 make the one stop below look like the last activity leaving, so the
        // owner reports the app stopped and, on restart, started again.
        for (String counter : new String[] {"startedCounter", "resumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(ProcessLifecycleOwner.get(), 1);
        }
        homeController.pause().stop();
        // Waits out the owner's delay before it reports the stop.
        idle(1000);
        // Cleared here so the returned list holds only the messages logged on coming back.
        ShadowLog.clear();
        homeController.restart().resume();
        idle(100);
        return ShadowLog.getLogsForTag("AppOpenManager__").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static void tap(View view) {
        // A real down and up pass through touch listeners as well as click handling, which
        // performClick alone would skip.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static boolean holdsNativeAd(FrameLayout frame) {
        // True only for exactly one child that is a NativeAdView whose R.id.primary text reads
        // "Test ad".
        return frame.getChildCount() == 1 && frame.getChildAt(0) instanceof NativeAdView
                && "Test ad".contentEquals(((TextView) frame.getChildAt(0).findViewById(R.id.primary)).getText());
    }

    /** Job: HomeScreenNew creates the AdManager and the app reaches it through GamePreferences. */
    @Test
    public void homeScreenCreatesAdManagerReachedThroughGamePreferences() {
        HomeScreenNew home = startHome(true);
        assertNotNull(GamePreferences.getInstance().getAdHelperInstance());
        // The pause and resume pass runs onResume again, after which tvFreeCoins must read 1 and
        // be visible.
        homeController.pause().resume();
        assertEquals("1", ((TextView) home.findViewById(R.id.tvFreeCoins)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvFreeCoins).getVisibility());
    }

    /** Job: the home watch-ad dialog plays a rewarded video and pays 100 coins once it is watched. */
    @Test
    public void watchAdDialogPaysAfterRewardedVideo() {
        HomeScreenNew home = startHome(true);
        // Baseline taken before the dialog so the later check sees only this reward.
        long coins = GamePreferences.getTimestamp();
        // Read on resume, so the pause and resume below is what brings the dialog up.
        HomeScreenNew.pendingAdDialog = true;
        homeController.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The first wait must close the dialog; the second leaves room for the payment that
        // follows the video.
        idle(5000);
        assertFalse(dialog.isShowing());
        idle(5000);
        assertEquals(coins + 100, GamePreferences.getTimestamp());
    }

    /** Job: the interstitial reports closed; the rewarded interstitial reports failed until loaded, then earned. */
    @Test
    public void interstitialAndRewardedInterstitialReportToTheAppCallback() {
        startHome(true);
        AdManager ads = GamePreferences.getInstance().getAdHelperInstance();
        // Records the callbacks in arrival order, so one string checks both their kind and their
        // sequence.
        final StringBuilder heard = new StringBuilder();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean closed) {
                heard.append(closed ? "closed " : "none ");
            }

            @Override
            public void onRewarded() {
                heard.append("earned ");
            }

            @Override
            public void onRewardFailed() {
                heard.append("failed ");
            }
        };
        ads.showInterstitial(callback);
        idle(100);
        ads.showRewardedInterstitial(callback);
        // This wait gives the rewarded interstitial, not ready at the first call, time to load
        // before the second.
        idle(100);
        ads.showRewardedInterstitial(callback);
        idle(100);
        assertEquals("closed failed earned ", heard.toString());
    }

    /** Job: with no rewarded ad ready, the free-coin claim says the video is not available and pays nothing. */
    @Test
    public void noRewardedAdReadyShowsVideoNotAvailable() {
        // startHome(false) skips the idling, so no rewarded ad has loaded yet; a count of 0 makes
        // slot 1 the claimable one.
        HomeScreenNew home = startHome(false);
        long coins = GamePreferences.getTimestamp();
        GamePreferences.setVideoRewardCount(0);
        tap(home.findViewById(R.id.btnFreeCoin));
        Dialog freeCoins = ShadowDialog.getLatestDialog();
        freeCoins.findViewById(R.id.btn_claim_1).performClick();
        assertEquals(home.getString(R.string._TextVideoNotAvailable), ShadowToast.getTextOfLatestToast());
        // Three more seconds pass with the balance unchanged, so no late payment slips through.
        idle(3000);
        assertEquals(coins, GamePreferences.getTimestamp());
    }

    /** Job: the app-open ad registered by GamePreferences shows when the app returns to the foreground. */
    @Test
    public void appOpenAdShowsWhenAppComesToForeground() throws Exception {
        HomeScreenNew home = startHome(true);
        boolean shown = false;
        // Up to 30 round trips are tried, and the loop stops at the first one that shows the ad.
        for (int i = 0; i < 30 && !shown; i++) {
            List<String> logs = backgroundThenForeground();
            int started = logs.indexOf("current activity: " + home);
            // The line right after this screen's "current activity" entry must be "Will show ad.",
            // and the showed-content callback must also appear in the same round.
            shown = started >= 0 && logs.get(started + 1).equals("Will show ad.")
                    && logs.contains("showAdIfAvailable:   --->     onAdShowedFullScreenContent");
        }
        assertTrue(shown);
    }

    /** Job: the exit popup and the achievement list fill their ad views with the stand-in's native ad. */
    @Test
    public void exitPopupAndAchievementListShowNativeAd() {
        HomeScreenNew home = startHome(true);
        // Builds the exit popup directly rather than through the back button; the 100 ms wait lets
        // its ad fill.
        new NativeAdPopup(home, AlertType.EXIT, home.getString(R.string._TextConfimationToCloseHomescreen), home.getString(R.string._TextEXIT), home.getString(R.string._TextKEEPPLAYING), 6);
        idle(100);
        assertTrue(holdsNativeAd(ShadowDialog.getLatestDialog().findViewById(R.id.frmAd)));

        Intent list = new Intent(home, AchivementClass.class).putExtra("isAchievements", true);
        // setup() does not deliver window focus, so windowFocusChanged(true) is sent explicitly
        // before the 500 ms wait for frmNA to fill.
        AchivementClass achievements = Robolectric.buildActivity(AchivementClass.class, list).setup().windowFocusChanged(true).get();
        idle(500);
        assertTrue(holdsNativeAd(achievements.findViewById(R.id.frmNA)));
    }

    /** Job: with ads removed no interstitial, rewarded, native or app-open ad is loaded or shown. */
    @Test
    public void removedAdsStopEveryAd() throws Exception {
        // Set before the home screen starts, so it comes up with ads already removed.
        GamePreferences.setAdsRemoved(true);
        HomeScreenNew home = startHome(true);
        AdManager ads = GamePreferences.getInstance().getAdHelperInstance();
        final String[] heard = {""};
        ads.showInterstitial(new ResultCallback() {
            @Override
            public void onResult(boolean closed) {
                heard[0] += closed;
            }
        });
        // Checked with no idle in between: the callback must answer false at once.
        assertEquals("false", heard[0]);
        assertFalse(ads.isRewardedAvailable());
        new NativeAdPopup(home, AlertType.EXIT, "", "", "", 6);
        idle(100);
        // The exit popup still opens, but its frmAd holds no native ad.
        assertFalse(holdsNativeAd(ShadowDialog.getLatestDialog().findViewById(R.id.frmAd)));
        List<String> logs = backgroundThenForeground();
        // The activity line proves the return to the foreground was seen, so a missing "Will show
        // ad." means the ad was skipped.
        assertTrue(logs.contains("current activity: " + home));
        assertFalse(logs.contains("Will show ad."));
    }

    /** Job: silent sign-in at start asks for the sign-in screen, its result signs in, and the leaderboard opens. */
    @Test
    public void signInAtStartThenLeaderboard() {
        HomeScreenNew home = startHome(true);
        // The first activity started from home is the sign-in screen requested at start.
        Intent signIn = shadowOf(home).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle(100);
        tap(home.findViewById(R.id.btnLeadreBoard));
        idle(100);
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
        assertEquals(home.getString(R.string.google_leaderboard_id), board.getStringExtra("leaderboardId"));
    }

    /** Job: a cancelled sign-in shows sign_in_failed. */
    @Test
    public void failedSignInShowsSignInFailed() {
        HomeScreenNew home = startHome(true);
        Intent signIn = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals(home.getString(R.string.sign_in_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Daily notification: posted by the alarm's intent unless switched off or the home screen is up. */
    @Test
    public void dailyNotificationPostsUnlessSwitchedOffOrHomeUp() {
        Context app = RuntimeEnvironment.getApplication();
        startHome(true);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's intent is taken from the PendingIntent the home screen scheduled, so
        // onReceive gets the intent that alarm carries.
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        new GameNotification().onReceive(app, alarm);
        assertEquals(0, shadowOf(notifications).size());
        homeController.pause().stop().destroy();
        new GameNotification().onReceive(app, alarm);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(app.getString(R.string.app_name), shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
        // Cleared so the count after switching notifications off starts from zero.
        notifications.cancelAll();
        GamePreferences.setNotificationOn(false);
        new GameNotification().onReceive(app, alarm);
        assertEquals(0, shadowOf(notifications).size());
    }
}
