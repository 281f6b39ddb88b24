/*
 * Each test reaches a popup the way the player would. It seeds GamePreferences or a static
 * HomeScreenNew flag, starts Splash, then HomeScreenNew from the intent Splash launched and, where
 * needed, Playing, and clicks through the dialog. Rewards are checked as differences against a
 * getTimestamp or getDiamonds baseline read before the action. setUp clears the static dialog
 * references, so a check on one of them sees only this test's dialog. Time moves only when idle
 * advances the main looper, which is why most steps are followed by a wait.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.android.billingclient.api.BillingClient;
import com.dorlario.bhabhi.CoinMarket;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.MySpinnerClass;
import com.dorlario.bhabhi.Playing;
import com.dorlario.bhabhi.R;
import com.dorlario.bhabhi.Splash;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import utility.CommonUtils;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    @Before
    public void setUp() {
        // Runs the androidx.startup initializers for the new application before any screen starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // These statics outlive a test: a stale bonusDialog, for instance, would break the check
        // that none appears on the second start of the same day.
        DailyBonusDialog.bonusDialog = null;
        PopUpCollectCoins.dialog = null;
        HomeScreenNew.pendingReward = false;
        WinDialog.dialog = null;
        HomeScreenNew.pendingAdDialog = false;
        CommonUtils.isRateDialogShowing = false;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Replaced by each startHome call and not torn down in this class.
     */
    private static ActivityController<HomeScreenNew> homeController;

    private static HomeScreenNew startHome() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // 4000 ms covers Splash's delayed launch; the 1000 ms after setup lets the popups posted
        // at start appear.
        idle(4000);
        homeController = Robolectric.buildActivity(HomeScreenNew.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle(1000);
        return homeController.get();
    }

    private static ActivityController<Playing> startPlaying(HomeScreenNew home) {
        ActivityController<Playing> controller = Robolectric.buildActivity(Playing.class, new Intent(home, Playing.class)).setup();
        // Lets delayed work on the table run before the test clicks anything.
        idle(3000);
        return controller;
    }

    /**
     * The name is set on both objects so that the installed package can be found by it.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /**
     * Reads the message from a dialog built on the app's own layouts, where the text sits in
     * R.id.tvMessage.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static void lastLoginDaysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls across months and years: on 1 January, one day back gives day 31,
        // MONTH 11 (zero-based December) and the previous year.
        c.add(Calendar.DATE, -days);
        GamePreferences.setLastLoginDay(c.get(Calendar.DATE));
        GamePreferences.setLastLoginMonth(c.get(Calendar.MONTH));
        GamePreferences.setLastLoginYear(c.get(Calendar.YEAR));
        GamePreferences.setDayOfYear(c.get(Calendar.DAY_OF_YEAR));
    }

    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Waits a second after the touch so that whatever it opens is showing before the caller
        // looks.
        idle(1000);
    }

    private static FreeCoinDialog openFreeCoins(HomeScreenNew home) {
        tap(home.findViewById(R.id.btnFreeCoin));
        // The cast fails the test if another dialog was shown last.
        return (FreeCoinDialog) ShadowDialog.getLatestDialog();
    }

    private static void collect() {
        // Clicks the collect frame of the current PopUpCollectCoins dialog; 5000 ms lets the
        // credit that follows take effect.
        PopUpCollectCoins.dialog.findViewById(R.id.frm_levelUpCollect).performClick();
        idle(5000);
    }

    private static void watchVideo() {
        // The video prompt is the latest AlertDialog; its positive button starts the video, and
        // the wait leaves time for the video and the payment after it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5000);
    }

    /** Job: the daily bonus at start advances the streak, Claim credits coins and diamonds, and it does not come back the same day. */
    @Test
    public void dailyBonusClaimCreditsCoinsAndDiamondsOncePerDay() {
        // Last login yesterday with the streak at 4 means the start moves it to 5, and day 5's
        // claim is 1000 coins and 1 diamond.
        lastLoginDaysAgo(1);
        GamePreferences.setDailyRewardDay(4);
        long coins = GamePreferences.getTimestamp();
        int diams = GamePreferences.getDiamonds();
        startHome();
        Dialog bonus = DailyBonusDialog.bonusDialog;
        assertTrue(bonus.isShowing());
        assertEquals(5, GamePreferences.getDailyRewardDay());
        bonus.findViewById(R.id.btnCollectBonus).performClick();
        idle(5000);
        assertFalse(bonus.isShowing());
        assertEquals(coins + 1000, GamePreferences.getTimestamp());
        assertEquals(diams + 1, GamePreferences.getDiamonds());

        // Cleared so that a second start on the same day can be seen to show no bonus.
        DailyBonusDialog.bonusDialog = null;
        startHome();
        assertNull(DailyBonusDialog.bonusDialog);
    }

    /** Rule: a missed day resets the streak to day 1; the video button pays double. */
    @Test
    public void dailyBonusStreakResetsAfterMissedDayAndVideoPaysDouble() {
        // Two days back breaks the streak; day 1 normally pays 100, so the video pays 200.
        lastLoginDaysAgo(2);
        GamePreferences.setDailyRewardDay(4);
        long coins = GamePreferences.getTimestamp();
        startHome();
        assertEquals(1, GamePreferences.getDailyRewardDay());
        DailyBonusDialog.bonusDialog.findViewById(R.id.btnCollectBonusAd).performClick();
        watchVideo();
        assertFalse(DailyBonusDialog.bonusDialog.isShowing());
        assertEquals(coins + 200, GamePreferences.getTimestamp());
    }

    /** Job: the home Free coins button opens five slots; a claim after the video credits its amount and advances the slot. */
    @Test
    public void freeCoinsClaimAfterVideoCreditsSlotAmount() {
        HomeScreenNew home = startHome();
        // Set after startHome and before the dialog opens: a count of 1 makes slot 2 current,
        // which pays 300 and moves the count to 2.
        GamePreferences.setVideoRewardCount(1);
        long coins = GamePreferences.getTimestamp();
        FreeCoinDialog dialog = openFreeCoins(home);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_claim_2).performClick();
        idle(2000);
        collect();
        assertEquals(coins + 300, GamePreferences.getTimestamp());
        assertEquals(2, GamePreferences.getVideoRewardCount());
        assertTrue(dialog.findViewById(R.id.btn_claim_3).isEnabled());
        assertFalse(dialog.findViewById(R.id.btn_claim_2).isEnabled());
    }

    /** Rule: the fifth claim restarts the cycle behind a 10-minute cooldown that locks every slot. */
    @Test
    public void freeCoinsFifthClaimStartsCooldown() {
        HomeScreenNew home = startHome();
        // A count of 4 makes slot 5 current; its 1000 coins end the cycle, closing the dialog and
        // setting the count to 0.
        GamePreferences.setVideoRewardCount(4);
        long coins = GamePreferences.getTimestamp();
        FreeCoinDialog dialog = openFreeCoins(home);
        dialog.findViewById(R.id.btn_claim_5).performClick();
        idle(2000);
        collect();
        assertEquals(coins + 1000, GamePreferences.getTimestamp());
        assertFalse(dialog.isShowing());
        assertEquals(0, GamePreferences.getVideoRewardCount());
        // The claim must leave getPlayerName non-empty.
        assertTrue(GamePreferences.getPlayerName().length() > 0);
        // Reopening after the fifth claim finds slot 1 and its row disabled.
        dialog = openFreeCoins(home);
        assertFalse(dialog.findViewById(R.id.btn_claim_1).isEnabled());
        assertFalse(dialog.findViewById(R.id.lin_item_1).isEnabled());
    }

    /** Job: the magic coin on the table, claimed with a video while the countdown runs, credits the slot and saves the next deadline. */
    @Test
    public void magicCoinClaimWithVideoCreditsAndSavesSlot() {
        HomeScreenNew home = startHome();
        ActivityController<Playing> controller = startPlaying(home);
        long coins = GamePreferences.getTimestamp();
        controller.get().findViewById(R.id.btnMagicCoin).performClick();
        FreeCoinDialog2 dialog = (FreeCoinDialog2) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_claim_1).performClick();
        idle(5000);
        assertFalse(dialog.isShowing());
        // Slot 1 pays 100 and raises getCoinBonus to 1; getDefaultPlayerName must then be
        // non-empty.
        assertEquals(coins + 100, GamePreferences.getTimestamp());
        assertEquals(1, GamePreferences.getCoinBonus());
        assertTrue(GamePreferences.getDefaultPlayerName().length() > 0);
        // getLeaderboardRank is only expected above 200 after the table pauses.
        controller.pause();
        assertTrue(GamePreferences.getLeaderboardRank() > 200);
    }

    /** Rule: once the countdown has run out, the magic coin is claimed through an interstitial and still pays its slot. */
    @Test
    public void magicCoinAfterCountdownClaimsThroughInterstitial() {
        HomeScreenNew home = startHome();
        // With rank 0, an empty getDefaultPlayerName and getCoinBonus at 1, the table opens the
        // dialog with tvTimer_2 at "00 : 00" and slot 2 as the one to claim.
        GamePreferences.setLeaderboardRank(0);
        GamePreferences.setDefaultPlayerName("");
        GamePreferences.setCoinBonus(1);
        Playing playing = startPlaying(home).get();
        long coins = GamePreferences.getTimestamp();
        playing.findViewById(R.id.btnMagicCoin).performClick();
        Dialog magic = ShadowDialog.getLatestDialog();
        assertEquals("00 : 00", ((TextView) magic.findViewById(R.id.tvTimer_2)).getText().toString());
        magic.findViewById(R.id.btn_claim_2).performClick();
        idle(5000);
        // Slot 2 pays 400 and moves getCoinBonus to 2.
        assertEquals(coins + 400, GamePreferences.getTimestamp());
        assertEquals(2, GamePreferences.getCoinBonus());
    }

    /** Job: the level-up popup at home and the spinner popup credit their reward through their screens' handlers. */
    @Test
    public void collectCoinsCreditsLevelUpAndSpinnerRewards() {
        // setSwp(true) before start makes home show the level-up popup; it pays 100 per level, so
        // level 3 would pay 300, and the claim clears the flag.
        GamePreferences.setSwp(true);
        long coins = GamePreferences.getTimestamp();
        HomeScreenNew home = startHome();
        int level = (int) GamePreferences.getStakeFloat();
        collect();
        assertEquals(coins + level * 100L, GamePreferences.getTimestamp());
        assertFalse(GamePreferences.isSwpEnabled());

        int diams = GamePreferences.getDiamonds();
        MySpinnerClass spinner = Robolectric.buildActivity(MySpinnerClass.class, new Intent(home, MySpinnerClass.class)).setup().get();
        idle(1000);
        // Built directly with the spinner screen as owner; collecting adds 2 diamonds, matching
        // the 2 passed here.
        new PopUpCollectCoins(false, spinner, PopUpCollectCoins.TYPE_SPINNER, 2, 0);
        collect();
        assertEquals(diams + 2, GamePreferences.getDiamonds());
    }

    /** Rule: the double button pays twice the level-up reward after the video. */
    @Test
    public void collectCoinsDoubleButtonPaysDouble() {
        GamePreferences.setSwp(true);
        long coins = GamePreferences.getTimestamp();
        startHome();
        int level = (int) GamePreferences.getStakeFloat();
        // The double frame pays 200 per level after the video: level 3 would add 600.
        PopUpCollectCoins.dialog.findViewById(R.id.frm_levelUpCollectDouble).performClick();
        watchVideo();
        assertEquals(coins + level * 200L, GamePreferences.getTimestamp());
    }

    /** Job: after a won game home shows the win dialog (Free coins, Store) and Follow us until "don't show again" is ticked. */
    @Test
    public void winDialogAfterWonGameOffersFreeCoinsStoreAndFollowUs() {
        // With both values set before start, the win dialog appears and Follow us appears on top
        // of it.
        HomeScreenNew.pendingReward = true;
        GamePreferences.setLastUpdateTime(500);
        HomeScreenNew home = startHome();
        Dialog win = WinDialog.dialog;
        Dialog followUs = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertTrue(followUs.isShowing());
        ((CheckBox) followUs.findViewById(R.id.chkFollow)).setChecked(true);
        // Follow us is closed with chkFollow ticked, which keeps it from returning on the next
        // resume.
        followUs.findViewById(R.id.btnClose).performClick();
        win.findViewById(R.id.btnFreeCoins).performClick();
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreeCoinDialog);
        // Dismissed so that the latest-dialog check at the end cannot pick up the free coins
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        win.findViewById(R.id.btnStore).performClick();
        idle(1000);
        assertEquals(CoinMarket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second pendingReward and resume bring the win dialog back; its being the latest dialog
        // shows that Follow us did not follow it.
        HomeScreenNew.pendingReward = true;
        homeController.pause().resume();
        idle(1000);
        assertTrue(WinDialog.dialog.isShowing());
        assertSame(WinDialog.dialog, ShadowDialog.getLatestDialog());
    }

    /** Job: with WhatsApp present the invite shares through it; on return the 1,000-coin bonus is paid once per reward day. */
    @Test
    public void whatsAppShareSendsIntentAndPaysBonusOncePerDay() {
        // Installed before start so that the package is present from the first lookup on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.whatsapp"));
        HomeScreenNew home = startHome();
        // The bonus must be pending before the share for the 1000 coins to be paid.
        assertTrue(GamePreferences.isDailyBonusPending());
        long coins = GamePreferences.getTimestamp();
        tap(home.findViewById(R.id.btnInvait));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivcenterWpImage).performClick();
        ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("com.whatsapp", share.intent.getPackage());
        // Returning RESULT_OK for the share is what brings up the collect popup.
        shadowOf(home).receiveResult(share.intent, Activity.RESULT_OK, null);
        collect();
        assertEquals(coins + 1000, GamePreferences.getTimestamp());

        PopUpCollectCoins.dialog = null;
        // A second return on the same reward day must leave PopUpCollectCoins.dialog null.
        shadowOf(home).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertNull(PopUpCollectCoins.dialog);
    }

    /** Job: the home offer button opens the special offer; the billing stand-in answers unpaid, so a tap ends in "unable to purchase". */
    @Test
    public void specialOfferUnpaidShowsUnableToPurchase() {
        HomeScreenNew home = startHome();
        // Baseline for checking that an unpaid attempt credits nothing.
        long coins = GamePreferences.getTimestamp();
        tap(home.findViewById(R.id.btnOffer));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnSOffer).performClick();
        idle(2000);
        // The last dialog is the app's message dialog, read through tvMessage.
        assertEquals(home.getString(R.string._TextUnableToPurchase), message(ShadowDialog.getLatestDialog()));
        assertEquals(coins, GamePreferences.getTimestamp());
        assertFalse(GamePreferences.isAdsRemoved());
    }

    /** Rule: the offer buys its own product, which grants 2.5M coins, 25 diamonds and no ads. */
    @Test
    public void specialOfferPurchaseOfItsProductGrantsCoinsDiamondsAndNoAds() {
        HomeScreenNew home = startHome();
        long coins = GamePreferences.getTimestamp();
        int diams = GamePreferences.getDiamonds();
        // Answers OK only for the offer's own product id and USER_CANCELED for any other, so
        // buying a different product would not pay.
        BillingClient.testPurchaseResponder = id -> id.equals("bhabhispecialoffer") ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.USER_CANCELED;
        try {
            tap(home.findViewById(R.id.btnOffer));
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSOffer).performClick();
            idle(2000);
        } finally {
            // Cleared in finally because the static responder would otherwise reach later tests,
            // the unpaid-offer one included.
            BillingClient.testPurchaseResponder = null;
        }
        assertEquals(coins + 2500000L, GamePreferences.getTimestamp());
        assertEquals(diams + 25, GamePreferences.getDiamonds());
        assertTrue(GamePreferences.isAdsRemoved());
    }

    /** Job: back on the table opens the exit popup with its native ad filled; Save & Exit saves the game and closes the table. */
    @Test
    public void exitGamePopupWithNativeAdSavesAndLeaves() {
        Playing playing = startPlaying(startHome()).get();
        playing.onBackPressed();
        idle(1000);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(((ViewGroup) exit.findViewById(R.id.frmAd)).getChildAt(0) instanceof NativeAdView);
        // Set to false first, so hasSavedGame afterwards can only come from the Save & Exit click.
        GamePreferences.setGameSaved(false);
        exit.findViewById(R.id.btnRight).performClick();
        idle(1000);
        assertTrue(playing.isFinishing());
        assertTrue(GamePreferences.hasSavedGame());
    }

    /** Types: draw card and take cards reach the table's handler; exit without saving drops the save; exit app ends the app; out of coins opens the store; an OK notice just closes. */
    @Test
    public void alertTypesDoWhatTheirTypeSays() {
        HomeScreenNew home = startHome();
        // Set after home starts but before the table, so the table starts with ads removed.
        GamePreferences.setAdsRemoved(true);
        Playing playing = startPlaying(home).get();
        // The last argument becomes the message code sent to Playing.handler, which is why 30 and
        // 31 are then checked with hasMessages.
        new AlertPopupDialog(playing, "Draw Card", "draw", "Cancel ", "Draw Card", 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        new AlertPopupDialog(playing, "take cards", "take", "Cancel", "take cards", 31);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertTrue(Playing.handler.hasMessages(30) && Playing.handler.hasMessages(31));
        // Removed so the queued draw and take messages do not run during the rest of the test.
        Playing.handler.removeMessages(30);
        Playing.handler.removeMessages(31);
        // Saved first so that the cleared save proves the left button dropped it.
        GamePreferences.setGameSaved(true);
        playing.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        idle(1000);
        assertTrue(playing.isFinishing());
        assertFalse(GamePreferences.hasSavedGame());

        // The right button of this ALERT popup must start CoinMarket.
        new CustomAlertDialog(home, AlertType.ALERT, "out", "Cancel", "Buy Coins", 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        new AlertPopupDialog(home, "OOPS", "note", home.getString(R.string._TextOK), "", 1);
        Dialog ok = ShadowDialog.getLatestDialog();
        ok.findViewById(R.id.btnleft).performClick();
        assertFalse(ok.isShowing());
        // Placed last because its left button kills the process and finishes home.
        new NativeAdPopup(home, AlertType.EXIT, "exit?", "EXIT", "KEEP PLAYING", 6);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(home.isFinishing());
    }

    /** Job: the video that completes the "Watch Video" quest shows the quest-completed notice. */
    @Test
    public void questNoticeAppearsWhenVideoCounterCompletes() {
        HomeScreenNew home = startHome();
        // Progress is set one short of the target, so the single video claimed below completes the
        // quest.
        GamePreferences.recordAchievement27Progress(HomeScreenNew.achievements25To28Target - 1);
        openFreeCoins(home).findViewById(R.id.btn_claim_1).performClick();
        idle(2000);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // Matches the line MiniGameDialog builds for a "q-" entry titled Watch Video.
        assertEquals("Quest completed: Watch Video", shadowOf(notice).getMessage().toString());
    }
}
