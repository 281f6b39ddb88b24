/*
 * Drives the app's home screen under Robolectric the way a user would. Each test boots through
 * Splash, builds HomeScreenNew from the intent Splash starts, then clicks or taps views and checks
 * the next started intent, the dialogs shown and the values read back from GamePreferences. Child
 * screens are built from the intents home starts, so data follows the app's own path between
 * screens. Static flags on HomeScreenNew, Playing, MoreAppsDialog and GoogleSignIn are reset
 * around every test because static fields outlive any one activity. Time moves only when a helper
 * idles the main looper, so delayed launches and dialogs appear only after those calls.
 */
package com.dorlario.bhabhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import EvdaNex.GoogleSignInHelper;
import app.player.CardView;
import app.popup.FreeCoinDialog;
import app.popup.PopUpCollectCoins;
import moreapps.MoreAppsDialog;
import utility.CommonUtils;
import utility.GamePreferences;

/** The home screen and the screens it opens, driven as the app drives them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The intent Splash started. It is kept so relaunchHome can build a fresh home screen from the
     * exact intent the app produced.
     */
    private Intent homeIntent;
    private ActivityController<HomeScreenNew> homeController;
    private HomeScreenNew home;

    /**
     * Captured when JUnit creates the test instance, before any test body runs, so it holds the
     * URL as it was before backAsksToConfirmExit replaces it.
     */
    private final String moreAppsUrl = MoreAppsDialog.moreAppsUrl;

    @After
    public void restoreStatics() throws Exception {
        // Restores the captured URL. Without this, later tests would keep fetching from the
        // loopback address set in the back-button test.
        MoreAppsDialog.moreAppsUrl = moreAppsUrl;
        // Runs the same resets after the test so no flag set here leaks into whatever runs next.
        resetStatics();
    }

    @Before
    public void resetStatics() throws Exception {
        HomeScreenNew.pendingReward = false;
        HomeScreenNew.pendingPurchaseRefresh = false;
        HomeScreenNew.pendingAdDialog = false;
        Playing.helper.enabled = false;
        // Clears the private static cached account in GoogleSignIn by reflection, so every test
        // starts signed out. The leaderboard test relies on this to see the sign-in intent first.
        // getDeclaredField throws if the field is absent.
        Field signedIn = GoogleSignIn.class.getDeclaredField("lastSignedInAccount");
        signedIn.setAccessible(true);
        signedIn.set(null, null);
    }

    private void startHome() {
        // Runs the androidx startup initializers before any activity, as the app process would on
        // launch.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the main looper 4 s so the delayed launch posted by Splash fires and its intent
        // can be collected.
        idle(4000);
        homeIntent = shadowOf(splash).getNextStartedActivity();
        relaunchHome();
    }

    private void relaunchHome() {
        // setup() runs the full create/start/resume cycle. A fresh controller each call lets tests
        // count what each launch shows.
        homeController = Robolectric.buildActivity(HomeScreenNew.class, homeIntent).setup();
        home = homeController.get();
        idle(1000);
        // Drains every intent queued during launch, so next(home) later returns only intents the
        // test itself triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
    }

    private static void idle(long ms) {
        // Advances the paused main looper clock and runs every message due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(View v) {
        // Idles 1.1 s first so work posted by the previous step has run before the press. Then a
        // down/up pair at (1,1) reaches the view's touch handling, not just its click listener.
        idle(1100);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    private static void click(View v) {
        // Same pre-idle as tap, but goes through performClick. The 200 ms afterwards lets posted
        // work from the click settle.
        idle(1100);
        v.performClick();
        idle(200);
    }

    private static Intent next(Activity a) {
        // Pops the oldest intent this activity started. It returns null when nothing is queued,
        // which the branch tests assert.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    private List<AlertDialog> alertsTitled(int titleId) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps every dialog shown so far, including dismissed ones, so a
            // count staying at 1 across relaunches means no new dialog with that title appeared.
            // String.valueOf turns a null title into "null", which never matches a real title.
            if (d instanceof AlertDialog && home.getString(titleId).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found.add((AlertDialog) d);
        }
        return found;
    }

    private void send(int what, String obj) {
        Message m = Message.obtain();
        m.what = what;
        m.obj = obj;
        // Posts straight to the static handler other screens use. The 5 s idle that follows lets
        // any delayed handling and dialog run.
        HomeScreenNew.messageHandler.sendMessage(m);
        idle(5000);
    }

    /** Job: a mode tile opens NewGame for that mode with four players. */
    @Test
    public void modeTileOpensNewGameForThatMode() {
        startHome();
        // No saved game, so the tile launches NewGame directly instead of showing the
        // continue/new-game popup.
        GamePreferences.setGameSaved(false);
        click(home.findViewById(R.id.ffChallengeMode));
        Intent i = next(home);
        assertEquals(NewGame.class.getName(), target(i));
        assertEquals("Challenge", i.getStringExtra("GameMode"));
        assertEquals(4, i.getIntExtra("totalPlayer", 0));
    }

    /** Branch: with a saved game a tile asks Continue (resumes Playing) or New game (that mode); back re-enables home. */
    @Test
    public void savedGameTileAsksContinueOrNewGame() {
        startHome();
        GamePreferences.setGameSaved(true);
        click(home.findViewById(R.id.ffProMode));
        // With a saved game the tile starts nothing until the popup is answered.
        assertNull(next(home));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.cancel();
        idle(100);
        // Cancelling the popup must leave the other tiles enabled, otherwise home would be stuck
        // after a back press.
        assertTrue(home.findViewById(R.id.ffClassicMode).isEnabled());
        click(home.findViewById(R.id.ffProMode));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals("Pro", next(home).getStringExtra("GameMode"));
        // Cycles home through pause and resume before the second tile, so the tile state from the
        // first popup is not carried into it.
        homeController.pause().resume();
        click(home.findViewById(R.id.ffClassicMode));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnleft).performClick();
        // Continue resumes through a delayed launch; 3 s of idling lets it fire.
        idle(3000);
        Intent resume = next(home);
        assertEquals(Playing.class.getName(), target(resume));
        assertTrue(resume.getBooleanExtra("RESUME", false));
    }

    /** Job: NewGame shows the mode, takes players and boot, and Play hands them to Playing. */
    @Test
    public void newGamePlayStartsTheChosenGame() {
        startHome();
        click(home.findViewById(R.id.ffChallengeMode));
        NewGame game = Robolectric.buildActivity(NewGame.class, next(home)).setup().get();
        assertEquals(R.drawable.text_challenge, shadowOf(((ImageView) game.findViewById(R.id.title_newgame)).getDrawable()).getCreatedFromResId());
        game.findViewById(R.id.rb6Players).performClick();
        ((SeekBar) game.findViewById(R.id.bootseekcustom)).setProgress(2);
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 300), ((TextView) game.findViewById(R.id.tvbootvaluecustom)).getText().toString());
        // Marks a game as saved so the final assertion can show that starting a new game clears
        // it.
        GamePreferences.setGameSaved(true);
        click(game.findViewById(R.id.playcustomroom));
        idle(3000);
        assertEquals(Playing.class.getName(), target(next(game)));
        assertTrue(game.isFinishing());
        assertEquals(6, (int) GamePreferences.getPlayerCount());
        // The Challenge mode, as stored, is compared against this CommonUtils constant.
        assertEquals(CommonUtils.unitLakh, (int) GamePreferences.getGameModes());
        // The chosen boot, 300, ends up in this CommonUtils field.
        assertEquals(300, CommonUtils.lastUpdateMillis);
        assertFalse(GamePreferences.hasSavedGame());
    }

    /** Branch: out of coins, Play (and home after a game) shows the out-of-coins popup whose buy button opens CoinMarket. */
    @Test
    public void outOfCoinsPopupLeadsToCoinMarket() {
        startHome();
        // Stores 50 through saveTimestamp, low enough that Play takes the out-of-coins branch.
        GamePreferences.saveTimestamp(50);
        click(home.findViewById(R.id.ffClassicMode));
        NewGame game = Robolectric.buildActivity(NewGame.class, next(home)).setup().get();
        click(game.findViewById(R.id.playcustomroom));
        idle(3000);
        // Play starts nothing while the popup is up.
        assertNull(next(game));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(), target(next(game)));
        // With this flag set, resuming home shows the same popup again, covering the after-game
        // path.
        Playing.helper.enabled = true;
        homeController.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(CoinMarket.class.getName(), target(next(home)));
    }

    /** Job: settings store sound, vibration, card face and cover where the game reads them; rate, feedback, privacy, close. */
    @Test
    public void settingsStoreChoicesWhereTheGameReadsThem() {
        startHome();
        tap(home.findViewById(R.id.btnSetting));
        Intent open = next(home);
        HomeScreenSetting settings = Robolectric.buildActivity(HomeScreenSetting.class, open).setup().get();
        // Sound and vibration start checked (see notificationSwitchHasItsOwnKey), so one click
        // each turns them off.
        settings.findViewById(R.id.chkSound).performClick();
        settings.findViewById(R.id.chkVibrate).performClick();
        settings.findViewById(R.id.rdbF3).performClick();
        settings.findViewById(R.id.rdbC4).performClick();
        assertFalse(GamePreferences.isSoundEffectsOn());
        assertFalse(GamePreferences.isVibrationOn());
        // Changing sound and vibration must not touch the notification setting.
        assertTrue(GamePreferences.isNotificationEnabled());
        assertEquals(3, GamePreferences.getCardFace());
        assertEquals(4, GamePreferences.getCardCover());
        settings.findViewById(R.id.btn_rateUs).performClick();
        assertEquals("market://details?id=" + settings.getPackageName(), next(settings).getDataString());
        settings.findViewById(R.id.btn_feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, next(settings).getAction());
        // Sending feedback also closes the settings screen, hence the rebuild from the same intent
        // below.
        assertTrue(settings.isFinishing());
        // A fresh screen built from stored values must show the choices made above.
        HomeScreenSetting again = Robolectric.buildActivity(HomeScreenSetting.class, open).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.chkSound)).isChecked());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rdbC4)).isChecked());
        again.findViewById(R.id.btn_privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, next(again).getAction());
        assertTrue(again.isFinishing());
        HomeScreenSetting third = Robolectric.buildActivity(HomeScreenSetting.class, open).setup().get();
        tap(third.findViewById(R.id.btnclose_setting));
        assertTrue(third.isFinishing());
    }

    /** Branch: the notification switch is stored and read back under its own key only. */
    @Test
    public void notificationSwitchHasItsOwnKey() {
        startHome();
        // Recorded first so the test can prove the notification toggle writes no other key.
        boolean achievement15 = GamePreferences.isAchievement15Collected();
        tap(home.findViewById(R.id.btnSetting));
        Intent open = next(home);
        HomeScreenSetting settings = Robolectric.buildActivity(HomeScreenSetting.class, open).setup().get();
        assertTrue(((CheckBox) settings.findViewById(R.id.chknoti)).isChecked());
        settings.findViewById(R.id.chknoti).performClick();
        assertFalse(GamePreferences.isNotificationEnabled());
        assertTrue(GamePreferences.isSoundEffectsOn());
        assertTrue(GamePreferences.isVibrationOn());
        assertEquals(achievement15, GamePreferences.isAchievement15Collected());
        HomeScreenSetting again = Robolectric.buildActivity(HomeScreenSetting.class, open).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.chknoti)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.chkSound)).isChecked());
    }

    /** Job: ThemeSetting stores table colour, card face (cards reloaded) and card cover. */
    @Test
    public void themeSettingStoresTableFaceAndCover() {
        startHome();
        ThemeSetting theme = Robolectric.buildActivity(ThemeSetting.class, new Intent(home, ThemeSetting.class)).setup().get();
        theme.findViewById(R.id.rdbTC3).performClick();
        theme.findViewById(R.id.rdbF5).performClick();
        theme.findViewById(R.id.rdbC2).performClick();
        // Table radio rdbTC3 is stored as the CommonUtils.layoutStateTwo value.
        assertEquals(CommonUtils.layoutStateTwo, GamePreferences.getSelectedGameMode());
        assertEquals(5, GamePreferences.getCardFace());
        assertEquals(2, GamePreferences.getCardCover());
        // Face 5 means the card drawables are named card5_ plus each card name with '-' replaced
        // by '_'. CardView.cardValues[0] holding that id shows the card table was reloaded.
        String face = "card5_" + CardView.cardNames[0].replace('-', '_');
        assertEquals(theme.getResources().getIdentifier(face, "drawable", theme.getPackageName()), CardView.cardValues[0]);
    }

    /** Job: the profile shows the player's figures and per-mode tabs; Edit opens EditProfile whose change shows on return. */
    @Test
    public void profileShowsFiguresAndEditedNameOnReturn() {
        startHome();
        // Two saves: the later 1234 becomes the coin line, while the earlier, larger 90000 still
        // shows in txtPcoinlvl below.
        GamePreferences.saveTimestamp(90000);
        GamePreferences.saveTimestamp(1234);
        GamePreferences.setDiamonds(7);
        GamePreferences.setLastSavedTime(2500);
        GamePreferences.setChallengePlayed(4);
        GamePreferences.setChallengeWon(2);
        tap(home.findViewById(R.id.ivuserProfile));
        ActivityController<UserProfile> c = Robolectric.buildActivity(UserProfile.class, next(home)).setup();
        UserProfile profile = c.get();
        assertEquals(GamePreferences.getDefaultTableName(), ((TextView) profile.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals(CommonUtils.formatNumberWithGrouping(true, 1234), ((TextView) profile.findViewById(R.id.tvUserCoins)).getText().toString());
        assertEquals(CommonUtils.formatCompactNumber(7), ((TextView) profile.findViewById(R.id.txtPdimond)).getText().toString());
        assertEquals(CommonUtils.formatCompactNumber(90000), ((TextView) profile.findViewById(R.id.txtPcoinlvl)).getText().toString());
        assertEquals(CommonUtils.formatCompactNumber(2500), ((TextView) profile.findViewById(R.id.txtPhandwon)).getText().toString());
        assertEquals(String.valueOf((int) GamePreferences.getStakeFloat()), ((TextView) profile.findViewById(R.id.txtPlv)).getText().toString());
        profile.findViewById(R.id.rdb_Pchallenge).performClick();
        assertEquals("4", ((TextView) profile.findViewById(R.id.txtPplay)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.txtPwon)).getText().toString());
        // Challenge tab: 2 won of 4 played gives 2/4 = 50%.
        assertEquals("50%", ((TextView) profile.findViewById(R.id.txtPwonrate)).getText().toString());
        tap(profile.findViewById(R.id.btnEditProfile));
        EditProfile edit = Robolectric.buildActivity(EditProfile.class, next(profile)).setup().get();
        // Pausing the profile first lets the later resume re-read the edited name, as when
        // returning from EditProfile.
        c.pause();
        ((TextView) edit.findViewById(R.id.edit_name)).setText("Asha");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());
        idle(100);
        // Home updates its own name label once the save's posted work runs, without being resumed.
        assertEquals("Asha", ((TextView) home.findViewById(R.id.txtunm)).getText().toString());
        c.resume();
        assertEquals("Asha", ((TextView) profile.findViewById(R.id.tvUsername)).getText().toString());
    }

    /** Job: Help's five tabs each show their own rules. */
    @Test
    public void helpTabsShowTheirRules() {
        startHome();
        tap(home.findViewById(R.id.btnHelp));
        Help help = Robolectric.buildActivity(Help.class, next(home)).setup().get();
        ListView list = help.findViewById(R.id.listView);
        Set<Object> firstRows = new HashSet<>();
        // Each tab must fill the shared list, and its first row must differ from every other
        // tab's, so five distinct rows prove five separate rule sets.
        for (int tab : new int[]{R.id.rb_help1, R.id.rb_help2, R.id.rb_help3, R.id.rb_help4, R.id.rb_help5}) {
            help.findViewById(tab).performClick();
            assertTrue(list.getAdapter().getCount() > 0);
            firstRows.add(list.getAdapter().getItem(0));
        }
        assertEquals(5, firstRows.size());
    }

    /** Job: the luxury store tile opens InstructionShop with its four notes; OK closes it. */
    @Test
    public void luxuryStoreTileOpensShopNotes() {
        startHome();
        click(home.findViewById(R.id.ffLuxuryStore));
        InstructionShop shop = Robolectric.buildActivity(InstructionShop.class, next(home)).setup().get();
        assertEquals(4, ((ListView) shop.findViewById(R.id.listView)).getAdapter().getCount());
        shop.findViewById(R.id.btnOK).performClick();
        assertTrue(shop.isFinishing());
    }

    /** Job: Invite shares on WhatsApp; coming back from it pays the pending daily bonus popup. */
    @Test
    public void inviteSharesOnWhatsApp() {
        startHome();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers a package under the WhatsApp name so the invite dialog's WhatsApp target
        // resolves.
        shadowOf(home.getPackageManager()).installPackage(whatsapp);
        tap(home.findViewById(R.id.btnInvait));
        ShadowDialog.getLatestDialog().findViewById(R.id.ivcenterWpImage).performClick();
        ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.whatsapp", share.intent.getPackage());
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(HomeScreenNew.gameRequestCode, share.requestCode);
        // A pending daily bonus is set just before the share result returns, so the result handler
        // is what pays it.
        GamePreferences.setDailyBonusPending(true);
        // Delivers RESULT_OK for the share request, which is what makes home clear the flag and
        // show the collect-coins popup.
        shadowOf(home).receiveResult(share.intent, Activity.RESULT_OK, null);
        idle(500);
        assertFalse(GamePreferences.isDailyBonusPending());
        assertTrue(PopUpCollectCoins.dialog.isShowing());
    }

    /** Job: Share sends the store link as text. */
    @Test
    public void shareSendsStoreLink() {
        startHome();
        tap(home.findViewById(R.id.btnShare));
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));
    }

    /** Job: Rate us opens the store page. */
    @Test
    public void rateUsOpensStorePage() {
        startHome();
        tap(home.findViewById(R.id.btnRateUs));
        assertEquals("market://details?id=" + home.getPackageName(), next(home).getDataString());
    }

    /** Branch: the rate prompt comes every sixth launch until the player rates. */
    @Test
    public void ratePromptEverySixthLaunchUntilRated() {
        GamePreferences.setLaunchCount(4);
        startHome();
        // The stored count 4 becomes 5 on this launch, and no prompt is shown yet.
        assertEquals(0, alertsTitled(R.string.hs_TextRATE).size());
        assertEquals(5, GamePreferences.getLaunchCount());
        relaunchHome();
        assertEquals(1, alertsTitled(R.string.hs_TextRATE).size());
        // The next launch reaches the threshold, shows the prompt and resets the count to 0.
        assertEquals(0, GamePreferences.getLaunchCount());
        alertsTitled(R.string.hs_TextRATE).get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(GamePreferences.isRated());
        assertEquals("market://details?id=" + home.getPackageName(), next(home).getDataString());
        GamePreferences.setLaunchCount(5);
        relaunchHome();
        // Even at count 5 the total stays 1 because the player has rated, so no new prompt is
        // added to the shown-dialogs list.
        assertEquals(1, alertsTitled(R.string.hs_TextRATE).size());
    }

    /** Job: leaderboard signs in when signed out, then opens; a new best coin total is pushed (message 7). */
    @Test
    public void leaderboardSignsInOpensAndTakesBestScore() {
        startHome();
        tap(home.findViewById(R.id.btnLeadreBoard));
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        // Signed out, the leaderboard button starts the Google sign-in flow for result code 1000
        // instead of opening the board.
        assertEquals(1000, signIn.requestCode);
        // An OK result, even with an empty data intent, is enough for home to go on and open the
        // leaderboard.
        shadowOf(home).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle(200);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", next(home).getAction());
        tap(home.findViewById(R.id.btnLeadreBoard));
        idle(200);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", next(home).getAction());
        // Raising the stored value 1000 above the recorded highest makes home push a new best,
        // which is logged as onSuccess with the leaderboard id.
        GamePreferences.saveTimestamp(GamePreferences.getHighestCoins() + 1000);
        idle(200);
        String pushed = "onSuccess: " + home.getString(R.string.google_leaderboard_id);
        assertTrue(ShadowLog.getLogsForTag(GoogleSignInHelper.leaderboardTag).stream().anyMatch(l -> pushed.equals(l.msg)));
    }

    /** Job: the update notice shows once after an update (stored version lower); the in-app update check runs. */
    @Test
    public void updateNoticeShowsOncePerVersion() throws Exception {
        // Version 0 is lower than any installed version, so the first launch counts as just
        // updated.
        GamePreferences.setVersionCode(0);
        startHome();
        assertEquals(1, alertsTitled(R.string.app_name).size());
        int version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionCode;
        assertEquals(version, GamePreferences.getVersionCode());
        relaunchHome();
        // Still one after a relaunch: the stored version now equals the installed one, so no
        // second notice is shown.
        assertEquals(1, alertsTitled(R.string.app_name).size());
        assertTrue(ShadowLog.getLogsForTag("inappupdate").stream().anyMatch(l -> l.msg.startsWith("onSuccess")));
    }

    /** Job: messages other screens send to the home screen credit coins and diamonds and open screens. */
    @Test
    public void messagesFromOtherScreensCreditAndOpen() {
        startHome();
        GamePreferences.saveTimestamp(1000);
        GamePreferences.setDiamonds(1);
        GamePreferences.setSwp(true);
        send(15, null);
        // The JSON bodies carry 100 + 20 + 3 = 123 coins. Going from 1000 to 2123 means these four
        // messages add 1123 in total, and diamonds go from 1 to 1 + 5 = 6.
        send(16, "{\"coins\":100}");
        send(12, "{\"coins\":20}");
        send(37, "{\"coins\":3,\"diams\":5}");
        assertEquals(2123, GamePreferences.getTimestamp());
        assertEquals(6, GamePreferences.getDiamonds());
        assertFalse(GamePreferences.isSwpEnabled());
        send(8, null);
        assertEquals(CoinMarket.class.getName(), target(next(home)));
        send(2, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreeCoinDialog);
    }

    /** Job: back asks to confirm exit (more games or native-ad popup online; plain alert offline, keep playing closes it). */
    @Test
    public void backAsksToConfirmExit() {
        startHome();
        // Points the more-games request at a local port so no outside host is contacted. Either
        // popup is accepted below, since the fetch result decides which one shows.
        MoreAppsDialog.moreAppsUrl = "http://127.0.0.1:9/getMoreGames/" + home.getPackageName();
        home.onBackPressed();
        idle(500);
        Dialog online = ShadowDialog.getLatestDialog();
        assertTrue(online.isShowing());
        assertTrue(online.findViewById(R.id.gridApps) != null || online.findViewById(R.id.frmAd) != null);
        online.dismiss();
        // A null active network makes home treat the device as offline, which selects the plain
        // alert.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.onBackPressed();
        idle(500);
        Dialog offline = ShadowDialog.getLatestDialog();
        // Compared in upper case on both sides so a caps text style on the button cannot fail the
        // check.
        assertEquals(home.getString(R.string._TextKEEPPLAYING).toUpperCase(), ((TextView) offline.findViewById(R.id.btnRight)).getText().toString().toUpperCase());
        offline.findViewById(R.id.btnRight).performClick();
        assertFalse(offline.isShowing());
        // Keep playing only closes the alert; the activity must stay alive.
        assertFalse(home.isFinishing());
    }

    /** Job: each screen resumed in a restarted process goes back to Splash without SuperNotCalledException. */
    @Test
    public void everyScreenRestartsFromSplashInANewProcess() {
        startHome();
        for (Class<? extends Activity> screen : List.of(HomeScreenNew.class, NewGame.class, HomeScreenSetting.class,
                ThemeSetting.class, UserProfile.class, Help.class, InstructionShop.class)) {
            // Stores the current pid before setup so the screen first sees its own process.
            GamePreferences.setPid(Process.myPid());
            // NewGame needs a GameMode extra to set up; the other screens ignore it.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, new Intent(home, screen).putExtra("GameMode", "Classic")).setup().pause();
            // A different stored pid makes the resume look like it is running in a restarted
            // process.
            GamePreferences.setPid(Process.myPid() + 1);
            c.resume();
            // The screen's simple name is the failure message, so a failing screen is named.
            assertTrue(screen.getSimpleName(), c.get().isFinishing());
            assertEquals(Splash.class.getName(), target(next(c.get())));
        }
        // Restores the real pid so later tests are not treated as restarted.
        GamePreferences.setPid(Process.myPid());
    }
}
