/*
 * Shows either the achievements list or the daily-quest list and lets the player claim coin and
 * diamond rewards for finished entries. The choice comes from the boolean intent extra
 * "isAchievements", which defaults to true. onCreate sizes the fixed views and installs a reward
 * handler, and populateItems builds one row per entry 150 ms later from GamePreferences counts and
 * claimed flags. Claim opens PopUpCollectCoins with the row's amounts, while 2x Claim first offers
 * a rewarded video and then opens it with doubled amounts. A message with what 34 posted to the
 * static messageHandler carries JSON "coins" and "diams" into collectReward, which credits the
 * player, saves the claimed flag for selectedIndex and redraws that row. Go closes the screen and
 * sends HomeScreenNew a message with what 38 naming the list and the row.
 */
package com.dorlario.bhabhi;

import EvdaNex.AdCompleteListener;
import EvdaNex.NativeAdCallback;
import EvdaNex.ResultCallback;

import dialog.MiniGameDialog;
import app.popup.PopUpCollectCoins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Extends the platform Activity directly, so the theme is applied in code in onCreate, and
 * hideSystemUi and onWindowFocusChanged keep the window in immersive mode.
 */
public class AchivementClass extends Activity {

    /**
     * Static, so other screens can post reward results here. It is replaced on every onCreate, so
     * only the newest instance receives them, and set to null when that instance is destroyed.
     */
    public static Handler messageHandler;
    /**
     * Instance copy of the handler that is also stored in messageHandler; onDestroy uses it to
     * clear pending messages and to tell whether the static field still points at this instance's
     * handler.
     */
    private Handler rewardHandler;
    /**
     * Read from the intent in onCreate. True selects the 18-row achievements list and false the
     * 11-row daily-quest list; it also picks the dialog title in watchAdForDoubleReward and is
     * sent negated as "iqg" by Go.
     */
    private boolean isAchievements;
    /**
     * Row index of the last Claim or 2x Claim press, read from the button's tag. It stays -1 until
     * such a press, and collectReward uses it both to pick the row in itemLayouts and to choose
     * which claimed flag to save.
     */
    int selectedIndex = -1;

    /**
     * Item rows in creation order, one per title. The native ad row is never added here, so
     * position i matches index i of the reward arrays and the tag on that row's buttons.
     */
    ArrayList<LinearLayout> itemLayouts = new ArrayList<>();

    /**
     * Time of the last accepted press, from SystemClock.elapsedRealtime. Every Claim, 2x Claim and
     * Go button on every row shares it, so one press blocks all of them for the next 1000 ms.
     */
    private long lastClickTime = 0;

    private boolean isProcessing = false;


    /**
     * Holder inside the ad row. It stays null when no ad row is built, and the ad-loaded callback
     * checks it before inserting the ad view.
     */
    FrameLayout nativeAdContainer = null;

