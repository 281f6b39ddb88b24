/*
 * The home screen of a card game, run as the main lobby activity. It sizes and wires the mode
 * tiles, the side and top buttons and the balance readouts, and it sends taps to game modes,
 * stores, dialogs and other activities. On create it checks for a restarted process and lays out
 * the views. It also builds a static message handler that other screens use to ask for popups and
 * animated coin or diamond credits, schedules two daily alarms, runs the daily-reward check, and
 * starts Play sign-in and an update check. Each resume re-reads the stored balances and badge
 * counts and consumes static pending flags set by other code.
 */
package com.dorlario.bhabhi;

import EvdaNex.AdManager;
import EvdaNex.GoogleSignInHelper;
import EvdaNex.ResultCallback;
import upgrade.UpgradeHelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.IronSource;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import app.popup.AlertPopupDialog;
import app.popup.AlertType;
import app.popup.CollectListener;
import app.popup.CustomAlertDialog;
import app.popup.DailyBonusDialog;
import app.popup.FollowUsDialog;
import app.popup.FreeCoinDialog;
import app.popup.NativeAdPopup;
import app.popup.PopUpCollectCoins;
import app.popup.SpecialOfferDialog;
import app.popup.WhatsAppShareDialog;
import app.popup.WinDialog;
import moreapps.MoreAppsDialog;
import dialog.MiniGameDialog;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GameNotification;
import utility.GamePreferences;
import utility.MyImageView;
import utility.SoundManager;

/**
 * Activity that is itself the click listener for the mode tiles and the coin and diamond frames,
 * while the image buttons use the separate touch listener. The static instance is set in onCreate
 * and onResume and cleared in onDestroy, so other classes can reach the live screen through
 * getInstance.
 */
public class HomeScreenNew extends Activity implements
        View.OnClickListener {

    /**
     * Request code for the in-app update flow.
     */
    private static int updateRequestCode = 100;
    /**
     * Static handle to the live home screen. It becomes null after onDestroy, so any caller of
     * getInstance must handle a null result.
     */
    private static HomeScreenNew instance;
    /**
     * Play sign-in and leaderboard helper created in initSubsystems. It serves the delayed sign-in
     * in onCreate, the leaderboard button, handler message 7, and request codes 1000 and 1004 in
     * onActivityResult.
     */
    GoogleSignInHelper leaderboardHelper;
    /**
     * Assigned by createMessageHandler during onCreate and reachable from other screens. The
     * handler is built on the thread running onCreate, so its branches can touch views directly.
     */
    public static Handler messageHandler;
    /**
     * Replaced by a fresh Handler in each onCreate, so code holding the old reference keeps
     * posting to the same main looper.
     */
    public static Handler mainHandler = new android.os.Handler();
    public static long idleTimestamp = 0;
    /**
     * Set by other code and consumed once in onResume, where it opens the result dialog for the
     * amount read from getLastUpdateTime.
     */
    public static boolean pendingReward = false;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It is shared by the touch
     * listener (1000 ms gap), onClick (200 ms gap) and the decline button of the watch-ad dialog
     * (700 ms gap), so a tap on one path can swallow a quick tap on another.
     */
    private long lastClickTime = 0;
    /**
     * Sound manager fetched again on each resume and used there for the level-up sound.
     */
    SoundManager eventTracker;
    /**
     * Request code tested in onActivityResult. A RESULT_OK return with this code shows the pending
     * daily-bonus collect popup, if there is one.
     */
    public static int gameRequestCode = 2222;
    /**
     * Play in-app update manager. It stays null when checkForAppUpdate returns early (no network,
     * or API level below 21), which is why onStart and onStop test it before touching the
     * listener.
     */
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
    /**
     * Install-state listener. It logs every status change and calls completeUpdate only when the
     * status equals 11.
     */
    private final InstallStateUpdatedListener updateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            Log.d("inappupdate", "onStateUpdate: " + installState.installStatus());
            if (installState.installStatus() == 11) {
                completeUpdate();
            }
        }
    };

    static boolean isRateActionDone;

    /**
     * Touch listener for the image buttons. It tints a button on press, clears the tint on release
     * or cancel, and runs the button's action on release. Returning true consumes the event, so
     * these views get no separate click callback.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent pEvent) {

            switch (pEvent.getActionMasked()) {

                case MotionEvent.ACTION_DOWN: {

                    // The cast throws if the view is not an ImageView. The catch logs it, and the
                    // switch then breaks as usual.
                    try {
                        ((ImageView) v).setColorFilter(getResources().getColor(R.color.Checkcolor), PorterDuff.Mode.SRC_ATOP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    try {

                        ((ImageView) v).clearColorFilter();
                        //No more double clicking
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return false;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                        // The view is compared with each button id in turn, and findViewById runs
                        // again for every comparison. A view that matches no id only plays the
                        // click sound.
                        if (v == findViewById(R.id.btnSetting)) {
                            openScreen(HomeScreenSetting.class);
                        } else if (v == findViewById(R.id.roundspinner)) {
                            openScreen(MySpinnerClass.class);
                        } else if (v == findViewById(R.id.ivuserProfile)) {
                            openScreen(UserProfile.class);
                        } else if (v == findViewById(R.id.btnInvait)) {
                            // The invite dialog is built with the invite-friends text resource and
                            // shows itself from its constructor.
                            new WhatsAppShareDialog(getApplicationContext(), HomeScreenNew.this, getString(R.string._TextInviteFriends));
                        } else if (v == findViewById(R.id.btnLeadreBoard)) {
                            openLeaderboard();
                        } else if (v == findViewById(R.id.btnHelp)) {
                            openHelp();
                        } else if (v == findViewById(R.id.btnFreeCoin)) {
                            showFreeCoinPopup(HomeScreenNew.this);
                        } else if (v == findViewById(R.id.btnRateUs)) {
                            showRateDialog(HomeScreenNew.this, false, false);
                        } else if (v == findViewById(R.id.btnQuest)) {
                            Intent mIntent = new Intent(getApplicationContext(), AchivementClass.class);
                            mIntent.putExtra("isAchievements", false);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        } else if (v == findViewById(R.id.btnAchive)) {
                            Intent mIntent = new Intent(getApplicationContext(), AchivementClass.class);
                            mIntent.putExtra("isAchievements", true);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        }
                        else if (v == findViewById(R.id.btnOffer)) {
                            // Ads are refreshed before the offer dialog opens. When the dialog
                            // closes, its callback calls this activity's onResume directly.
                            GamePreferences.getInstance().getAdHelperInstance().refreshAds();
                            SpecialOfferDialog o = new SpecialOfferDialog(HomeScreenNew.this);
                            o.setCloseCallback(new CollectListener() {
                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // Calling onResume directly re-runs every resume step,
                                    // including the pending-flag checks and the MiniGameDialog
                                    // construction, not only the label refresh.
                                    HomeScreenNew.this.onResume();
                                }
                            });
                        } else if (v == findViewById(R.id.btnShare)) {
                            shareGame();
                        } else if (v == findViewById(R.id.btnMoreGame)) {
                            // More games needs a connection. Offline, a toast explains the failure
                            // and no dialog opens.
                            if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                                new MoreAppsDialog(HomeScreenNew.this, true);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    } catch (Exception ex) {
                        // Any exception from an action, such as a failed activity start, is logged
                        // here and the release is still consumed.
                        ex.printStackTrace();
                        break;
                    }
                }

                // A cancelled gesture only removes the tint, and no action runs.
                case MotionEvent.ACTION_CANCEL: {
                    try {
                        ((ImageView) v).clearColorFilter();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
    };

    /**
     * Targets for the 18 achievements, in the same order updateBadgeCounts uses to pair them with
     * the achievement counters. A badge counts an achievement only when its counter equals the
     * target exactly.
     */
    public static int threshold1 = 1;
    public static int threshold2 = 3;
    public static int threshold3 = 5;
    public static int threshold4 = 10;
    public static int threshold5 = 100;
    public static int threshold6 = 100;
    public static int threshold7 = 100;
    public static int threshold8 = 100;
    public static int threshold9 = 100;
    public static int threshold10 = 100;
    public static int threshold11 = 100;
    public static int threshold12 = 100;
    public static int threshold13 = 1;
    public static int threshold14 = 100;
    public static int threshold15 = 100;
    public static int threshold16 = 7;
    public static int threshold17 = 25;
    public static int threshold18 = 50;
    /**
     * Daily-quest targets. updateBadgeCounts copies them into questThresholds: slots 0 and 7 to 9
     * take questBaseCount, slot 1 takes levelIndexClassic, slot 2 takes levelIndexChallenge, slots
     * 3 to 6 take levelIndexPro, and slot 10 takes questLimit.
     */
    public static int levelIndexClassic = 3;
    public static int levelIndexChallenge = 1;
    public static int levelIndexPro = 3;
    public static int questLimit = 10;
    public static int questBaseCount = 5;
    /**
     * These finals copy the threshold values once, when the class initialises. Later writes to the
     * non-final fields change the badge logic but not these constants. For example, threshold2
     * starts at 3, so achievement2Target stays 3 even if threshold2 is later set to 4.
     */
    public static final int achievement1Target = threshold1;
    public static final int achievement2Target = threshold2;
    public static final int achievement3Target = threshold3;
    public static final int achievement4Target = threshold4;
    public static final int achievement5Target = threshold5;
    public static final int achievement6Target = threshold6;
    public static final int achievement7Target = threshold7;
    public static final int achievement8Target = threshold8;
    public static final int achievement9Target = threshold9;
    public static final int achievement10Target = threshold10;
    public static final int achievement11Target = threshold11;
    public static final int achievement12Target = threshold12;
    public static final int achievement13Target = threshold13;
    public static final int achievement14Target = threshold14;
    public static final int achievement15Target = threshold15;
    public static final int levelSevenTarget = threshold16;
    public static final int levelTwentyFiveTarget = threshold17;
    public static final int levelFiftyTarget = threshold18;
    public static final int achievement19Target = levelIndexClassic;
    public static final int achievement20Target = levelIndexChallenge;
    public static final int achievements21To24Target = levelIndexPro;
    public static final int achievements25To28Target = questBaseCount;
    public static final int masterAchievementTarget = questLimit;
    /**
     * Filled on every updateBadgeCounts call and read by routeRequestedScreen. They stay null
     * until the first refresh has run.
     */
    private int[] questThresholds;
    private int[] questProgress;
    /**
     * Public table of 43 coin amounts in ascending order, from 100 up to 50,000,000, held as long
     * values.
     */
    public static long[] coinRewardTable = {
            100L,
            200L,
            300L,
            500L,
            600L,
            800L,
            1000L,
            1500L,
            1600L,
            1800L,
            2000L,
            2500L,
            3000L,
            4000L,
            4500L,
            5000L,
            7000L,
            8000L,
            9000L,
            10000L,
            15000L,
            20000L,
            22000L,
            25000L,
            30000L,
            40000L,
            45000L,
            50000L,
            70000L,
            80000L,
            90000L,
            100000L,
            200000L,
            400000L,
            500000L,
            750000L,
            1000000L,
            1500000L,
            2500000L,
            5000000L,
            10000000L,
            20000000L,
            50000000L};
    static boolean dailyRewardShown = false;
    static boolean showPopupFlagRate = false;
    static boolean offerShown = false;
    static boolean soundEnabled = true;


    static boolean adPending = false;
    private Animation magicChestAnimation;
    /**
     * Five per-mode score slots, indexed by CommonUtils.unitKilo, unitLakh and unitCrore. Those
     * constants must therefore lie between 0 and 4.
     */
    int[] levelScores = new int[5];
    private TextView freeCoinLabel;
    private TextView rateUsLabel;
    private TextView questLabel;
    private TextView inviteLabel;
    private TextView offerLabel;
    private TextView moreGamesLabel;
    private TextView achieveLabel;
    private TextView shareLabel;
    /**
     * Badge views bound in applyLayoutSizes. updateBadgeCounts writes to them, so layout sizing
     * must run before the first refresh.
     */
    private TextView dailyQuestBadge;
    private TextView achievementBadge;
    private TextView freeCoinBadge;
    /**
     * Static flags set by other code and each consumed once on resume. The first shows an
     * interstitial and the second offers the watch-ad dialog.
     */
    public static boolean pendingPurchaseRefresh = false;
    public static boolean pendingAdDialog = false;

    /**
     * Shows a continue-or-new-game dialog for the tapped mode tile. onClick disabled the home
     * layout before this point. Cancel, close and new game re-enable it, while continue leaves it
     * disabled until refreshHomeViews runs on the next resume.
     */
    private void showContinueGamePopup(final View view) {

        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alertpopupnew);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Playing.setViewEnabledRecursive(findViewById(R.id.frm_parentHome), true);
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;


        // Sizes derive from design units through scaleWidth and keep the artwork's ratios. The
        // frame is 200 units high and 331 units wide. If scaleWidth(200) returned 400, the frame
        // would be 400 high and 400*331/200 = 662 wide.
        int scale = CommonUtils.scaleWidth(200);
        FrameLayout.LayoutParams outerLayout = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmouter).getLayoutParams();
        outerLayout.height = scale;
        outerLayout.width = scale * 331 / 200;


        ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(AlertType.ALERT.getImageId());

        //Title
        scale = CommonUtils.scaleWidth(30);
        // The title keeps a 110:30 ratio, and its top margin is 3/30 of its height. A 60-pixel
        // height gives a width of 220 and a margin of 6.
        FrameLayout.LayoutParams headLayout = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
        headLayout.height = scale;
        headLayout.width = scale * 110 / 30;
        headLayout.topMargin = scale * 3 / 30;


        scale = CommonUtils.scaleWidth(125);
        // The content area keeps 270:125 and sits 41/125 of its height from the top. A height of
        // 250 gives a width of 540 and a margin of 82.
        FrameLayout.LayoutParams contentLayout = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmContent).getLayoutParams();
        contentLayout.height = scale;
        contentLayout.width = scale * 270 / 125;
        contentLayout.topMargin = scale * 41 / 125;

        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.screenWidthBase);
        tvMessage.setTypeface(GamePreferences.appTypeface);
        // The saved mode number is turned into a label by comparing it with unitKilo, unitLakh and
        // unitCrore. Any other value leaves the label empty, so the message shows "()".
        int gameLevelPopup = GamePreferences.getGameModes();
        String gameLevel = "";
        if (gameLevelPopup == CommonUtils.unitKilo)
            gameLevel = "Classic";
        else if (gameLevelPopup == CommonUtils.unitLakh)
            gameLevel = "Challenge";
        else if (gameLevelPopup == CommonUtils.unitCrore)
            gameLevel = "Pro";

        String content = "Do you want to continue saved game (" + gameLevel + ")" + "\n or start a new game?";
        tvMessage.setText(content);

        // The button row's bottom margin comes from a design value of -15 units.
        scale = CommonUtils.scaleWidth(-15);
        ((FrameLayout.LayoutParams) dialog.findViewById(R.id.llbottombutton).getLayoutParams()).bottomMargin = scale;

        scale = CommonUtils.scaleWidth(47);
        // Both buttons keep a 112:47 ratio, and the left one gets a right margin of 10/47 of its
        // height to space the pair. A height of 94 gives a width of 224 and a gap of 20.
        LinearLayout.LayoutParams btnLeftLayout = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnleft).getLayoutParams();
        btnLeftLayout.height = scale;
        btnLeftLayout.width = scale * 112 / 47;
        btnLeftLayout.rightMargin = scale * 10 / 47;
        ((TextView) dialog.findViewById(R.id.btnleft)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));

        scale = CommonUtils.scaleWidth(47);
        LinearLayout.LayoutParams btnRightLayout = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnRight).getLayoutParams();
        btnRightLayout.height = scale;
        btnRightLayout.width = scale * 112 / 47;

        ((TextView) dialog.findViewById(R.id.btnRight)).setPadding(0, 0, 0, CommonUtils.scaleWidth(8));

        //Title Close Button
        scale = CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams btncloseLayout = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        btncloseLayout.height = scale;
        btncloseLayout.width = scale;

        TextView btnleft = (TextView) dialog.findViewById(R.id.btnleft);
        // The button text size is screenHeightBase and the message text size is screenWidthBase,
        // both in pixels. onCreate sets these to scaleWidth(15) and scaleWidth(20), so this dialog
        // depends on onCreate having run.
        btnleft.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.screenHeightBase);
        btnleft.setTypeface(GamePreferences.appTypeface);
        btnleft.setText(R.string.continue_Text);
        btnleft.setBackgroundResource(R.drawable.click_green);

        TextView btnRight = (TextView) dialog.findViewById(R.id.btnRight);
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.screenHeightBase);
        btnRight.setTypeface(GamePreferences.appTypeface);
        btnRight.setText(R.string.newgameTEXT);
        btnRight.setBackgroundResource(R.drawable.click_green);

        Button btnclose = (Button) dialog.findViewById(R.id.btnClose);
        btnclose.setVisibility(View.VISIBLE);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Playing.setViewEnabledRecursive(findViewById(R.id.frm_parentHome), true);
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                dialog.cancel();
            }
        });


        btnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // On continue, half the taps (nextBoolean) show an interstitial first and start
                // the resumed game from its callback, and the other half start it at once. Both
                // paths pass RESUME true to Playing and cancel the dialog.
                Random r = new Random();
                if (r.nextBoolean())
                    GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new ResultCallback() {
                        @Override
                        public void onResult(boolean finished) {
                            super.onResult(finished);
                            Intent mIntent = new Intent(HomeScreenNew.this, Playing.class);
                            mIntent.putExtra("RESUME", true);
                            startActivity(mIntent);
                            dialog.cancel();
                            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                        }
                    });
                else {
                    Intent mIntent = new Intent(HomeScreenNew.this, Playing.class);
                    mIntent.putExtra("RESUME", true);
                    startActivity(mIntent);
                    dialog.cancel();
                    overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
                }

            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Playing.setViewEnabledRecursive(findViewById(R.id.frm_parentHome), true);
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // The tile passed in from onClick decides the mode of the new game. Each branch
                // passes CommonUtils.speedMedium into the totalPlayer extra.
                if (view == findViewById(R.id.ffClassicMode)) {
                    openNewGame("Classic", CommonUtils.speedMedium);
                } else if (view == findViewById(R.id.ffChallengeMode)) {
                    openNewGame("Challenge", CommonUtils.speedMedium);
                } else if (view == findViewById(R.id.ffProMode)) {
                    openNewGame("Pro", CommonUtils.speedMedium);
                }

                dialog.dismiss();

            }
        });

        // The dialog shows only while the activity is alive and the dialog is not already on
        // screen. Window flag 8 is set before show and cleared after the dialog's decor view
        // copies the activity's system UI visibility, so the dialog opens with the same
        // full-screen flags.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            //Show Full Screen
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
            overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    //Free Coin popup open
    private void showFreeCoinPopup(Activity activity) {
        // Opens the free-coin dialog. Its dismiss callback does nothing.
        new FreeCoinDialog(this).setDismissCallback(new CollectListener() {
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Renders a short number string as one bitmap made of digit images. A leading minus, or any
     * colon in the string, selects the large digit set, and anything else uses the small set. Each
     * character is looked up in Playing.digitChars, and its image is scaled to
     * scaleWidth(12)*10/12 wide by scaleWidth(12) high. An empty string returns null. Any
     * exception, such as a character absent from digitChars giving index -1, is logged, and the
     * method returns null when the failure happens before the canvas exists.
     */
    public static Bitmap buildNumberBitmap(String str) {
        Bitmap textImage = null;
        try {
            ArrayList<Bitmap> mNumber = new ArrayList<Bitmap>();
            int[] arNumImage = Playing.smallDigitDrawables;
            if (str.equals("")) return textImage;
            char[] arNum = str.toCharArray();
            if (arNum[0] == '-')
                arNumImage = Playing.largeDigitDrawables;
            else if (arNum[0] == '+')
                arNumImage = Playing.smallDigitDrawables;
            if (str.contains(":"))
                arNumImage = Playing.largeDigitDrawables;
            for (char aArNum : arNum) {
                int index = -1;
                for (int num = 0; num < Playing.digitChars.length; num++) {
                    if (aArNum == Playing.digitChars[num]) {
                        index = num;
                        break;
                    }
                }

                mNumber.add(CommonUtils.getInstance().scaleBitmap(BitmapFactory.decodeResource(CommonUtils.currentActivity.getResources(), arNumImage[index]), CommonUtils.scaleWidth(12) * 10 / 12, CommonUtils.scaleWidth(12)));

            }


            // The width adds each image plus a scaleHeight(5) gap, but drawing advances by
            // scaleHeight(4), so spare pixels remain at the right edge. The height is the last
            // image's height plus scaleWidth(15). For three 10-pixel digits with gaps of 5 and 4,
            // the width is 45 and the digits are drawn at x 0, 14 and 28.
            int bitmapWidth = 0;
            int bitmapHeight = 0;
            for (int i = 0; i < mNumber.size(); i++) {
                bitmapWidth = bitmapWidth + mNumber.get(i).getWidth() + CommonUtils.scaleHeight(5);
                bitmapHeight = mNumber.get(i).getHeight() + CommonUtils.scaleWidth(15);
            }

            textImage = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas textCanvas = new Canvas(textImage);

            int gap = 0;
            for (int i = 0; i < mNumber.size(); i++) {
                textCanvas.drawBitmap(mNumber.get(i), gap, 0, null);
                gap += mNumber.get(i).getWidth() + CommonUtils.scaleHeight(4);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return textImage;
    }


    public static HomeScreenNew getInstance() {
        return instance;
    }

    @SuppressLint("HandlerLeak")
    private void createMessageHandler() {
        // Each message's what value selects one action. Codes that carry data read msg.obj as JSON
        // text. After every message, any queued message with what 0 is removed.
        messageHandler = new Handler() {
            @SuppressLint("WrongViewCast")
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 8) {

                    // Code 8 opens the coin market.
                    Intent mIntent = new Intent(getApplicationContext(), CoinMarket.class);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.outfromleft, R.anim.intoright);

                } else if (msg.what == 2) {

                    // Code 2 opens the free-coin dialog.
                    showFreeCoinPopup(HomeScreenNew.this);


                } else if (msg.what == 3) {
                    // Code 3 opens the IronSource offerwall when one is available, and also closes
                    // a WinDialog that is showing. Otherwise a toast reports that it is
                    // unavailable.
                    if (IronSource.isOfferwallAvailable()) {
                        IronSource.showOfferwall();
                        if (WinDialog.dialog != null && WinDialog.dialog.isShowing()) {
                            WinDialog.dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(HomeScreenNew.this, "Offerwall Not Available", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == 7) {
                    //Update Leaderboard
                    leaderboardHelper.updateLeaderboardScore();
                } else if (msg.what == 11) {
                    // Code 11 opens the insufficient-coins alert, passing 11 so the dialog knows
                    // which request raised it.
                    new CustomAlertDialog(HomeScreenNew.this, AlertType.ALERT, "You are booted out of the table because of insufficient coins", "Cancel ", "Buy Coins", 11);
                } else if (msg.what == 12) {
                    // Code 12 clears the swp flag before crediting, so the level-up popup in
                    // onResume does not show again. A malformed payload is logged and no coins are
                    // credited.
                    GamePreferences.setSwp(false);
                    Log.d("popup", "openScoreCard: " + GamePreferences.isSwpEnabled() + ":" + (int) GamePreferences.getStakeFloat());

                    JSONObject data = null;
                    try {
                        data = new JSONObject(msg.obj.toString());
                        long coin = data.getLong("coins");
                        animateCoinGain(coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == 15) {

                    // Code 15 credits a fixed 1000 coins through the gain animation.
                    animateCoinGain(1000);
                } else if (msg.what == 16) {

                    JSONObject data = null;
                    try {
                        data = new JSONObject(msg.obj.toString());
                        long coin = data.getLong("coins");
                        animateCoinGain(coin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == 37) {

                    JSONObject data = null;
                    try {
                        data = new JSONObject(msg.obj.toString());
                        long coin = data.getLong("coins");
                        // Code 37 always animates the coin amount, and animates diamonds only when
                        // the diams field is above zero. A missing field throws JSONException,
                        // which skips both animations.
                        int diams = data.getInt("diams");
                        animateCoinGain(coin);
                        if (diams > 0) animateDiamondGain(diams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (msg.what == 26) {

                    // Code 26 re-runs onResume to refresh the whole screen.
                    onResume();
                }
                else if (msg.what == 38) {

                    // Code 38 reads iqg and qno. Fields that parse before a failure keep their
                    // values, and the others keep false and 0. A payload that is not JSON at all
                    // therefore routes as achievement 0 and opens a Classic game.
                    Boolean questGiven=false;
                    int data1=0;
                    JSONObject data = null;
                    try {
                        data = new JSONObject(msg.obj.toString());
                        questGiven= data.getBoolean("iqg");
                        data1 = data.getInt("qno");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    routeRequestedScreen(questGiven,data1);
                }
                else if (msg.what == 39) {

                    // Code 39 rebinds the profile picture and name, for example after they change
                    // on another screen.
                    bindProfileViews((MyImageView) findViewById(R.id.ivuserProfile), (TextView) findViewById(R.id.txtunm));
                }
                removeMessages(0);

            }
        };
    }

    /**
     * Starts NewGame with a mode name and an int stored under the totalPlayer extra. Callers here
     * pass CommonUtils speed constants as that int.
     */
    private void openNewGame(String game_mode, int total_player) {
        Intent mIntent = new Intent(this, NewGame.class);
        mIntent.putExtra("GameMode", game_mode);
        mIntent.putExtra("totalPlayer", total_player);
        startActivity(mIntent);
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
    }

    /**
     * Static so that other screens can call it too. With ispushdailog true, a Later or Rate Now
     * dialog is shown. Otherwise the store page opens at once. Rate Now also records the rated
     * flag, which stops advanceDailyCounter from asking again.
     */
    public static void showRateDialog(final Activity activity, boolean isSystemDailogClose, boolean ispushdailog) {

        if (ispushdailog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog));
            builder
                    .setMessage(activity.getResources().getString(R.string.hs_TextRATEGame))
                    .setCancelable(false)
                    .setNegativeButton(activity.getResources().getString(R.string.hs_TextLater), new DialogInterface.OnClickListener() { // Rate it Later
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(activity.getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() { // RATE IT NOW
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                            GamePreferences.setRated(true);
                            try {
                                // The market URI opens the store app. If no app handles it, the
                                // ActivityNotFoundException sends the same package id to the web
                                // store page instead.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException  anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            builder.setIcon(R.drawable.iv_star);
            AlertDialog alert = builder.create();
            alert.setTitle(activity.getResources().getString(R.string.hs_TextRATE));
            // The dialog is shown only when the activity still has an intent.
            if (activity.getIntent() != null) {
                alert.show();
            }
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }

        }

    }

    /**
     * On KitKat and later, sets sticky immersive full-screen flags and installs a listener that
     * restores them whenever the fullscreen bit is cleared, for example when the status bar
     * appears. onWindowFocusChanged also reapplies them when focus returns.
     */
    private void keepImmersiveMode() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Build is Above 19 Kitket

            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }

                        }
                    });
        }

    }

    /**
     * Schedules two repeating RTC alarms that broadcast to GameNotification every 24 hours
     * (86,400,000 ms): one at 21:00 and one at 16:00. Calendar.HOUR is the 12-hour field, so HOUR
     * 9 combined with PM gives 21:00. If today's time has already passed, the first trigger moves
     * to tomorrow. At 22:30, for example, both alarms first fire the next day.
     */
    private void scheduleDailyNotifications() {
        Intent mIntent = new Intent(this, GameNotification.class);
        // On API 31 and later the intent is immutable and updates an existing match. Older
        // versions pass no flags. Request code 0 identifies this alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, mIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();

        calendar.set(Calendar.HOUR, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        long when = calendar.getTimeInMillis();         // notification time

        // A second Calendar holds the current time. A trigger equal to now still counts as today.
        if (when >= cal.getTimeInMillis()) {
            // event is in future
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, when, 24 * 60 * 60 * 1000, pendingIntent);
            }
        } else {

            calendar.add(Calendar.DAY_OF_MONTH, 1); //tomorrow
            long tomorrow = calendar.getTimeInMillis();
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, tomorrow, 24 * 60 * 60 * 1000, pendingIntent);
            }
        }

        Intent mIntent2 = new Intent(this, GameNotification.class);
        // Request code 1 keeps this alarm apart from the first one (same target class and flags).
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 1, mIntent2, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager2 = (AlarmManager) getSystemService(Service.ALARM_SERVICE);

        Calendar calendar2 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();

        calendar2.set(Calendar.HOUR, 4);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.AM_PM, Calendar.PM);
        long when2 = calendar2.getTimeInMillis();         // notification time

        if (when2 >= cal2.getTimeInMillis()) {
            // event is in future
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, when2, 24 * 60 * 60 * 1000, pendingIntent2);
            }
        } else {
            calendar2.add(Calendar.DAY_OF_MONTH, 1); //tomorrow
            long tomorrow = calendar2.getTimeInMillis();
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, tomorrow, 24 * 60 * 60 * 1000, pendingIntent2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1000 and 1004 go to the leaderboard helper, and any exception it throws becomes a
        // long toast.
        if (requestCode == 1000 || requestCode == 1004) {
            try {
                leaderboardHelper.onActivityResult(data, requestCode);
            } catch (Exception e) {
                Toast.makeText(HomeScreenNew.this, getResources()
                                .getString(R.string.hsLeaderBoardException),
                        Toast.LENGTH_LONG).show();

            }
        } else if (requestCode == gameRequestCode && resultCode == RESULT_OK) {
            showPendingScoreCard();
        }
    }

    /**
     * With a connection, one back press in three (nextInt(3) == 0) shows the more-apps dialog.
     * Otherwise it shows the native-ad exit popup, unless ads were removed or the device is
     * offline, in which case the plain exit alert appears. Every exit dialog receives result code
     * 6.
     */
    @Override
    public void onBackPressed() {
        ///show exit confirmation
        if (GamePreferences.isNetworkConnected(HomeScreenNew.this)) {

            if (new Random().nextInt(3) == 0) {
                new MoreAppsDialog(this, false);
            } else if (GamePreferences.isNetworkConnected(HomeScreenNew.this) && !GamePreferences.isAdsRemoved()) {
                new NativeAdPopup(HomeScreenNew.this, AlertType.EXIT, getString(R.string._TextConfimationToCloseHomescreen), getString(R.string._TextEXIT), getString(R.string._TextKEEPPLAYING), 6);
            } else {
                new CustomAlertDialog(this, AlertType.EXIT, getString(R.string._TextConfimationToCloseHomescreen), getString(R.string._TextEXIT), getString(R.string._TextKEEPPLAYING), 6);
            }

        } else {
            new CustomAlertDialog(this, AlertType.EXIT, getString(R.string._TextConfimationToCloseHomescreen), getString(R.string._TextEXIT), getString(R.string._TextKEEPPLAYING), 6);
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onClick(View v) {

        //No more double clicking
        if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        // The whole home tree is disabled before dispatch, so further taps do nothing until
        // refreshHomeViews runs on resume or the continue dialog re-enables it.
        Playing.setViewEnabledRecursive(findViewById(R.id.frm_parentHome), false);

        if (v == findViewById(R.id.ffClassicMode)) {
            // Any saved game diverts each of the three mode tiles to the continue popup, whichever
            // mode was saved. The popup names the saved mode.
            if (GamePreferences.hasSavedGame()) {
                showContinueGamePopup(v);
            } else {
                openNewGame("Classic", CommonUtils.speedMedium);
            }
        } else if (v == findViewById(R.id.ffChallengeMode)) {
            if (GamePreferences.hasSavedGame()) {
                showContinueGamePopup(v);
            } else {
                openNewGame("Challenge", CommonUtils.speedMedium);
            }
        } else if (v == findViewById(R.id.ffProMode)) {
            if (GamePreferences.hasSavedGame()) {
                showContinueGamePopup(v);
            } else {
                openNewGame("Pro", CommonUtils.speedMedium);
            }

        } else if (v == findViewById(R.id.ffMiniGames)) {
            openScreen(Minigames.class);
        } else if (v == findViewById(R.id.ffLuxuryStore)) {
            // The luxury-store tile is also disabled on its own before the shop opens with
            // isShowAd true.
            findViewById(R.id.ffLuxuryStore).setEnabled(false);
            Intent mGiftStore = new Intent(getApplicationContext(), InstructionShop.class);
            mGiftStore.putExtra("isShowAd", true);
            startActivity(mGiftStore);
            overridePendingTransition(R.anim.outfromleft, R.anim.intoright);

        } else if (v == findViewById(R.id.ivuserProfile)) {
            openScreen(UserProfile.class);
        } else if (v == findViewById(R.id.frmcoin)) {
            Intent mIntent = new Intent(this, CoinMarket.class);
            // The coin and diamond markets open with isShowAds true. Achievement 17 in
            // routeRequestedScreen opens the coin market with false.
            mIntent.putExtra("isShowAds", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.outfromleft, 0);

        } else if (v == findViewById(R.id.frmdiam)) {
            Intent mIntent = new Intent(this, DiamondMarket.class);
            mIntent.putExtra("isShowAds", true);
            startActivity(mIntent);
            overridePendingTransition(R.anim.outfromleft, 0);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme style is applied before super.onCreate and setContentView so the window uses
        // it. Android O and later get one style, and the two KitKat versions get the translucent
        // full-screen system theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }

        super.onCreate(savedInstanceState);

        // A restarted process sends the user back through Splash and stops here, before any layout
        // or state setup.
        if (isProcessRestarted()) {
            return;
        }

        setContentView(R.layout.layout_homescreennew);


        SoundManager.getInstance(getApplicationContext());

        // When the installed versionCode is higher than the stored one, the upgrade-shown flag is
        // reset, the upgrade helper is shown and the new code is stored, so this runs once per new
        // version. If the package lookup fails, only the flag is reset.
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            int versioncode = pInfo.versionCode;

            if (versioncode > GamePreferences.getVersionCode()) {

                GamePreferences.setUpgradeShown(false);
                UpgradeHelper.show(this);
                GamePreferences.setVersionCode(versioncode);

            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            GamePreferences.setUpgradeShown(false);
        }

        // The profile image is normalised before the views are bound at the end of onCreate.
        loadProfileImage();
        keepImmersiveMode();
        ///Initialize Objects
        mainHandler = new Handler();
        instance = this;


        // These pixel sizes are read as text sizes by the continue dialog, so they must be set
        // before any dialog can open.
        CommonUtils.screenWidthBase = CommonUtils.scaleWidth(20);
        CommonUtils.screenHeightBase = CommonUtils.scaleWidth(15);

        // initSubsystems creates the leaderboard helper and the AdManager before other code uses
        // them. The typeface is loaded before applyLayoutSizes applies it, and applyLayoutSizes
        // binds the badge views that refreshHomeViews updates on resume.
        initSubsystems();
        setupClickHandlers();
        GamePreferences.appTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/font_normal.ttf");
        applyLayoutSizes();
        createMessageHandler();


        ///Get the Score for all the levels.
        try {
            // Fills the per-mode score slots. An index that does not fit the five-slot array
            // throws, and the exception is logged.
            levelScores[CommonUtils.unitKilo] = GamePreferences.getBnsOne();
            levelScores[CommonUtils.unitLakh] = GamePreferences.getBnsTwo();
            levelScores[CommonUtils.unitCrore] = GamePreferences.getBnsThree();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each launch re-registers both alarms. The PendingIntents share their request codes, so
        // an existing pair is replaced rather than added to.
        scheduleDailyNotifications();

        fetchPushToken();


        animateSpinner();
        //Check the daily reward is available or not
        checkDailyRewardPopup();

        // Counts launches toward the rate prompt.
        advanceDailyCounter();


        //Sign in to Google Play Games for the leaderboard
        if (GamePreferences.isNetworkConnected(instance))
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms after create, and only when the device was online at that
                    // moment. leaderboardHelper already exists because initSubsystems ran earlier
                    // in onCreate.
                    leaderboardHelper.signIn(true);
                }
            }, 200);


        checkForAppUpdate();

        // Migrates older stored speed values. Exact float matches of 1.1, 0.9 and 0.7 become
        // scaleFull, scaleMedium and scaleSmall, and any other value is left as it is. The stored
        // value later multiplies the 2000 ms length of the gain animations.
        if (GamePreferences.getSliderValue() == 1.1f)
            GamePreferences.setSliderValue(CommonUtils.scaleFull);
        else if (GamePreferences.getSliderValue() == 0.9f)
            GamePreferences.setSliderValue(CommonUtils.scaleMedium);
        else if (GamePreferences.getSliderValue() == 0.7f)
            GamePreferences.setSliderValue(CommonUtils.scaleSmall);
        bindProfileViews((MyImageView) findViewById(R.id.ivuserProfile), (TextView) findViewById(R.id.txtunm));

    }

    @Override
    public void onDestroy() {

        // Clears the static handle before saving today's date, so getInstance returns null from
        // this point on.
        instance = null;
        saveCurrentDate();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // IronSource receives the pause and resume lifecycle calls from this activity.
        IronSource.onPause(this);
    }


    private void fetchPushToken() {

        // Requests the Firebase messaging token. The result is only logged, and the token is not
        // stored here.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful())
                        {
                            Log.w("FirebaseMessaging", "Fetching FCM registration token failed", task.getException());

                            return;
                        }
                        Log.d("FirebaseMessaging", "onComplete: token received");
                    }
                }).addOnFailureListener(
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.d("FirebaseMessaging", "onFailure: " + e.getMessage());
                    }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // A restarted process returns here before any view or static state is touched.
        if (isProcessRestarted()) {
            return;
        }

        // Sensor landscape orientation is requested on every version except API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Shared statics are pointed back at this activity, since other screens may have replaced
        // them while this one was hidden.
        CommonUtils.appContext = this;
        CommonUtils.currentActivity = this;
        instance = this;
        keepImmersiveMode();


        IronSource.onResume(this);
        eventTracker = SoundManager.getInstance(getApplicationContext());
        refreshHomeViews();

        // The pending result is consumed once. An amount of 0 shows nothing. A positive amount
        // shows Congratulations, plus a one-time follow-us dialog. A negative amount shows "Ohh
        // no...": for example, -500 gives that title and no follow-us dialog.
        if (pendingReward) {
            pendingReward = false;
            long amount = GamePreferences.getLastUpdateTime();

            if (amount != 0) {
                new WinDialog(this, amount >= 0 ? "Congratulations" : "Ohh no...", amount);

                if (amount > 0 && !GamePreferences.isFollowUsShown()) {
                    new FollowUsDialog(this);
                }
            }


        }

        // The out-of-coins flag from Playing is cleared before the purchase prompt opens, so the
        // prompt appears only once.
        if (Playing.helper.enabled) {
            Playing.helper.enabled = false;
            new AlertPopupDialog(HomeScreenNew.this, "Out of Coins", "You don't have enough coins,Let's purchase and continue", "Cancel ", "Buy coins", 10);
        }

        final ArrayList<String> newQuests = new ArrayList<>();
        // The current master count is passed to recordMasterAchievementProgress, and a quest line
        // is queued when it returns true. MiniGameDialog is constructed on every resume with that
        // list, which may be empty.
        if (GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount())) {
            newQuests.add("q-Complete All The Daily Quest");
        }

        new MiniGameDialog(this, newQuests);

        if (GamePreferences.isSwpEnabled()) {
            // A level-up popup opens only if none is already showing. Its coin amount is the whole
            // level times 100, because the cast applies before the multiplication: a stake float
            // of 7.6 gives 7 * 100 = 700.
            if (PopUpCollectCoins.dialog == null || !PopUpCollectCoins.dialog.isShowing()) {
                Log.d("popup", "openScoreCard: " + GamePreferences.isSwpEnabled() + ":" + (int) GamePreferences.getStakeFloat());
                eventTracker.playSound(SoundManager.levelUpSound);
                new PopUpCollectCoins(false, HomeScreenNew.this, PopUpCollectCoins.TYPE_LEVEL_UP, (int) GamePreferences.getStakeFloat() * 100, 0);
            }
        }

        if (pendingPurchaseRefresh) {
            pendingPurchaseRefresh = false;
            // The interstitial's result is ignored. Only the flag reset matters here.
            GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new ResultCallback() {
                @Override
                public void onResult(boolean closed) {
                    super.onResult(closed);

                }

            });
        }
        if (pendingAdDialog) {
            pendingAdDialog = false;
            showWatchAdDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appUpdateManager != null)
            appUpdateManager.registerListener(updateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Today's date is stored on every stop. checkDailyRewardPopup compares against it on the
        // next launch.
        saveCurrentDate();
        // The install-state listener registered in `onStart` is removed on stop, so callbacks do
        // not outlive the visible screen.
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(updateListener);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returning, for example after a dialog closes, reapplies the immersive flags set in
        // keepImmersiveMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    //*** Refresh level, coin and diamond labels, badges and level progress ***//
    public void refreshHomeViews() {
        ((TextView) findViewById(R.id.tvUserLevel)).setText(String.valueOf(""+(int) GamePreferences.getStakeFloat()));
        ((TextView) findViewById(R.id.btnCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
        ((TextView) findViewById(R.id.btnDiam)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getDiamonds()));
        // Re-enables the home tree that onClick disabled, and then recounts the badges.
        Playing.setViewEnabledRecursive(findViewById(R.id.frm_parentHome), true);
        updateBadgeCounts();
        // The progress bar shows the fractional part of the stake float as a percentage, while the
        // level label shows the whole part. A value of 12.5 shows level 12 with the bar at 50.
        int mStakeFloat = (int) ((GamePreferences.getStakeFloat() - (int) GamePreferences.getStakeFloat()) * 100);
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(mStakeFloat);

    }

    /**
     * Opens a plain activity with the standard slide transition used by this screen.
     */
    public void openScreen(Class<?> cls) {
        Intent mIntent = new Intent(getApplicationContext(), cls);
        startActivity(mIntent);
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
    }

    private void initSubsystems() {
        leaderboardHelper = new GoogleSignInHelper(this);
        // The AdManager is stored on the GamePreferences singleton, so every getAdHelperInstance
        // call, here and in dialogs, uses the one built for this activity.
        GamePreferences.getInstance().adHelper = new AdManager(this);
        CommonUtils.currentActivity = this;
    }

    private void startSpinnerBackgroundAnimation() {
        ImageView ivForward = (ImageView) findViewById(R.id.rndouter_main);
        ivForward.setImageResource(0);
        ivForward.setVisibility(View.VISIBLE);
        ivForward.setBackgroundResource(R.drawable.home_outer);
        // The outer ring's background must be an AnimationDrawable for the cast to succeed. It is
        // made visible and started as a frame animation.
        AnimationDrawable frameAnimation2 = (AnimationDrawable) ivForward.getBackground();
        frameAnimation2.setVisible(true, false);
        frameAnimation2.start();
    }

    //Update the Badge Counts of DailyQuest and Achievements
    private void updateBadgeCounts() {
        // The three arrays pair index by index: target, current count and claimed flag for each of
        // the 18 achievements. All three must keep the same order and length.
        int[] achievementThresholds = {threshold1, threshold2, threshold3, threshold4,
                threshold5, threshold6, threshold7, threshold8, threshold9, threshold10,
                threshold11, threshold12, threshold13, threshold14, threshold15, threshold16, threshold17, threshold18};

        int[] achievementProgress = {GamePreferences.getAchievement1Count(),
                GamePreferences.getAchievement2Count(), GamePreferences.getAchievement3Count(),
                GamePreferences.getAchievement4Count(), GamePreferences.getAchievement5Count(),
                GamePreferences.getAchievement6Count(), GamePreferences.getAchievement7Count(),
                GamePreferences.getAchievement8Count(), GamePreferences.getAchievement9Count(),
                GamePreferences.getAchievement10Count(), GamePreferences.getAchievement11Count(),
                GamePreferences.getAchievement12Count(), GamePreferences.getAchievement13Count(),
                GamePreferences.getAchievement14Count(),
                GamePreferences.getAchievement15Count(),
                GamePreferences.getLevelSevenCount(), GamePreferences.getLevelTwentyFiveCount(), GamePreferences.getLevelFiftyCount()};

        boolean[] claimedFlags = {GamePreferences.isAchievement1Collected(), GamePreferences.isAchievement2Collected(),
                GamePreferences.isAchievement3Collected(), GamePreferences.isAchievement4Collected(),
                GamePreferences.isAchievement5Collected(), GamePreferences.isAchievement6Collected(),
                GamePreferences.isAchievement7Collected(), GamePreferences.isAchievement8Collected(),
                GamePreferences.isAchievement9Collected(), GamePreferences.isAchievement10Collected(),
                GamePreferences.isAchievement11Collected(), GamePreferences.isAchievement12Collected(),
                GamePreferences.isAchievement13Collected(), GamePreferences.isAchievement14Collected(),
                GamePreferences.isAchievement15Collected(), GamePreferences.isLevelSevenCollected(),
                GamePreferences.isLevelTwentyFiveCollected(), GamePreferences.isLevelFiftyCollected()};

        //Daily quest targets
        questThresholds = new int[11];
        // The eleven quest slots follow the order of questProgress below: slot 0 uses the
        // achievement-28 counter, slots 1 to 9 use counters 19 to 27, and slot 10 uses the master
        // counter.
        questThresholds[0] = questBaseCount;
        questThresholds[1] = levelIndexClassic;
        questThresholds[2] = levelIndexChallenge;
        questThresholds[3] = levelIndexPro;
        questThresholds[4] = levelIndexPro;
        questThresholds[5] = levelIndexPro;
        questThresholds[6] = levelIndexPro;
        questThresholds[7] = questBaseCount;
        questThresholds[8] = questBaseCount;
        questThresholds[9] = questBaseCount;
        questThresholds[10] = questLimit;

        //Define Current Count
        questProgress = new int[]{GamePreferences.getAchievement28Count(), GamePreferences.getAchievement19Count(),
                GamePreferences.getAchievement20Count(), GamePreferences.getAchievement21Count(),
                GamePreferences.getAchievement22Count(), GamePreferences.getAchievement23Count(),
                GamePreferences.getAchievement24Count(), GamePreferences.getAchievement25Count(), GamePreferences.getAchievement26Count(),
                GamePreferences.getAchievement27Count(), GamePreferences.getMasterAchievementCount()};

        //Quest claimed flags
        boolean[] goalFlags = {GamePreferences.isAchievement28Collected(), GamePreferences.isAchievement19Collected(),
                GamePreferences.isAchievement20Collected(), GamePreferences.isAchievement21Collected(), GamePreferences.isAchievement22Collected(),
                GamePreferences.isAchievement23Collected(), GamePreferences.isAchievement24Collected(), GamePreferences.isAchievement25Collected(),
                GamePreferences.isAchievement26Collected(), GamePreferences.isAchievement27Collected(), GamePreferences.isMasterAchievementCollected()};

        int burstQuantity = 0;
        // An achievement is ready when its count equals the target exactly and it is unclaimed. A
        // count past the target does not count. With threshold2 at 3, a count of 3 adds one to the
        // badge, but a count of 4 does not.
        for (int i = 0; i < achievementThresholds.length; i++) {
            if (achievementProgress[i] == achievementThresholds[i] && !claimedFlags[i]) {
                burstQuantity++;
            }
        }
        if (burstQuantity > 0) {
            achievementBadge.setVisibility(View.VISIBLE);
            achievementBadge.setText(String.valueOf(burstQuantity));
        } else {
            achievementBadge.setVisibility(View.INVISIBLE);
        }
        int fury = 0;
        // Quests use at-least instead: a count at or above the target that is still unclaimed
        // raises the quest badge. A count of 6 against questBaseCount 5 counts.
        for (int i = 0; i < questThresholds.length; i++) {
            if (questProgress[i] >= questThresholds[i] && !goalFlags[i]) {
                fury++;
            }
        }
        if (fury > 0) {
            dailyQuestBadge.setVisibility(View.VISIBLE);
            dailyQuestBadge.setText(String.valueOf(fury));
        } else {
            dailyQuestBadge.setVisibility(View.INVISIBLE);
        }
        // The free-coin badge shows "1" when either ad source has a rewarded video ready and the
        // stored player name is empty.
        if ((IronSource.isRewardedVideoAvailable() || GamePreferences.getInstance().getAdHelperInstance().isRewardedAvailable()) && GamePreferences.getPlayerName().isEmpty()) {
            freeCoinBadge.setVisibility(View.VISIBLE);
            freeCoinBadge.setText("1");
        } else {
            freeCoinBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void setupClickHandlers() {
        // Register views for click handling - uses touchListener defined at class level
        findViewById(R.id.ffClassicMode).setOnClickListener(this);
        findViewById(R.id.ffChallengeMode).setOnClickListener(this);
        findViewById(R.id.ffProMode).setOnClickListener(this);
        findViewById(R.id.ffMiniGames).setOnClickListener(this);
        findViewById(R.id.ffLuxuryStore).setOnClickListener(this);
        findViewById(R.id.frmcoin).setOnClickListener(this);
        findViewById(R.id.frmdiam).setOnClickListener(this);
        findViewById(R.id.roundspinner).setOnTouchListener(touchListener);
        findViewById(R.id.ivuserProfile).setOnTouchListener(touchListener);
        findViewById(R.id.btnSetting).setOnTouchListener(touchListener);
        findViewById(R.id.btnInvait).setOnTouchListener(touchListener);
        findViewById(R.id.btnLeadreBoard).setOnTouchListener(touchListener);
        findViewById(R.id.btnHelp).setOnTouchListener(touchListener);
        findViewById(R.id.btnFreeCoin).setOnTouchListener(touchListener);
        findViewById(R.id.btnRateUs).setOnTouchListener(touchListener);
        findViewById(R.id.btnQuest).setOnTouchListener(touchListener);
        findViewById(R.id.btnAchive).setOnTouchListener(touchListener);
        findViewById(R.id.btnOffer).setOnTouchListener(touchListener);
        findViewById(R.id.btnShare).setOnTouchListener(touchListener);
        findViewById(R.id.btnMoreGame).setOnTouchListener(touchListener);
    }
    private void advanceDailyCounter() {
        // The prompt appears when the stored launch count is exactly 5 and the game is not yet
        // rated, and the count then resets to 0. Otherwise the count grows by one. A stored 4
        // becomes 5 on this launch, so the next launch shows the prompt.
        if (GamePreferences.getLaunchCount() == 5 && !GamePreferences.isRated()) {
             showRateDialog(HomeScreenNew.this, false, true);
            GamePreferences.setLaunchCount(0);
        } else {
            GamePreferences.setLaunchCount(GamePreferences.getLaunchCount() + 1);
        }
    }
    private void checkDailyRewardPopup() {
        Calendar calendar = Calendar.getInstance();
        // If a reward was already granted (Gdr) and the stored login day of the month equals
        // today's date, the bonus dialog is shown again with the streak day minus one and the
        // stored date. Only the day of the month is compared here.
        if ((GamePreferences.isGdr()) && GamePreferences.getLastLoginDay() == calendar.get(Calendar.DATE)) {
            Log.d("date3", "Popup_DailyRewrad: " + GamePreferences.getLastLoginDay() + GamePreferences.getDailyRewardDay());
            new DailyBonusDialog(HomeScreenNew.this, GamePreferences.getDailyRewardDay() - 1, GamePreferences.getLastLoginDay(), GamePreferences.getLastLoginMonth(), GamePreferences.getLastLoginYear());
        } else {
            int dtCurrentDay = calendar.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, the same as the month saveCurrentDate stores, so the
            // two compare directly.
            int dtCurrentMonth = calendar.get(Calendar.MONTH) + 0;
            int dtCurrentYear = calendar.get(Calendar.YEAR);

            int dtCurrentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            int lastLoggedinDay = GamePreferences.getLastLoginDay();
            int lastLoggedinMonth = GamePreferences.getLastLoginMonth();
            int lastLoggedinYear = GamePreferences.getLastLoginYear();

            int lastLoggedinDayOfYear = GamePreferences.getDayOfYear();

            // Today's day of the year is stored before the comparisons below, which use the
            // previous value read just above.
            GamePreferences.setDayOfYear(dtCurrentDayOfYear);

            //Reset the flags
            if (dtCurrentDayOfYear == (lastLoggedinDayOfYear + 1) && GamePreferences.isStreakActive()) {
                // On the day right after the stored day of the year, an active streak flag is
                // cleared.
                GamePreferences.setStreakActive(false);
            }

            // When the streak flag is off and the day-of-year test holds, the reward-blocked flag
            // is cleared, so the grant check below can pass.
            if (!(dtCurrentDayOfYear == lastLoggedinDayOfYear && calendar.getActualMaximum(Calendar.DAY_OF_YEAR) == lastLoggedinDayOfYear && dtCurrentDayOfYear == 1) && !GamePreferences.isStreakActive())
                GamePreferences.setRewardBlocked(false);

            // A reward is granted when it is not blocked and today is later than the stored login
            // date. That means a later day in the same month and year, any day of a later month in
            // the same year, or any day of a later year. A stored date of 5 March with today 6
            // March meets the first case, and a stored date of 31 December with today 1 January
            // meets the third.
            if (!GamePreferences.isRewardBlocked() && ((dtCurrentDay > lastLoggedinDay && dtCurrentMonth == lastLoggedinMonth && dtCurrentYear == lastLoggedinYear)
                    ||
                    ((dtCurrentDay <= lastLoggedinDay || dtCurrentDay > lastLoggedinDay) && dtCurrentMonth > lastLoggedinMonth && dtCurrentYear == lastLoggedinYear)
                    ||
                    ((dtCurrentDay <= lastLoggedinDay || dtCurrentDay > lastLoggedinDay) && (dtCurrentMonth < lastLoggedinMonth || dtCurrentMonth >= lastLoggedinMonth) && dtCurrentYear > lastLoggedinYear)
            )) {

                // Granting marks the reward as given and marks a bonus as pending.
                // showPendingScoreCard later consumes the pending mark after a game returns.
                GamePreferences.setGdr(true);
                GamePreferences.setDailyBonusPending(true);

                // The streak day resets to 0 unless today is the day right after the stored day of
                // the year, or the stored day was the last day of the year and today is 1 January.
                if (!(dtCurrentDayOfYear == (lastLoggedinDayOfYear + 1) || (calendar.getActualMaximum(Calendar.DAY_OF_YEAR) == lastLoggedinDayOfYear && dtCurrentDayOfYear == 1))) {
                    GamePreferences.setDailyRewardDay(0);
                }
                new DailyBonusDialog(this, GamePreferences.getDailyRewardDay(), dtCurrentDay, dtCurrentMonth, dtCurrentYear);
                // A new grant also clears all daily-quest progress and flags.
                resetPlayerStats();
            }
        }
    }
    @SuppressLint({"WrongViewCast", "CutPasteId"})
    private void applyLayoutSizes() {
        ImageView btnFreeCoin;
        ImageView btnRateUs;
        ImageView btnQuest;
        ImageView btnAchive;
        ImageView btnShare;
        ImageView btnOffer;
        ImageView btnInvait;
        ImageView btnMoreGame;
        // Loads the chest shake animation. The rest of the method sizes views from design units
        // through scaleWidth or scaleHeight and keeps each artwork ratio.
        magicChestAnimation = AnimationUtils.loadAnimation(this, R.anim.magicchestvibrate);
        int targetDimension = 0;



        //Profile pic outer layout
        targetDimension = CommonUtils.scaleWidth(59);
        LinearLayout.LayoutParams userLayout = (LinearLayout.LayoutParams) findViewById(R.id.ivuserProfile).getLayoutParams();
        userLayout.height = targetDimension;
        userLayout.width = targetDimension;
        // The profile picture is 59 units square, and its top and left margins are 5/59 of that
        // size. A size of 118 gives margins of 10.
        userLayout.topMargin = userLayout.leftMargin = targetDimension * 5 / 59;
        userLayout.bottomMargin = CommonUtils.scaleWidth(5);

        findViewById(R.id.ivuserProfile).setPadding(CommonUtils.scaleWidth(3), CommonUtils.scaleWidth(3), CommonUtils.scaleWidth(3), CommonUtils.scaleWidth(3));

        //Profile Name layout size
        LinearLayout.LayoutParams nameLayout = (LinearLayout.LayoutParams) findViewById(R.id.txtunm).getLayoutParams();
        nameLayout.width = CommonUtils.scaleHeight(120);
        nameLayout.height = CommonUtils.scaleWidth(18);
        // The name's top margin reuses the profile size divided by 30 in thirds: a 118-pixel
        // picture gives 118 * 3 / 30 = 11.
        nameLayout.topMargin = targetDimension * 3 / 30;

        //Profile Name size
        ((TextView) findViewById(R.id.txtunm)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.txtunm)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.txtunm)).setPadding(CommonUtils.scaleWidth(8), CommonUtils.scaleWidth(0), CommonUtils.scaleWidth(0), CommonUtils.scaleWidth(0));


        //Coin Layout Size
        targetDimension = CommonUtils.scaleWidth(35);
        LinearLayout.LayoutParams coinLayout = (LinearLayout.LayoutParams) findViewById(R.id.frmcoin).getLayoutParams();
        coinLayout.height = targetDimension;
        // The coin frame keeps 130:35 and has a right margin of 2/35 of its height. A height of 70
        // gives a width of 260 and a margin of 4.
        coinLayout.width = targetDimension * 130 / 35;
        coinLayout.rightMargin = targetDimension * 2 / 35;

        //Coin Text Layout Size
        FrameLayout.LayoutParams coinBtnLayout = (FrameLayout.LayoutParams) findViewById(R.id.btnCoin).getLayoutParams();
        coinBtnLayout.width = CommonUtils.scaleWidth(75);
        coinBtnLayout.rightMargin = CommonUtils.scaleWidth(27);
        //Coin Text Size
        ((TextView) findViewById(R.id.btnCoin)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.btnCoin)).setTypeface(GamePreferences.appTypeface);

        //Diamond Layout Size
        targetDimension = CommonUtils.scaleWidth(35);
        LinearLayout.LayoutParams diamLayout = (LinearLayout.LayoutParams) findViewById(R.id.frmdiam).getLayoutParams();
        diamLayout.height = targetDimension;
        // The diamond frame has the same 130:35 shape, with a left margin of 5/35 of its height
        // instead.
        diamLayout.width = targetDimension * 130 / 35;
        diamLayout.leftMargin = targetDimension * 5 / 35;


        //Diamond Text Layout Size
        FrameLayout.LayoutParams diamBtnLayout = (FrameLayout.LayoutParams) findViewById(R.id.btnDiam).getLayoutParams();
        diamBtnLayout.width = CommonUtils.scaleWidth(75);
        diamBtnLayout.rightMargin = CommonUtils.scaleWidth(27);
        //Diamond Text Size
        ((TextView) findViewById(R.id.btnDiam)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.btnDiam)).setTypeface(GamePreferences.appTypeface);

        //Progress bar layout size
        ((ProgressBar) findViewById(R.id.progressBar)).setProgressDrawable(getResources().getDrawable(R.drawable.progress_level));
        // The same fractional-stake percentage as in refreshHomeViews, set here so the bar is
        // correct before the first resume.
        int mStakeFloat = (int) ((GamePreferences.getStakeFloat() - (int) GamePreferences.getStakeFloat()) * 100);
        ((ProgressBar) findViewById(R.id.progressBar)).setProgress(mStakeFloat);
        FrameLayout.LayoutParams progLayout = (FrameLayout.LayoutParams) findViewById(R.id.progressBar).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(12);
        progLayout.height = targetDimension;
        // The progress bar keeps 95:12 and has a left margin of 3/12 of its height. A height of 24
        // gives a width of 190 and a margin of 6.
        progLayout.width = targetDimension * 95 / 12;
        progLayout.leftMargin = targetDimension * 3 / 12;

        //Level Text Size
        ((TextView) findViewById(R.id.tvUserLevel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) findViewById(R.id.tvUserLevel)).setTypeface(GamePreferences.appTypeface);
        ((TextView) findViewById(R.id.txtlv)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
        ((TextView) findViewById(R.id.txtlv)).setTypeface(GamePreferences.appTypeface);

        FrameLayout.LayoutParams tvLevelNoLayout = (FrameLayout.LayoutParams) findViewById(R.id.imgUserLevel).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(15);
        tvLevelNoLayout.width = targetDimension;
        tvLevelNoLayout.height = targetDimension;


        ImageView[] partyModes = new ImageView[5];
        //Party mode layout sizes
        partyModes[0] = (ImageView) findViewById(R.id.ffClassicMode);
        partyModes[1] = (ImageView) findViewById(R.id.ffChallengeMode);
        partyModes[2] = (ImageView) findViewById(R.id.ffProMode);
        partyModes[3] = (ImageView) findViewById(R.id.ffLuxuryStore);
        partyModes[4] = (ImageView) findViewById(R.id.ffMiniGames);

        // All five tiles get the same 129:164 size. The left margin is 25/164 and the bottom
        // margin 10/164 of the height. A height of 328 gives a width of 258, a left margin of 50
        // and a bottom margin of 20.
        for (int i = 0; i < 5; i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) partyModes[i].getLayoutParams();
            targetDimension = CommonUtils.scaleWidth(164);
            layoutParams.height = targetDimension;
            layoutParams.width = targetDimension * 129 / 164;
            layoutParams.leftMargin = targetDimension * 25 / 164;
            layoutParams.bottomMargin = targetDimension * 10 / 164;
        }

        //Lux Store margin
        LinearLayout.LayoutParams luxStoreLayout = (LinearLayout.LayoutParams) findViewById(R.id.ffLuxuryStore).getLayoutParams();
        // Only the luxury-store tile gets a right margin, set after the loop so it is not
        // overwritten.
        luxStoreLayout.rightMargin = CommonUtils.scaleWidth(5);

        //Spinner button
        findViewById(R.id.btn_spin).setClickable(false);


        // Label and badge fields are bound here. updateBadgeCounts relies on the badge fields, so
        // this method must run before any refresh.
        freeCoinLabel = (TextView) findViewById(R.id.txtfreecoin);
        rateUsLabel = (TextView) findViewById(R.id.txtrateus);
        questLabel = (TextView) findViewById(R.id.txtquest);
        moreGamesLabel = (TextView) findViewById(R.id.txtmoregame);
        achieveLabel = (TextView) findViewById(R.id.txtachive);
        shareLabel = (TextView) findViewById(R.id.txtsharegame);
        offerLabel = (TextView) findViewById(R.id.txtoffer);
        inviteLabel = (TextView) findViewById(R.id.txtInvite);
        dailyQuestBadge = (TextView) findViewById(R.id.tvDailyQuests);
        achievementBadge = (TextView) findViewById(R.id.tvAchievements);
        freeCoinBadge = (TextView) findViewById(R.id.tvFreeCoins);
        TextView[] sideLabels = new TextView[]{freeCoinLabel, rateUsLabel, questLabel, moreGamesLabel, achieveLabel, shareLabel, offerLabel, inviteLabel};
        for (TextView label : sideLabels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(8));
            label.setTypeface(GamePreferences.appTypeface);
        }
        TextView[] sideBadges = new TextView[]{freeCoinBadge, dailyQuestBadge, achievementBadge};
        for (TextView badge : sideBadges) {
            badge.setTypeface(GamePreferences.appTypeface);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
            // Badges start invisible and empty. updateBadgeCounts shows them when a count is above
            // zero.
            badge.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) badge.getLayoutParams();
            parameters.height = parameters.width = CommonUtils.scaleWidth(20);
            parameters.rightMargin = CommonUtils.scaleWidth(-2);
            badge.setText("");
        }
        //Top buttons
        ImageView btnLeaderBoard = findViewById(R.id.btnLeadreBoard);
        ImageView btnHelp = findViewById(R.id.btnHelp);
        ImageView btnSetting = findViewById(R.id.btnSetting);
        ImageView[] topButtons = new ImageView[]{btnLeaderBoard, btnHelp, btnSetting};
        for (ImageView btn: topButtons) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) btn.getLayoutParams();
            // The first assignment sets both sides to the scaled height, and the next line widens
            // the width to a 65:52 ratio. A height of 104 gives a width of 130.
            p.height = p.width = CommonUtils.scaleWidth(52);
            p.width = p.height * 65 / 52;
            p.rightMargin = CommonUtils.scaleWidth(2);
        }
        LinearLayout.LayoutParams lintopLayout = (LinearLayout.LayoutParams) findViewById(R.id.lintop).getLayoutParams();
        lintopLayout.width = CommonUtils.scaleWidth(200);

        //Side Buttons
        btnMoreGame = findViewById(R.id.btnMoreGame);
        btnFreeCoin = findViewById(R.id.btnFreeCoin);
        btnOffer = findViewById(R.id.btnOffer);
        btnInvait = findViewById(R.id.btnInvait);
        btnAchive = findViewById(R.id.btnAchive);
        btnQuest = findViewById(R.id.btnQuest);
        btnRateUs = findViewById(R.id.btnRateUs);
        btnShare = findViewById(R.id.btnShare);
        ImageView[] sideButtons = new ImageView[]{btnMoreGame, btnFreeCoin, btnOffer, btnInvait, btnAchive, btnQuest, btnRateUs, btnShare};
        for (ImageView btn: sideButtons) {
            // The side buttons mix axes: the width comes from scaleHeight(55) and the height from
            // scaleWidth(50).
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) btn.getLayoutParams();
            p.width = CommonUtils.scaleHeight(55);
            p.height = CommonUtils.scaleWidth(50);
        }

        //Spin Button Layout parent
        FrameLayout.LayoutParams spinBtnParentLayout = (FrameLayout.LayoutParams) findViewById(R.id.frmspin).getLayoutParams();
        // The spin area keeps 125:80, and its bottom margin is 30/80 of its height. A height of
        // 160 gives a width of 250 and a margin of 60.
        targetDimension = CommonUtils.scaleWidth(80);
        spinBtnParentLayout.height = targetDimension;
        spinBtnParentLayout.width = targetDimension * 125 / 80;
        spinBtnParentLayout.bottomMargin = targetDimension * 30 / 80;
        spinBtnParentLayout.rightMargin = CommonUtils.scaleWidth(5);

        FrameLayout.LayoutParams linelayout = (FrameLayout.LayoutParams) findViewById(R.id.img_line).getLayoutParams();
        linelayout.height = CommonUtils.scaleWidth(13);

        //Spinner button
        FrameLayout.LayoutParams spinnerbutton = (FrameLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(70);
        spinnerbutton.height = targetDimension;
        spinnerbutton.width = targetDimension * 107 / 70;


        FrameLayout.LayoutParams spinnerbuttonOuter = (FrameLayout.LayoutParams) findViewById(R.id.rndouter_main).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(107);
        spinnerbuttonOuter.height = targetDimension;
        spinnerbuttonOuter.width = targetDimension;

        FrameLayout.LayoutParams spinBtnLayout = (FrameLayout.LayoutParams) findViewById(R.id.btn_spin).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(53);
        spinBtnLayout.height = targetDimension;
        spinBtnLayout.width = targetDimension;
        spinBtnLayout.topMargin = CommonUtils.scaleWidth(15);


        FrameLayout.LayoutParams spinTxtLayout = (FrameLayout.LayoutParams) findViewById(R.id.txtspin).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(10);
        spinTxtLayout.width = targetDimension * 20 / 10;
        spinTxtLayout.height = targetDimension;
        spinTxtLayout.topMargin = CommonUtils.scaleWidth(15);

        FrameLayout.LayoutParams spinWheelLayout = (FrameLayout.LayoutParams) findViewById(R.id.roundspinner).getLayoutParams();
        targetDimension = CommonUtils.scaleWidth(100);
        spinWheelLayout.height = targetDimension;
        spinWheelLayout.width = targetDimension;
        spinWheelLayout.topMargin = CommonUtils.scaleWidth(4);
    }
    private void shareGame() {
        // Builds a plain-text share of the store link for this package. If no app handles
        // ACTION_SEND, startActivity throws, and the touch listener's catch logs it.
        final String strMessage = "Download Most Amazing Bhabhi Game to Improve Your Judgement Skills :  http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, strMessage);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "BHABHI");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private void showWatchAdDialog() {
        // The offer appears only when a rewarded ad is ready, the device is online and ads are not
        // removed. Otherwise the call does nothing.
        if (GamePreferences.getInstance().getAdHelperInstance().isRewardedAvailable() && GamePreferences.isNetworkConnected(this) && !GamePreferences.isAdsRemoved()) {
            final AlertDialog alertDialog = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog))
                    .setTitle(getResources().getString(R.string.hsWatchAD)).setCancelable(false)
                    .setMessage(getResources().getString(R.string.hsWatchadtoget))
                    .setIcon(R.mipmap.img_vid)
                    .setPositiveButton(getResources().getString(R.string.hs_TextYES), null)
                    .setNegativeButton(getResources().getString(R.string.hs_NoThanks), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Decline taps within 700 ms of the last accepted tap, on any path
                            // that shares lastClickTime, are ignored.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                            dialog.dismiss();
                        }
                    }).create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(final DialogInterface dialogInterface) {
                    AlertDialog ad = (AlertDialog) dialogInterface;
                    final Button b = ad.getButton(DialogInterface.BUTTON_POSITIVE);
                    // The positive button has no listener and is made unclickable and grey. The
                    // countdown below is the only way the ad starts.
                    b.setClickable(false);
                    ad.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#A3A3A3"));
                    CommonUtils.isLoading = false;
                    b.getText();
                    // A four-second countdown that ticks every second shows whole seconds on the
                    // button; for example, 2999 ms left shows " 02". When it ends, it acts only if
                    // the dialog is still showing.
                    new CountDownTimer(4000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            int seconds = (int) (millisUntilFinished / 1000) % 60;
                            b.setText(getResources().getString(R.string.hs_AdStart) + String.format(" %02d", seconds));
                        }

                        public void onFinish() {
                            if (((AlertDialog) dialogInterface).isShowing()) {
                                dialogInterface.dismiss();
                                // The ad plays only when nothing is loading and no rate dialog is
                                // open. The dialog closes either way.
                                if (!CommonUtils.isLoading && !CommonUtils.isRateDialogShowing) {
                                    GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new ResultCallback() {
                                        @Override
                                        public void onRewarded() {
                                            super.onRewarded();
                                            // The reward callback may arrive off the main thread,
                                            // so the 100-coin credit is posted to the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    animateCoinGain(100);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }

                    }.start();
                }

            });
            // The same guard and window-flag sequence as in the continue dialog, so the dialog
            // keeps full-screen mode.
            if (!isFinishing() && !alertDialog.isShowing()) {
                alertDialog.getWindow().setFlags(8, 8);
                alertDialog.show();
                //Show Full Screen
                alertDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
                alertDialog.getWindow().clearFlags(8);
                overridePendingTransition(R.anim.scale_alpha_in, 0);
            }

        }
    }

    private void animateSpinner() {
        ImageView ivForward = (RoundedImageView) findViewById(R.id.roundspinner);
        ivForward.setVisibility(View.VISIBLE);

        // The wheel spins 360 degrees around its centre every 1500 ms, at an even speed and
        // without end. The frame animation of the outer ring starts at the same time.
        RotateAnimation ranime = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ranime.setRepeatMode(Animation.RESTART);
        ranime.setDuration(1500);
        ranime.setRepeatCount(Animation.INFINITE);
        ranime.setInterpolator(new LinearInterpolator());
        ivForward.startAnimation(ranime);
        startSpinnerBackgroundAnimation();
    }

    /**
     * Returns the drawable as a quality-100 JPEG encoded in Base64. Base64.DEFAULT inserts line
     * breaks into the text.
     */
    String encodeImageResource(int resId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    void saveDefaultAvatar() {
        // Picks one of five drawables, named "a" plus a number from 1 to 5 (nextInt(5) + 1), and
        // stores it as the profile image with a true flag.
        String file="a"+(new Random().nextInt(5) + 1);
        GamePreferences.saveProfileImage(encodeImageResource(getResources().getIdentifier(file, "drawable", getPackageName())), true);
    }

    void loadProfileImage() {
        {
            try {
                // A URL or short value is treated as a file path and re-encoded
                if (URLUtil.isValidUrl(GamePreferences.getLastLanguage()) || GamePreferences.getLastLanguage().length() < 1000) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bi = BitmapFactory.decodeFile(GamePreferences.getLastLanguage(), options);
                    bi = Bitmap.createScaledBitmap(bi, 100, 100, true);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bi.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                    GamePreferences.saveProfileImage(encodedImage, false);
                } else {

                    // Longer values are taken as Base64 already. Only a decode that yields no
                    // bytes replaces them, and invalid Base64 throws into the same catch.
                    byte[] imageAsBytes = Base64.decode(GamePreferences.getLastLanguage(), Base64.DEFAULT);
                    if (imageAsBytes == null || imageAsBytes.length == 0) {
                        saveDefaultAvatar();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                saveDefaultAvatar();
            }
        }
    }

    public void bindProfileViews(MyImageView ivUserImage, TextView txtUserName) {

        // The name comes from getDefaultTableName, and the picture from the same stored Base64
        // string that loadProfileImage normalises.
        txtUserName.setText(GamePreferences.getDefaultTableName());
        ivUserImage.loadBase64Image(GamePreferences.getLastLanguage(), this);

    }
    public void saveCurrentDate() {

        Calendar calendar = Calendar.getInstance();
        // The day of the month, zero-based month and year saved here are read back by
        // checkDailyRewardPopup on the next launch.
        GamePreferences.setLastLoginDay(calendar.get(Calendar.DATE));
        GamePreferences.setLastLoginMonth(calendar.get(Calendar.MONTH));
        GamePreferences.setLastLoginYear(calendar.get(Calendar.YEAR));

    }
    public boolean isPlayServicesAvailable() {
        // Returns the network check, which decides whether checkForAppUpdate runs at all.
        return CommonUtils.getInstance().isNetworkConnected(getApplicationContext());
    }

    public boolean isProcessRestarted() {

        // A stored process id of 0 means none has been recorded, so no restart is reported. Any
        // other stored id that differs from the current process ends all of this task's activities
        // and relaunches Splash. The caller must return right after a true result.
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {

            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
            finishAffinity();

            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }

        return false;
    }

    // Animate Daimond Gain with gain amount
    private void animateDiamondGain(final Integer amount) {
        // Places a rising number near the diamond readout and credits the diamonds when it stops.
        // The stored balance changes only in onAnimationEnd, so the amount is credited only if the
        // animation completes.
        final int[] location = new int[2];
        findViewById(R.id.btnDiam).getLocationInWindow(location);

        final int coinGainEndX = location[0];
        final int coinGainEndY = location[1] + CommonUtils.scaleWidth(25);


        final ImageView ivGain = new ImageView(this);
        // The label reads "+" or "-" followed by the absolute amount, compact-formatted. A minus
        // sign makes buildNumberBitmap use the large digits.
        ivGain.setImageBitmap(buildNumberBitmap((amount < 0 ? "-" : "+") + CommonUtils.formatCompactNumber(amount < 0 ? -amount : amount)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = CommonUtils.scaleWidth(20);
        ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(ivGain, layoutParams);

        ivGain.setX(coinGainEndX);
        // The image starts scaleWidth(25) below the end point, and TRANSLATION_Y animates toward
        // coinGainEndY. The alpha animator runs from 1 to 1, so the image stays opaque.
        ivGain.setY(CommonUtils.scaleWidth(25) + coinGainEndY);

        ObjectAnimator translateY = ObjectAnimator.ofFloat(ivGain, View.TRANSLATION_Y, coinGainEndY);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(ivGain, View.ALPHA, 1f, 1f);
        final AnimatorSet animatorSet;
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY, fadeInOut);
        // The duration is the stored speed value times 2000 ms. A value of 0.5 gives 1000 ms.
        animatorSet.setDuration((long) (GamePreferences.getSliderValue() * 2000.0f));
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivGain.setVisibility(View.GONE);
                // The diamond total is stored before the label is redrawn, so the label shows the
                // new balance.
                GamePreferences.setDiamonds(GamePreferences.getDiamonds() + amount);
                ((TextView) findViewById(R.id.btnDiam)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getDiamonds()));

                final ViewGroup parent = (ViewGroup) ivGain.getParent();
                try {
                    // The hidden image is removed one second later, through its parent captured
                    // now.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(ivGain);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });


        animatorSet.start();
    }

    // Animate coin Gain with gain amount
    private void animateCoinGain(final long amount) {
        // The coin version of the gain animation. It moves the same way and credits coins through
        // saveTimestamp, whose value the coin readout shows, only when the animation ends.
        final int[] location = new int[2];
        findViewById(R.id.btnCoin).getLocationInWindow(location);
        final int coinGainEndX = location[0];
        final int coinGainEndY = location[1] + CommonUtils.scaleWidth(25);

        final ImageView ivGain = new ImageView(this);
        ivGain.setImageBitmap(buildNumberBitmap((amount < 0 ? "-" : "+") + CommonUtils.formatCompactNumber(amount < 0 ? -amount : amount)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = CommonUtils.scaleWidth(20);
        ((FrameLayout) findViewById(R.id.frm_parentHome)).addView(ivGain, layoutParams);

        ivGain.setX(coinGainEndX);
        ivGain.setY(CommonUtils.scaleWidth(25) + coinGainEndY);

        ObjectAnimator translateY = ObjectAnimator.ofFloat(ivGain, View.TRANSLATION_Y, coinGainEndY);
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(ivGain, View.ALPHA, 1f, 1f);
        final AnimatorSet animatorSet;
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY, fadeInOut);
        // The duration is the stored speed value times 2000 ms, the same as for diamonds.
        animatorSet.setDuration((long) (GamePreferences.getSliderValue() * 2000.0f));
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivGain.setVisibility(View.GONE);
                // The coin total is updated and the label redrawn in the end callback. Handler
                // codes 12, 15, 16 and 37 and the rewarded ad all depend on this step for the
                // credit itself.
                GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + amount);
                ((TextView) findViewById(R.id.btnCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
                final ViewGroup parent = (ViewGroup) ivGain.getParent();
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(ivGain);
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });


        animatorSet.start();
    }


    /**
     * This clears all eleven daily quest counters, claim flags and completed flags. It is called when a new daily
     * reward is granted.
     */
    public static void resetPlayerStats() {
        // Each of the three groups covers the same eleven slots, in the order updateBadgeCounts
        // uses: counter 28, counters 19 to 27, then the master counter.
        GamePreferences.recordAchievement28Progress(0);
        GamePreferences.recordAchievement19Progress(0);
        GamePreferences.recordAchievement20Progress(0);
        GamePreferences.recordAchievement21Progress(0);
        GamePreferences.recordAchievement22Progress(0);
        GamePreferences.recordAchievement23Progress(0);
        GamePreferences.recordAchievement24Progress(0);
        GamePreferences.recordAchievement25Progress(0);
        GamePreferences.recordAchievement26Progress(0);
        GamePreferences.recordAchievement27Progress(0);
        GamePreferences.recordMasterAchievementProgress(0);

        GamePreferences.setAchievement28Collected(false);
        GamePreferences.setAchievement19Collected(false);
        GamePreferences.setAchievement20Collected(false);
        GamePreferences.setAchievement21Collected(false);
        GamePreferences.setAchievement22Collected(false);
        GamePreferences.setAchievement23Collected(false);
        GamePreferences.setAchievement24Collected(false);
        GamePreferences.setAchievement25Collected(false);
        GamePreferences.setAchievement26Collected(false);
        GamePreferences.setAchievement27Collected(false);
        GamePreferences.setMasterAchievementCollected(false);

        GamePreferences.setAchievement28Completed(false);
        GamePreferences.setAchievement19Completed(false);
        GamePreferences.setAchievement20Completed(false);
        GamePreferences.setAchievement21Completed(false);
        GamePreferences.setAchievement22Completed(false);
        GamePreferences.setAchievement23Completed(false);
        GamePreferences.setAchievement24Completed(false);
        GamePreferences.setAchievement25Completed(false);
        GamePreferences.setAchievement26Completed(false);
        GamePreferences.setAchievement27Completed(false);
        GamePreferences.setMasterAchievementCompleted(false);
    }


    private void openLeaderboard() {
        try {
            // When online and signed in, the leaderboard opens for the current account. Otherwise
            // a sign-in starts. Offline, a toast is shown. Any exception falls back to sign-in as
            // well.
            if (GamePreferences.isNetworkConnected(HomeScreenNew.this)) {
                if (leaderboardHelper.isSignedIn()) {
                    leaderboardHelper.showLeaderboard(leaderboardHelper.getAccount());
                } else {
                    leaderboardHelper.signIn(false);
                }
            } else {
                Toast.makeText(HomeScreenNew.this, getResources()
                                .getString(R.string._TextCrosscheckConnectivity),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            leaderboardHelper.signIn(false);
            ex.printStackTrace();
        }
    }

    private void openHelp() {
        Intent mIntent = new Intent(getApplicationContext(), Help.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.outfromleft, R.anim.intoright);
    }

    private void showPendingScoreCard() {
        // Shows a 1000-coin bonus collect popup once. The pending flag set by
        // checkDailyRewardPopup is cleared right after.
        if (GamePreferences.isDailyBonusPending()) {
            new PopUpCollectCoins(false, HomeScreenNew.this, PopUpCollectCoins.TYPE_BONUS, 1000L, 0);
            GamePreferences.setDailyBonusPending(false);
        }
    }

    private void completeUpdate() {
        // Reached only from the install listener, which is registered only when appUpdateManager
        // exists.
        appUpdateManager.completeUpdate();
    }

    private void checkForAppUpdate() {
        // Without a connection, or below API 21, no manager is created, and onStart and onStop
        // skip the listener.
        if (!isPlayServicesAvailable()) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(HomeScreenNew.this);

            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new com.google.android.play.core.tasks.OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>() {
                       @Override
                       public void onSuccess(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
                           Log.d("inappupdate", "onSuccess: " + appUpdateInfo.updateAvailability());
                           // The update flow starts only when the availability is 2 and update
                           // type 0 is allowed. It uses request code 100, and a failure to send
                           // the intent is only logged.
                           if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(0)) {
                               try {
                                   appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, HomeScreenNew.this, updateRequestCode);
                               } catch (IntentSender.SendIntentException e) {
                                   e.printStackTrace();
                               }
                           }
                       }
                   }
            ).addOnFailureListener(new com.google.android.play.core.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("inappupdate", "onFailure: " + e.getMessage());
                        }
                    }
            );
            // The listener is registered in `onStart`, which follows this call from `onCreate`,
            // and removed in `onStop`. When it reaches its completing state, `completeUpdate` is
            // called.
        }

    }

    // Opens the screen that belongs to a daily quest or an achievement
    private void routeRequestedScreen(Boolean isQuest, int index) {
        // Daily quests and achievements use separate index sets. Quest indexes follow
        // questThresholds and achievement indexes follow the badge arrays. Before starting a game,
        // each branch scrolls the mode strip to the tile it opens.
        if (isQuest) {
            Log.d("IMPLEMENT_DATA", "Quest: " + index);
            // Index 10 is the master quest. It is redirected to the first of slots 0 to 9 whose
            // count is below its target. If all ten are done, the index stays 10 and no branch
            // below matches. This step reads questThresholds, so updateBadgeCounts must have run.
            if (index == 10) {
                // Pick the first quest that is not finished yet
                for (int i = 0; i < questThresholds.length - 1; i++) {
                    if (questProgress[i] < questThresholds[i]) {
                        index = i;
                        break;
                    }
                }
            }
            // Quest slots 0 to 2 open Classic, Challenge and Pro with speedMedium.
            if (index == 0) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 1) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffChallengeMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Challenge", CommonUtils.speedMedium);
            } else if (index == 2) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffProMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Pro", CommonUtils.speedMedium);
            } else if (index == 3) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                // Quest and achievement targets for player-count variants pass that player count
                // (3, 5 or 6) as the same `NewGame` extra.
                openNewGame("Classic", CommonUtils.speedSlow);
            } else if (index == 4) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 5) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedFast);
            } else if (index == 6) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedTurbo);
            } else if (index == 7) {
                // Quest slot 7 opens the spinner, slot 8 the mini-games and slot 9 the free-coin
                // dialog.
                openScreen(MySpinnerClass.class);
            } else if (index == 8) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffMiniGames);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openScreen(Minigames.class);
            } else if (index == 9) {
                new FreeCoinDialog(this).setDismissCallback(new CollectListener() {
                    @Override
                    public void onComplete() {
                    }
                });
            }
        } else {
            Log.d("IMPLEMENT_DATA", "Achievement: " + index);
            // Achievement indexes 0 to 4 open Classic and 5 to 6 open Challenge and Pro, all at
            // speedMedium.
            if (index == 0) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 1 || index == 2 || index == 3) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 4) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 5) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffChallengeMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Challenge", CommonUtils.speedMedium);
            } else if (index == 6) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffProMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Pro", CommonUtils.speedMedium);
            } else if (index == 7) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedSlow);
            } else if (index == 8) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 9) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedFast);
            } else if (index == 10) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedTurbo);
            } else if (index == 11) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffMiniGames);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openScreen(Minigames.class);
            } else if (index == 12 || index == 13 || index == 14) {
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.hsvButtonScroll);
                ImageView modeView = (ImageView) findViewById(R.id.ffClassicMode);
                scrollView.scrollTo(modeView.getLeft(), modeView.getTop());
                openNewGame("Classic", CommonUtils.speedMedium);
            } else if (index == 15) {
                new FreeCoinDialog(this).setDismissCallback(new CollectListener() {
                    @Override
                    public void onComplete() {
                    }
                });
            } else if (index == 16) {
                openScreen(MySpinnerClass.class);
            } else if (index == 17) {
                Intent mIntent = new Intent(this, CoinMarket.class);
                mIntent.putExtra("isShowAds", false);
                startActivity(mIntent);
                overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }
}