    /**
     * Credits a reward and locks the row that was claimed. The coin amount is added to the value
     * read by GamePreferences.getTimestamp and written back through saveTimestamp, and dimAmount
     * is added to the diamond count. In this class it is reached only from the handler built in
     * initMessageHandler, after a message with what 34.
     */
    private void collectReward(long coins, int dimAmount) {
        Log.d("Chips", "CollectBootValueOfUser: " + coins);
        GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + coins);
        GamePreferences.setDiamonds(GamePreferences.getDiamonds() + dimAmount);
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);


        // The list is chosen from the intent extra with the same default as the isAchievements
        // field. setClaimedFlag maps indexes the same way the flag arrays in populateItems read
        // them, so a reloaded list shows this row as claimed.
        setClaimedFlag(getIntent().getBooleanExtra("isAchievements", true), selectedIndex);


        // Needs populateItems to have run and a claim press to have set selectedIndex;
        // itemLayouts.get throws IndexOutOfBoundsException for -1 or for an empty list.
        LinearLayout layout = itemLayouts.get(selectedIndex);
        ((TextView) layout.findViewById(R.id.btnClaim2x)).setTag(selectedIndex);
        // Both buttons get the same disabled, claimed look that the claimed branch of
        // populateItems gives and are then hidden below, so the row ends in the state a fresh load
        // of a claimed entry would produce.
        layout.findViewById(R.id.btnClaim2x).setClickable(false);
        layout.findViewById(R.id.btnClaim2x).setEnabled(false);
        ((TextView) layout.findViewById(R.id.btnClaim2x)).setBackgroundResource(R.drawable.btn_2xclaim);
        ((TextView) layout.findViewById(R.id.btnClaim2x)).setTag(selectedIndex);
        ((TextView) layout.findViewById(R.id.btnClaim2x)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
        ((TextView) layout.findViewById(R.id.btnClaim2x)).setText("CLAIMED 2x");

        ((TextView) layout.findViewById(R.id.btnClaim)).setTag(selectedIndex);
        layout.findViewById(R.id.btnClaim).setClickable(false);
        layout.findViewById(R.id.btnClaim).setEnabled(false);
        ((TextView) layout.findViewById(R.id.btnClaim)).setBackgroundResource(R.drawable.btn_claim);
        ((TextView) layout.findViewById(R.id.btnClaim)).setTag(selectedIndex);
        ((TextView) layout.findViewById(R.id.btnClaim)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
        ((TextView) layout.findViewById(R.id.btnClaim)).setText("CLAIMED");

        // Only the completed label stays visible; Go is hidden too, although a claimable row
        // already had it hidden.
        layout.findViewById(R.id.tvCompleted).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.btnGo).setVisibility(View.GONE);
        layout.findViewById(R.id.btnClaim).setVisibility(View.GONE);
        layout.findViewById(R.id.btnClaim2x).setVisibility(View.GONE);
    }

    /**
     * Puts a centred spinner, scaleWidth(15) on each side, into the native ad holder as a
     * placeholder. The ad-loaded callback clears it with removeAllViews when an ad arrives; if no
     * ad arrives, the spinner stays.
     */
    private void addProgressBar(FrameLayout iconLayout) {
        ProgressBar progressBar = new ProgressBar(this);
        int p = CommonUtils.scaleWidth(15);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(p, p, Gravity.CENTER);
        progressBar.setLayoutParams(layoutParams);
        iconLayout.addView(progressBar);
    }

    /**
     * Sizes the fixed parts of the screen from CommonUtils scale values and wires the close
     * button. Each size keeps an aspect ratio by deriving one side from the other: if
     * scaleWidth(365) returned 730 px, the container width would be 730 * 626 / 365 = 1252 px.
     * Integer division truncates, so a derived side can come out a pixel short.
     */
    @SuppressLint("WrongViewCast")
    private void setupViews() {

        ViewGroup.LayoutParams layoutParams;

        int height, width;

        // The casts to LinearLayout.LayoutParams and FrameLayout.LayoutParams depend on each
        // view's parent in layout_achivements; if a parent's type changes there, these casts throw
        // ClassCastException.
        layoutParams = findViewById(R.id.frmContainer).getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(365);
        ((LinearLayout.LayoutParams) layoutParams).width = height * 626 / 365;

        // The top margin uses scaleHeight while the size uses scaleWidth, so the gap follows the
        // screen height independently of the panel size.
        layoutParams = findViewById(R.id.MainBackground).getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(270);
        ((FrameLayout.LayoutParams) layoutParams).width = height * 565 / 270;
        ((FrameLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleHeight(60);

        layoutParams = findViewById(R.id.TitleText).getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(30);
        ((FrameLayout.LayoutParams) layoutParams).width = height * 191 / 30;
        ((FrameLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleWidth(19);

        layoutParams = findViewById(R.id.mScrollView).getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleHeight(5);


        // The close button is square, with scaleWidth(40) used for both sides.
        layoutParams = findViewById(R.id.btnClose).getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).width = width = CommonUtils.scaleWidth(40);
        ((FrameLayout.LayoutParams) layoutParams).height = width;
        ((FrameLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleWidth(10);


        // Closing asks the ad helper for an interstitial with no callback and sets
        // HomeScreenNew.pendingPurchaseRefresh to true, where Go sets it to false. It then plays
        // the click sound and finishes with the intoright exit animation.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GamePreferences.getInstance().getAdHelperInstance().showInterstitial(null);
                HomeScreenNew.pendingPurchaseRefresh = true;

                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
                finish();
                overridePendingTransition(0, R.anim.intoright);
            }
        });
    }


    /**
     * Builds a dialog offering a rewarded video that cannot be dismissed by tapping outside or
     * pressing back. Watch asks the ad helper for the video, and the counters, MiniGameDialog and
     * listener all run inside onRewarded. Cancel plays the click sound and closes the dialog.
     * Resources, sound and the finishing check all go through CommonUtils.currentActivity, which
     * onResume sets to this screen, so the screen must have been resumed first.
     */
    private void showWatchVideoDialog(String message, String dialogTitle, AdCompleteListener listener) {
        AlertDialog alertD = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_Light_Dialog)).setTitle(dialogTitle).setCancelable(false).setMessage(message).setIcon(R.mipmap.img_vid).setPositiveButton(CommonUtils.currentActivity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {

                SoundManager.getInstance(CommonUtils.currentActivity).playSound(SoundManager.buttonClickSound);
                // Only onRewarded is overridden here, so nothing in this block runs unless the
                // helper reports a reward.
                GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new ResultCallback() {
                    @Override
                    public void onRewarded() {
                        super.onRewarded();

                        ArrayList<String> tempArraylist = new ArrayList<String>();
                        // Achievement 27 is the count on the quest list's Watch Video row and
                        // achievement 12 the count on the achievement list's Watch Video row, so
                        // one video advances both lists. Each record call gets the incremented
                        // count, and a true return adds a "q-" or "a-" label.
                        if (GamePreferences.recordAchievement27Progress(GamePreferences.getAchievement27Count() + 1)) {
                            tempArraylist.add("q-Watch Video");
                        }

                        if (GamePreferences.recordAchievement12Progress(GamePreferences.getAchievement12Count() + 1)) {
                            tempArraylist.add("a-Watch Video");
                        }
                        // The mini game dialog is constructed even when both record calls returned
                        // false and the label list is empty.
                        new MiniGameDialog(AchivementClass.this, tempArraylist);

                        // The listener is optional; watchAdForDoubleReward passes one that opens
                        // the doubled reward popup.
                        if (null != listener) {
                            listener.onAdComplete();
                        }
                        dialog.dismiss();
                    }
                });

            }
        }).setNegativeButton(CommonUtils.currentActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                SoundManager.getInstance(CommonUtils.currentActivity).playSound(SoundManager.buttonClickSound);
                dialog.dismiss();
            }
        }).create();
        // The dialog is shown only while the current activity is not finishing. The window is made
        // not focusable before show and gets the activity's system UI flags, and then focus is
        // allowed again. A dialog that took focus on show would otherwise bring the system bars
        // back over the immersive screen.
        if (!CommonUtils.currentActivity.isFinishing() && !alertD.isShowing()) {
            alertD.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertD.show();
            alertD.getWindow().getDecorView().setSystemUiVisibility(CommonUtils.currentActivity.getWindow().getDecorView().getSystemUiVisibility());
            alertD.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // The enter animation is requested on CommonUtils.currentActivity, not on the dialog.
            CommonUtils.currentActivity.overridePendingTransition(R.anim.scale_alpha_in, 0);
        }
    }


    /**
     * Creates the handler that receives reward results and stores it in both the static
     * messageHandler and rewardHandler. Only messages with what 34 do anything: obj is turned into
     * a string, parsed as JSON with "coins" read as a long and "diams" as an int, and the values
     * go to collectReward.
     */
    private void initMessageHandler() {
        messageHandler = rewardHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 34) {
                    long dimAmount = 0; // Default value if exception occurs
                    int tempDimAmount = 0;
                    try {
                        // obj must be non-null, and its toString must give JSON text, so either a
                        // JSONObject or a JSON string works.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        dimAmount = jsonObject.getLong("coins");
                        // If "coins" parses but "diams" is missing, the coins keep their parsed
                        // value and the diamonds stay 0. Whatever parse fails, collectReward still
                        // runs, with 0 for each value not read.
                        tempDimAmount = jsonObject.getInt("diams");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    collectReward(dimAmount, tempDimAmount);


                }


                // Runs for every message, whatever its what value, and removes any still-queued
                // messages whose what is 0.
                removeMessages(0);

            }
        };
    }


    /**
     * Sizes the small native ad template with scaled margins and text and registers its icon,
     * headline, rating, store and call-to-action views with the NativeAdView. It then fills them
     * from the ad and attaches the ad. The caller hides ad_frame before calling, and this method
     * shows it only at the end, so the template never appears half filled.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {

        int height, width;
        ViewGroup.LayoutParams layoutParams;


        height = CommonUtils.scaleWidth(54);

        layoutParams = adView.findViewById(R.id.native_ad_view).getLayoutParams();
        layoutParams.height = height;


        // The left and right margins share one value, scaleWidth(10).
        layoutParams = adView.findViewById(R.id.ad_frame).getLayoutParams();
        width = CommonUtils.scaleWidth(10);
        ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = width;
        ((ConstraintLayout.LayoutParams) layoutParams).rightMargin = width;


        width = CommonUtils.scaleWidth(3);
        layoutParams = adView.findViewById(R.id.icon).getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).setMargins(width, width, width, width);

        width = CommonUtils.scaleWidth(3);
        layoutParams = adView.findViewById(R.id.content).getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).setMargins(width, width, width, width);


        ((TextView) adView.findViewById(R.id.primary)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));


        layoutParams = adView.findViewById(R.id.rating_bar).getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleWidth(1);


        // The ad badge keeps a 28:16 shape, so a height of 32 px gives a width of 32 * 28 / 16 =
        // 56 px.
        layoutParams = (adView.findViewById(R.id.ad_notification_view)).getLayoutParams();

        ((ConstraintLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(16);
        ((ConstraintLayout.LayoutParams) layoutParams).width = height * 28 / 16;

        ((TextView) adView.findViewById(R.id.ad_notification_view)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));


        ((TextView) adView.findViewById(R.id.secondary)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));

        layoutParams = adView.findViewById(R.id.secondary).getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = CommonUtils.scaleWidth(12);


        ((TextView) adView.findViewById(R.id.cta)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));

        layoutParams = adView.findViewById(R.id.cta).getLayoutParams();
        ((ConstraintLayout.LayoutParams) layoutParams).topMargin = CommonUtils.scaleWidth(10);
        ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = CommonUtils.scaleWidth(10);
        ((ConstraintLayout.LayoutParams) layoutParams).leftMargin = CommonUtils.scaleWidth(10);


        // The asset views are registered before setNativeAd so that the Google Mobile Ads SDK can
        // attach its click and impression tracking to them.
        adView.setIconView(adView.findViewById(R.id.icon));
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setStarRatingView(adView.findViewById(R.id.rating_bar));
        adView.setStoreView(adView.findViewById(R.id.secondary));
        adView.setCallToActionView(adView.findViewById(R.id.cta));

        // Headline and store text are set only when both the view and the value exist; otherwise
        // the text stays as inflated from the template.
        if (null != adView.getHeadlineView() && null != nativeAd.getHeadline()) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        if (null != adView.getStoreView() && null != nativeAd.getStore()) {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Optional assets the ad lacks (icon, star rating, call to action) have their views set to
        // GONE, so the template closes up around them.
        if (null != adView.getIconView()) {
            if (null == nativeAd.getIcon()) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                adView.getIconView().setVisibility(View.VISIBLE);
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        if (null != adView.getStarRatingView()) {
            if (null == nativeAd.getStarRating()) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            }
        }

        if (null != adView.getCallToActionView()) {
            if (null == nativeAd.getCallToAction()) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        adView.setNativeAd(nativeAd);
        adView.findViewById(R.id.ad_frame).setVisibility(View.VISIBLE);


    }


    /**
     * Builds the whole list for the chosen mode. Six parallel arrays are filled per row: title,
     * description with the raw count, coin reward, diamond reward, a progress value where 100 or
     * more means complete, and the claimed flag. The loop then inflates one item row per title,
     * sizes it, picks one of three states, wires the buttons and adds it to llScrollView. Row
     * order must match the index order used by setClaimedFlag and the "qno" index that Go sends.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void populateItems(boolean isAchievements) {
        final String[] tittleArray;
        final String[] disArray;
        final float[] progressArray;
        final long[] coinArray;
        final int[] diamArray;
        final boolean[] flag;

        // The achievement list: descriptions, rewards, progress and flags all use the same 18
        // positions as these titles.
        if (isAchievements) {
            tittleArray = new String[]{"Welcome to BHABHI",
                    "Win Three Games In Row",
                    "Win Five Games In Row",
                    "Win Ten Games In Row",
                    "Win Game In Classic Mode",
                    "Win Game In Challenge Mode",
                    "Win Game In Pro Mode",
                    "3 Player Games Won",
                    "4 Player Games Won",
                    "5 Player Games Won",
                    "6 Player Games Won",
                    "Play Mini Games",
                    "Reach Level 7",
                    "Reach Level 25",
                    "Reach Level 50",
                    "Watch Video",
                    "Spin the wheel",
                    "Removed Ads"


            };
            disArray = new String[tittleArray.length];

            // Descriptions show the raw stored count against a target, but the target exists only
            // in this text; the claim decision uses progressArray.
            disArray[0] = "Win a Game." + "(Won " + GamePreferences.getAchievement1Count() + " of 1)";
            disArray[1] = "(Won " + GamePreferences.getAchievement2Count() + " of 3)";
            disArray[2] = "(Won " + GamePreferences.getAchievement3Count() + " of 5)";
            disArray[3] = "(Won " + GamePreferences.getAchievement4Count() + " of 10)";
            disArray[4] = "(Won " + GamePreferences.getAchievement5Count() + " of 100)";
            disArray[5] = "(Won " + GamePreferences.getAchievement6Count() + " of 100)";
            disArray[6] = "(Won " + GamePreferences.getAchievement7Count() + " of 100)";
            disArray[7] = "(Won " + GamePreferences.getAchievement8Count() + " of 100)";
            disArray[8] = "(Won " + GamePreferences.getAchievement9Count() + " of 100)";
            disArray[9] = "(Won " + GamePreferences.getAchievement10Count() + " of 100)";
            disArray[10] = "(Won " + GamePreferences.getAchievement11Count() + " of 100)";
            disArray[11] = "(Played " + GamePreferences.getAchievement15Count() + " of 100)";
            disArray[12] = "(Reached " + GamePreferences.getLevelSevenCount() + " of 7)";
            disArray[13] = "(Reached " + GamePreferences.getLevelTwentyFiveCount() + " of 25)";
            disArray[14] = "(Reached " + GamePreferences.getLevelFiftyCount() + " of 50)";
            disArray[15] = "(Watched " + GamePreferences.getAchievement12Count() + " of 100)";
            disArray[16] = "(Completed " + GamePreferences.getAchievement14Count() + " of 100)";
            disArray[17] = "Get rid Out Of ads!" + " (Remove " + GamePreferences.getAchievement13Count() + " of 1)";

            coinArray = new long[tittleArray.length];
            coinArray[0] = 100; // Welcome to BHABHI
            coinArray[1] = 3000; // Win Three Games In Row
            coinArray[2] = 5000; // Win Five Games In Row
            coinArray[3] = 10000; // Win Ten Games In Row
            coinArray[4] = 30000;
            coinArray[5] = 40000;
            coinArray[6] = 50000;
            coinArray[7] = 25000;
            coinArray[8] = 30000;
            coinArray[9] = 35000;
            coinArray[10] = 40000;

            coinArray[11] = 10000; // Play Mini Games


            coinArray[12] = 2000; // Reach Level 7
            coinArray[13] = 5000; // Reach Level 25
            coinArray[14] = 10000; // Reach Level 50

            coinArray[15] = 15000; // Watch Video
            coinArray[16] = 20000; // Spin the wheel

            coinArray[17] = 5000; // Remove Ads


            diamArray = new int[tittleArray.length];
            diamArray[0] = 1; // Welcome to BHABHI
            diamArray[1] = 3; // Win Three Games In Row
            diamArray[2] = 4; // Win Five Games In Row
            diamArray[3] = 5; // Win Ten Games In Row

            diamArray[4] = 5;
            diamArray[5] = 7;
            diamArray[6] = 10;
            diamArray[7] = 5;
            diamArray[8] = 6;
            diamArray[9] = 7;
            diamArray[10] = 8;
            diamArray[11] = 5; // Play Mini Games

            diamArray[12] = 1; // Reach Level 7
            diamArray[13] = 3; // Reach Level 25
            diamArray[14] = 5; // Reach Level 50


            diamArray[15] = 5; // Watch Video
            diamArray[16] = 5; // spin wheel
            diamArray[17] = 1; // Removed ads

            progressArray = new float[tittleArray.length];
            // Progress is scaled so that the target lands at 100 or above. Index 0 is count * 100.
            // Index 1 adds Math.round(100.0 / 2.9) = 34 per win, so 3 wins give 102 and 2 give 68.
            // Index 2 adds 20 per win and index 3 adds 10.
            progressArray[0] = GamePreferences.getAchievement1Count() * 100; // Welcome to BHABHI
            progressArray[1] = GamePreferences.getAchievement2Count() * Math.round(100.0 / 2.9); // Win Three Games In Row
            progressArray[2] = GamePreferences.getAchievement3Count() * 20; // Win Five Games In Row
            progressArray[3] = GamePreferences.getAchievement4Count() * 10; // Win Ten Games In Row

            // Indexes 4 to 11 use the raw count, so their targets of 100 are reached at exactly
            // 100.
            progressArray[4] = GamePreferences.getAchievement5Count();
            progressArray[5] = GamePreferences.getAchievement6Count();
            progressArray[6] = GamePreferences.getAchievement7Count();

            progressArray[7] = GamePreferences.getAchievement8Count();
            progressArray[8] = GamePreferences.getAchievement9Count();
            progressArray[9] = GamePreferences.getAchievement10Count();
            progressArray[10] = GamePreferences.getAchievement11Count();
            progressArray[11] = GamePreferences.getAchievement15Count();


            // Math.round(100.0 / 6.5) is 15, so a count of 7 gives 105 and 6 gives 90. Levels 25
            // and 50 multiply by 4 and 2 to reach exactly 100.
            progressArray[12] = GamePreferences.getLevelSevenCount() * Math.round(100.0 / 6.5); // Reach Level 7
            progressArray[13] = GamePreferences.getLevelTwentyFiveCount() * 4; // Reach Level 25
            progressArray[14] = GamePreferences.getLevelFiftyCount() * 2; // Reach Level 50

            progressArray[15] = GamePreferences.getAchievement12Count(); // Watch Video
            progressArray[16] = GamePreferences.getAchievement14Count(); // spin wheel
            // A one-step entry, where a count of 1 gives 100.
            progressArray[17] = GamePreferences.getAchievement13Count() * 100; // removed ads


            // Claimed flags come from a separate getter per row, in the order setClaimedFlag
            // writes them; index 11 reads achievement 15, and index 15 reads achievement 12.
            flag = new boolean[tittleArray.length];
            flag[0] = GamePreferences.isAchievement1Collected();
            flag[1] = GamePreferences.isAchievement2Collected();
            flag[2] = GamePreferences.isAchievement3Collected();
            flag[3] = GamePreferences.isAchievement4Collected();
            flag[4] = GamePreferences.isAchievement5Collected();
            flag[5] = GamePreferences.isAchievement6Collected();
            flag[6] = GamePreferences.isAchievement7Collected();
            flag[7] = GamePreferences.isAchievement8Collected();
            flag[8] = GamePreferences.isAchievement9Collected();
            flag[9] = GamePreferences.isAchievement10Collected();
            flag[10] = GamePreferences.isAchievement11Collected();
            flag[11] = GamePreferences.isAchievement15Collected();
            flag[12] = GamePreferences.isLevelSevenCollected();
            flag[13] = GamePreferences.isLevelTwentyFiveCollected();
            flag[14] = GamePreferences.isLevelFiftyCollected();

            flag[15] = GamePreferences.isAchievement12Collected();
            flag[16] = GamePreferences.isAchievement14Collected();
            flag[17] = GamePreferences.isAchievement13Collected();

        } else {
            // The daily-quest list: 11 rows that share their indexes with the arrays below.
            tittleArray = new String[]{"Win Game In Classic Mode",
                    "Win Game In Challenge Mode",
                    "Win Game In Pro Mode",
                    "3 Player Games Won",
                    "4 Player Games Won",
                    "5 Player Games Won",
                    "6 Player Games Won",
                    "Spin the wheel",
                    "Play Mini Games",
                    "Watch Video",
                    "Complete All The Daily Quest"};


            disArray = new String[tittleArray.length];

            // Quest rows read their own counters, achievements 19 to 28 and the master count,
            // separate from the achievement list even where titles match.
            disArray[0] = "(Won " + GamePreferences.getAchievement28Count() + " of 5)"; // Win Game In Classic Mode
            disArray[1] = "(Won " + GamePreferences.getAchievement19Count() + " of 3)"; // Win Game In Challenge Mode
            disArray[2] = "(Won " + GamePreferences.getAchievement20Count() + " of 1)"; // Win Game In Pro Mode
            disArray[3] = "(Won " + GamePreferences.getAchievement21Count() + " of 3)"; // 3 Player Games Won
            disArray[4] = "(Won " + GamePreferences.getAchievement22Count() + " of 3)"; // 4 Player Games Won
            disArray[5] = "(Won " + GamePreferences.getAchievement23Count() + " of 3)"; // 5 Player Games Won
            disArray[6] = "(Won " + GamePreferences.getAchievement24Count() + " of 3)"; // 6 Player Games Won
            disArray[7] = "(Completed " + GamePreferences.getAchievement25Count() + " of 5)";
            disArray[8] = "(Played " + GamePreferences.getAchievement26Count() + " of 5)";
            disArray[9] = "(Watched " + GamePreferences.getAchievement27Count() + " of 5)";
            disArray[10] = "(Completed " + GamePreferences.getMasterAchievementCount() + " of 10)";

            coinArray = new long[tittleArray.length];

            coinArray[0] = 1000; // Win Game In Classic Mode
            coinArray[1] = 1000; // Win Game In Challenge Mode
            coinArray[2] = 1000; // Win Game In Pro Mode
            coinArray[3] = 1000; // 3 Player Games Won
            coinArray[4] = 1500; // 4 Player Games Won
            coinArray[5] = 2000; // 5 Player Games Won
            coinArray[6] = 2500; // 6 Player Games Won

            coinArray[7] = 500; // Spin the wheel
            coinArray[8] = 500; // Play Mini Games
            coinArray[9] = 500; // Watch Video
            coinArray[10] = 3000; // Complete All The Daily Quest

            diamArray = new int[tittleArray.length];
            diamArray[0] = 1; // Win Game In Classic Mode
            diamArray[1] = 1; // Win Game In Challenge Mode
            diamArray[2] = 1; // Win Game In Pro Mode
            diamArray[3] = 1; // 3 Player Games Won
            diamArray[4] = 1; // 4 Player Games Won
            diamArray[5] = 2; // 5 Player Games Won
            diamArray[6] = 2; // 6 Player Games Won
            diamArray[7] = 1; // Spin the wheel
            diamArray[8] = 1; // Play Mini Games
            diamArray[9] = 1; // Watch Video
            diamArray[10] = 3; // Complete All The Daily Quest

            progressArray = new float[tittleArray.length];

            // Quest progress is count * 100 divided by the target, so reaching the target gives
            // exactly 100. For example, 3 of 5 gives 60, 5 of 5 gives 100, and 2 of 3 gives about
            // 66.
            progressArray[0] = (GamePreferences.getAchievement28Count() * 100) / 5;
            progressArray[1] = (GamePreferences.getAchievement19Count() * 100) / 3;
            progressArray[2] = GamePreferences.getAchievement20Count() * 100;
            progressArray[3] = (GamePreferences.getAchievement21Count() * 100) / 3;
            progressArray[4] = (GamePreferences.getAchievement22Count() * 100) / 3;
            progressArray[5] = (GamePreferences.getAchievement23Count() * 100) / 3;
            progressArray[6] = (GamePreferences.getAchievement24Count() * 100) / 3;

            progressArray[7] = (GamePreferences.getAchievement25Count() * 100) / 5; // Spin the wheel
            progressArray[8] = (GamePreferences.getAchievement26Count() * 100) / 5; // Play Mini Games
            progressArray[9] = (GamePreferences.getAchievement27Count() * 100) / 5; // Watch Video
            progressArray[10] = (GamePreferences.getMasterAchievementCount() * 100) / 10; // Complete All The Daily Quest


            // Same order as the quest branch of setClaimedFlag.
            flag = new boolean[tittleArray.length];
            flag[0] = GamePreferences.isAchievement28Collected();
            flag[1] = GamePreferences.isAchievement19Collected();
            flag[2] = GamePreferences.isAchievement20Collected();
            flag[3] = GamePreferences.isAchievement21Collected();
            flag[4] = GamePreferences.isAchievement22Collected();
            flag[5] = GamePreferences.isAchievement23Collected();
            flag[6] = GamePreferences.isAchievement24Collected();


            flag[7] = GamePreferences.isAchievement25Collected();
            flag[8] = GamePreferences.isAchievement26Collected();
            flag[9] = GamePreferences.isAchievement27Collected();
            flag[10] = GamePreferences.isMasterAchievementCollected();

        }
        // Rows are appended to this LinearLayout in loop order, with the ad row inserted between
        // the first and second item rows.
        LinearLayout scrollView = findViewById(R.id.llScrollView);

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());

        for (int i = 0; i < tittleArray.length; i++) {

            // A native ad row is placed after the first item
            if (i == 1 && !GamePreferences.isAdsRemoved() && GamePreferences.isNetworkConnected(AchivementClass.this)) {
                // The ad row is built only when ads are not removed and a network connection is
                // reported at build time; it has the same 560:54 shape as the item rows.
                LinearLayout nativeAdLinearLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_achivements_native_ads, null, false);


                int height, width;
                ViewGroup.LayoutParams layoutParams;

                layoutParams = nativeAdLinearLayout.findViewById(R.id.mainOuterFrame).getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(54);
                ((LinearLayout.LayoutParams) layoutParams).width = height * 560 / 54;
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = CommonUtils.scaleWidth(10);

                // The holder shows a spinner until an ad arrives and keeps it if none arrives.
                nativeAdContainer = nativeAdLinearLayout.findViewById(R.id.frmNA);
                nativeAdContainer.setVisibility(View.VISIBLE);
                addProgressBar(nativeAdContainer);


                // The callback inserts the ad only if the ad is non-null, this window still has
                // focus and the holder exists; otherwise the spinner remains. removeAllViews drops
                // the spinner before the template is added.
                GamePreferences.getInstance().getAdHelperInstance().showNativeAd(new NativeAdCallback() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        if (null != unifiedNativeAd && hasWindowFocus() && null != nativeAdContainer) {
                            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.nativead_small_template_recycler, null);
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.addView(nativeAdView);
                            // Hidden here and made visible by populateNativeAd once filled.
                            nativeAdView.findViewById(R.id.ad_frame).setVisibility(View.GONE);
                            populateNativeAd(unifiedNativeAd, nativeAdView);

                        }
                    }
                });
                // Added before this pass's item row, so the ad row sits between items 0 and 1 and
                // never enters itemLayouts.
                scrollView.addView(nativeAdLinearLayout);
            }


            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.item_achivements, null, false);
            // Kept at position i of itemLayouts so that collectReward can find the row later.
            itemLayouts.add(linearLayout);

            TextView tvCompleted = linearLayout.findViewById(R.id.tvCompleted);

            ProgressBar progressBar = linearLayout.findViewById(R.id.progressBar);

            int width, height;
            ViewGroup.LayoutParams layoutParams;


            // Row size keeps a 560:54 ratio; for a height of 108 px the width is 108 * 560 / 54 =
            // 1120 px.
            layoutParams = linearLayout.findViewById(R.id.mainOuterFrame).getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(54);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 560 / 54;
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = CommonUtils.scaleWidth(10);


            layoutParams = linearLayout.findViewById(R.id.ivCup).getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(37);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 55 / 37;


            // The float progress is truncated to int for the bar, so 102 from three wins is passed
            // as 102, and ProgressBar clamps anything above its maximum.
            float progress = progressArray[i];
            progressBar.setProgress((int) progress);
            Log.d("pro", "setItemLayout: " + progressBar.getProgress());

            // With a height of 12 units the bar is 213 wide, and its right margin is 5 on the same
            // scale.
            layoutParams = progressBar.getLayoutParams();
            layoutParams.height = height = CommonUtils.scaleWidth(12);
            layoutParams.width = height * 213 / 12;
            ((LinearLayout.LayoutParams) layoutParams).rightMargin = height * 5 / 12;


            layoutParams = linearLayout.findViewById(R.id.llLayoutCoin).getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(32);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 68 / 32;
            ((LinearLayout.LayoutParams) layoutParams).topMargin = height * 4 / 32;
            linearLayout.findViewById(R.id.llLayoutCoin).setPadding(0, 0, 0, 3);


            layoutParams = linearLayout.findViewById(R.id.tvCoinValue).getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(18);
            ((FrameLayout.LayoutParams) layoutParams).width = height * 30 / 18;
            ((FrameLayout.LayoutParams) layoutParams).rightMargin = CommonUtils.scaleHeight(5);


            layoutParams = linearLayout.findViewById(R.id.llLayoutDiam).getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(32);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 68 / 32;
            ((LinearLayout.LayoutParams) layoutParams).topMargin = height * 4 / 32;
            // Pads the diamond box by 3 unscaled pixels.
            linearLayout.findViewById(R.id.llLayoutDiam).setPadding(0, 0, 0, 3);


            layoutParams = linearLayout.findViewById(R.id.tvDiamValue).getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(18);
            ((FrameLayout.LayoutParams) layoutParams).width = height * 30 / 18;
            (((FrameLayout.LayoutParams) layoutParams)).rightMargin = CommonUtils.scaleHeight(5);


            // Titles are upper-cased for display, while the source strings keep mixed case.
            TextView tvTitle = linearLayout.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(GamePreferences.appTypeface);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));

            tvTitle.setText(tittleArray[i].toUpperCase());

            TextView tvDescription = linearLayout.findViewById(R.id.tvDescription);
            tvDescription.setTypeface(GamePreferences.appTypeface);
            tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(11));

            tvDescription.setText(disArray[i]);

            TextView tvCoinValue = linearLayout.findViewById(R.id.tvCoinValue);
            tvCoinValue.setTypeface(GamePreferences.appTypeface);
            tvCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));

            // The displayed amounts go through CommonUtils.formatCompactNumber, but the popups
            // receive the full values from coinArray and diamArray.
            tvCoinValue.setText(CommonUtils.formatCompactNumber(coinArray[i]));


            TextView tvDiamValue = linearLayout.findViewById(R.id.tvDiamValue);
            tvDiamValue.setTypeface(GamePreferences.appTypeface);
            tvDiamValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));

            tvDiamValue.setText(CommonUtils.formatCompactNumber(diamArray[i]));


            // tvCompleted starts hidden, and the state branch below decides whether it shows.
            tvCompleted.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
            tvCompleted.setTypeface(GamePreferences.appTypeface);
            tvCompleted.setVisibility(View.GONE);


            layoutParams = linearLayout.findViewById(R.id.linButton).getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).width = CommonUtils.scaleWidth(150);

            TextView btnClaim = linearLayout.findViewById(R.id.btnClaim);
            TextView btnClaim2x = linearLayout.findViewById(R.id.btnClaim2x);
            TextView btnGo = linearLayout.findViewById(R.id.btnGo);


            // Claim and Go share a 70:40 size, so either fills the same slot when the other is
            // hidden; 2x Claim is larger, at 75:50.
            layoutParams = btnClaim.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(40);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 70 / 40;
            ((LinearLayout.LayoutParams) layoutParams).topMargin = height * 3 / 40;

            btnClaim.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
            btnClaim.setTypeface(GamePreferences.appTypeface);
            btnClaim.setPadding(0, 0, 0, CommonUtils.scaleWidth(5));


            layoutParams = btnGo.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(40);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 70 / 40;
            ((LinearLayout.LayoutParams) layoutParams).topMargin = height * 3 / 40;

            btnGo.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
            btnGo.setTypeface(GamePreferences.appTypeface);
            btnGo.setPadding(0, 0, 0, CommonUtils.scaleWidth(5));


            layoutParams = btnClaim2x.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = height = CommonUtils.scaleWidth(50);
            ((LinearLayout.LayoutParams) layoutParams).width = height * 75 / 50;
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = height * 1 / 50;

            btnClaim2x.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));
            btnClaim2x.setTypeface(GamePreferences.appTypeface);

            // Each button carries its row index as an Integer tag, and the claim handlers read
            // selectedIndex from it.
            btnClaim.setTag(i);
            btnGo.setTag(i);
            btnClaim2x.setTag(i);
            // Three states: a claimed row shows only the completed label; progress of 100 or more
            // shows Claim and 2x Claim; anything lower shows only Go. The claimed flag wins over
            // progress, so a claimed row past 100 never offers Claim again.
            if (flag[i]) {
                btnClaim.setClickable(false);
                btnClaim.setEnabled(false);
                btnClaim.setBackgroundResource(R.drawable.btn_claim);
                btnClaim.setText("CLAIMED");

                btnClaim2x.setClickable(false);
                btnClaim2x.setEnabled(false);
                btnClaim2x.setBackgroundResource(R.drawable.btn_2xclaim);
                btnClaim2x.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
                btnClaim2x.setText("CLAIMED 2x");

                btnClaim.setVisibility(View.GONE);
                btnClaim2x.setVisibility(View.GONE);

                tvCompleted.setVisibility(View.VISIBLE);
                btnGo.setVisibility(View.GONE);

            } else if (progress >= 100) {
                btnClaim.setEnabled(true);
                btnClaim.setClickable(true);
                btnClaim.setBackgroundResource(R.drawable.click_btn_claimed);

                btnClaim2x.setEnabled(true);
                btnClaim2x.setClickable(true);
                btnClaim2x.setBackgroundResource(R.drawable.click_btn_2x_claimed);

                btnClaim.setVisibility(View.VISIBLE);
                btnClaim2x.setVisibility(View.VISIBLE);

                tvCompleted.setVisibility(View.GONE);
                btnGo.setVisibility(View.GONE);
            } else {
                btnClaim.setEnabled(false);
                btnClaim.setClickable(false);
                btnClaim.setBackgroundResource(R.drawable.btn_claim);

                btnClaim2x.setEnabled(false);
                btnClaim2x.setClickable(false);
                btnClaim2x.setBackgroundResource(R.drawable.btn_2xclaim);

                btnClaim.setVisibility(View.GONE);
                btnClaim2x.setVisibility(View.GONE);

                tvCompleted.setVisibility(View.GONE);
                btnGo.setVisibility(View.VISIBLE);
            }


            // Effectively final copies, so the anonymous listeners can capture the arrays.
            long[] finalCoin = coinArray;
            int[] finalDiam = diamArray;
            btnClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Presses within 1000 ms of any earlier accepted press are ignored. After a
                    // press at 5000 ms, a press at 5600 is dropped and one at 6000 goes through,
                    // since 1000 is not below 1000.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = elapsedRealtime;
                    SoundManager.getInstance(AchivementClass.this).playSound(SoundManager.buttonClickSound);
                    selectedIndex = (Integer) v.getTag();

                    // Opens the collect popup with this row's base amounts. The row is not marked
                    // claimed here; that happens only in collectReward.
                    new PopUpCollectCoins(false, AchivementClass.this, PopUpCollectCoins.TYPE_ACHIEVEMENT, finalCoin[selectedIndex], finalDiam[selectedIndex]);
                }
            });


            btnClaim2x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = elapsedRealtime;
                    SoundManager.getInstance(AchivementClass.this).playSound(SoundManager.buttonClickSound);
                    // selectedIndex is set before the network check, so it names this row even
                    // when only the toast is shown.
                    selectedIndex = (Integer) v.getTag();
                    if (GamePreferences.isNetworkConnected(getApplicationContext())) {
                        // The doubled amounts are fixed now: a row worth 3000 coins and 3 diamonds
                        // offers 6000 and 6.
                        watchAdForDoubleReward(finalCoin[selectedIndex] * 2, finalDiam[selectedIndex] * 2);
                    } else {
                        Toast.makeText(AchivementClass.this, getResources().getString(R.string._TextCrosscheckConnectivity), Toast.LENGTH_SHORT).show();
                    }


                }
            });


            // Copy of i for the Go listener, which sends it directly instead of reading a tag.
            final int itemIndex = i;
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = elapsedRealtime;

                    SoundManager.getInstance(AchivementClass.this).playSound(SoundManager.buttonClickSound);


                    // Unlike close, Go sets pendingPurchaseRefresh to false before leaving.
                    GamePreferences.getInstance().getAdHelperInstance().showInterstitial(null);
                    HomeScreenNew.pendingPurchaseRefresh = false;

                    // finish only schedules the close, so the code below still runs and the
                    // message is sent after the finish request.
                    finish();
                    overridePendingTransition(0, R.anim.intoright);


                    // Sends HomeScreenNew a message with what 38 whose JSON holds "iqg" as the
                    // negation of isAchievements and "qno" as this row's index. The broad catch
                    // also catches the NullPointerException thrown when
                    // HomeScreenNew.messageHandler is null, and Go then only closes the screen.
                    Message message = new Message();
                    JSONObject temp = new JSONObject();
                    try {

                        temp.put("iqg", !isAchievements);
                        temp.put("qno", itemIndex);

                        message.obj = temp;
                        message.what = 38;
                        HomeScreenNew.messageHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


            // The item row is appended after any ad row built in this pass.
            scrollView.addView(linearLayout);
        }
    }

    /**
     * Detects a process restart. It returns true when GamePreferences holds a non-zero PID that
     * differs from android.os.Process.myPid(), which means that PID was not stored by this
     * process. In that case it closes this task's activities with finishAffinity and starts
     * Splash. A stored 0 skips the check, and callers must stop their own setup when this returns
     * true.
     */
    public boolean checkProcessRestart() {
        if (GamePreferences.getPid() != 0) {
            if (GamePreferences.getPid() != android.os.Process.myPid()) {
                Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
                finishAffinity();
                Intent intent = new Intent(getApplicationContext(), Splash.class);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }


    /**
     * Entry point of the 2x Claim path. The dialog title follows the list shown, and after a
     * rewarded video the popup opens with the amounts passed in, which the caller has already
     * doubled.
     */
    public void watchAdForDoubleReward(final long coin, final int dim) {

        showWatchVideoDialog(getResources().getString(R.string.hsWatchAdDoubleReward), isAchievements ? getResources().getString(R.string.achievement) : getResources().getString(R.string.dailyQuest), new AdCompleteListener() {
            @Override
            public void onAdComplete() {
                // The popup is posted through runOnUiThread of CommonUtils.currentActivity, so it
                // is created on the main thread whichever thread delivers the ad callback.
                CommonUtils.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new PopUpCollectCoins(false, AchivementClass.this, PopUpCollectCoins.TYPE_ACHIEVEMENT, coin, dim);
                    }
                });
            }
        });
    }

    /**
     * Theme styles are applied before super.onCreate so that the window is created with them. API
     * 26 and later get Transparent11, API 19 and 20 get the platform translucent fullscreen theme,
     * and every other version gets no change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }


        super.onCreate(savedInstanceState);

        // Stops before setContentView when a restart is detected, so no views and no handler are
        // set up.
        if (checkProcessRestart())
            return;


        setContentView(R.layout.layout_achivements);


        ImageView textImage = findViewById(R.id.TitleText);

        hideSystemUi();


        // Defaults to true, so without the extra the achievement list is shown.
        isAchievements = getIntent().getBooleanExtra("isAchievements", true);
        if (isAchievements) {
            textImage.setImageResource(R.drawable.text_achive);
        } else {
            textImage.setImageResource(R.drawable.text_quest);
        }

        // setupViews and initMessageHandler run now, but the list is built 150 ms later by a
        // Handler on the main looper, so itemLayouts stays empty until then.
        setupViews();
        initMessageHandler();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                populateItems(isAchievements);
            }
        }, 150);


    }


    /**
     * Repeats the restart check on every resume, re-enters immersive mode and makes this screen
     * CommonUtils.currentActivity, which showWatchVideoDialog and watchAdForDoubleReward rely on.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (checkProcessRestart()) {
            return;
        }
        hideSystemUi();
        CommonUtils.currentActivity = this;
    }

    /**
     * Removes every pending callback and message from this instance's handler. The identity check
     * matters because a newer instance's onCreate may already have replaced messageHandler, and
     * clearing the field regardless would cut that instance off from reward messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared handler only while it still belongs to this instance.
        if (rewardHandler != null) {
            rewardHandler.removeCallbacksAndMessages(null);
            if (messageHandler == rewardHandler) {
                messageHandler = null;
            }
        }
    }

    // Hide the system UI when the window gains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Re-applies the same six immersive flags whenever the window regains focus, for example
        // after a dialog or popup closes; below API 19 nothing changes.
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    // Enters immersive mode and re-enters it whenever the system bars come back
    private void hideSystemUi() {
        // The listener looks only at the FULLSCREEN bit, so visibility changes that leave it set
        // are ignored. Below API 19 no flags or listener are set.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            });
        }
    }

    // Method to set the flag based on the intent
    private void setClaimedFlag(boolean isAchievements, int index) {

        // Index meanings follow the flag arrays in populateItems. An index outside 0 to 17 for
        // achievements or 0 to 10 for quests, including -1, saves nothing.
        if (isAchievements) {
            if (index == 0) {
                GamePreferences.setAchievement1Collected(true);
            } else if (index == 1) {
                GamePreferences.setAchievement2Collected(true);
            } else if (index == 2) {
                GamePreferences.setAchievement3Collected(true);
            } else if (index == 3) {
                GamePreferences.setAchievement4Collected(true);
            } else if (index == 4) {
                GamePreferences.setAchievement5Collected(true);
            } else if (index == 5) {
                GamePreferences.setAchievement6Collected(true);
            } else if (index == 6) {
                GamePreferences.setAchievement7Collected(true);
            } else if (index == 7) {
                GamePreferences.setAchievement8Collected(true);
            } else if (index == 8) {
                GamePreferences.setAchievement9Collected(true);
            } else if (index == 9) {
                GamePreferences.setAchievement10Collected(true);
            } else if (index == 10) {
                GamePreferences.setAchievement11Collected(true);
            } else if (index == 11) {
                // Row 11 saves achievement 15, and rows 15 to 17 save achievements 12, 14 and 13,
                // matching the getters those rows read.
                GamePreferences.setAchievement15Collected(true);
            } else if (index == 12) {
                GamePreferences.setLevelSevenCollected(true);
            } else if (index == 13) {
                GamePreferences.setLevelTwentyFiveCollected(true);
            } else if (index == 14) {
                GamePreferences.setLevelFiftyCollected(true);
            } else if (index == 15) {
                GamePreferences.setAchievement12Collected(true);
            } else if (index == 16) {
                GamePreferences.setAchievement14Collected(true);
            } else if (index == 17) {
                GamePreferences.setAchievement13Collected(true);
            }
        } else {

            // Quest index 0 saves achievement 28, indexes 1 to 9 save achievements 19 to 27, and
            // index 10 saves the master flag, matching the quest branch of populateItems.
            if (index == 0) {
                GamePreferences.setAchievement28Collected(true);
            } else if (index == 1) {
                GamePreferences.setAchievement19Collected(true);
            } else if (index == 2) {
                GamePreferences.setAchievement20Collected(true);
            } else if (index == 3) {
                GamePreferences.setAchievement21Collected(true);
            } else if (index == 4) {
                GamePreferences.setAchievement22Collected(true);
            } else if (index == 5) {
                GamePreferences.setAchievement23Collected(true);
            } else if (index == 6) {
                GamePreferences.setAchievement24Collected(true);
            } else if (index == 7) {
                GamePreferences.setAchievement25Collected(true);
            } else if (index == 8) {
                GamePreferences.setAchievement26Collected(true);
            } else if (index == 9) {
                GamePreferences.setAchievement27Collected(true);
            } else if (index == 10) {
                GamePreferences.setMasterAchievementCollected(true);
            }
        }
    }

}
