/*
 * Builds and shows a reward popup from layout_levelup. It sizes its views from
 * CommonUtils.scaleWidth and picks which images, counters and buttons appear from the popup type.
 * The dialog sits in a static field, so CollectClickListener and WatchAdCallback dismiss whichever
 * popup was constructed last. The collect button leads to CollectClickListener and the
 * Collect*Task runnables. The second button leads through WatchAdClickListener, showWatchAdDialog,
 * a rewarded video and WatchAdCallback to sendRewardMessage, which posts the doubled amount to the
 * gameplay or home handler.
 */
package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.Playing;
import com.dorlario.bhabhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * LevelUp pop-up with collect functionality
 */

public class PopUpCollectCoins {

    /**
     * Popup type codes, compared with == everywhere. They are static but not final, so reassigning
     * one changes the branch every popup takes. TYPE_MINIGAME affects only layout; on collect it
     * reaches CollectHomeTask, which builds no payload for it.
     */
    public static int
            TYPE_LEVEL_UP = 1,
            TYPE_PLAYING_COINS = 2,
            TYPE_BONUS = 3,
            TYPE_REWARD = 4,
            TYPE_SPINNER = 5,
            TYPE_ACHIEVEMENT = 6,
            TYPE_MINIGAME = 7,
            TYPE_DIAMONDS = 8,
            TYPE_STORE_COINS = 9;

    /**
     * Shared by all instances. Each constructor overwrites it, and the listeners dismiss it
     * through the class rather than through their own popup.
     */
    public static Dialog dialog;
    /**
     * Tag used by CollectHomeTask, CollectPlayingTask and sendRewardMessage when logging JSON
     * errors.
     */
    String logTag = "ironsonic_";
    /**
     * When true, collect and reward messages go to Playing.handler whatever the type, instead of
     * the home, spinner or achievement handlers.
     */
    boolean inPlaying;
    Activity activity;
    /**
     * Sound player from SoundManager for this activity. It plays the open sound here, and
     * CollectClickListener uses it for the collect-tap sound.
     */
    final SoundManager actionTracker;
    /**
     * Null when the five-argument constructor is used. CollectHomeTask calls onComplete on it only
     * for reward popups collected outside play.
     */
    CollectListener listener;

    /**
     * sendRewardMessage is only reached after the rewarded video, so it posts coins * 2.
     */
    private boolean doubleCoins = true;

    /**
     * Creates the popup with no completion listener. The dialog is not cancelable, so the back key
     * does not close it; only the collect tap or a rewarded video does.
     */
    public PopUpCollectCoins(boolean inPlay, Activity activity, int type, long coins, int diam) {
        this.activity = activity;
        this.inPlaying = inPlay;
        this.listener = null;
        Log.d("ironsonic_", "PopUpCollectCoins: " + activity);
        // Replaces the static dialog before setupLayout looks up views, so setupLayout always
        // works on the dialog just created.
        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before setupLayout calls findViewById, because every lookup
        // there expects the layout_levelup views.
        dialog.setContentView(R.layout.layout_levelup);
        dialog.setCancelable(false);
        actionTracker = SoundManager.getInstance(this.activity);
        actionTracker.playSound(SoundManager.popupOpenSound);
        setupLayout(type, coins, diam);
    }

    /**
     * Same setup as the five-argument constructor, but keeps a listener that CollectHomeTask
     * notifies when a reward popup is collected outside play.
     */
    public PopUpCollectCoins(boolean inPlaying, Activity activity, int type, long coins, int diam, CollectListener listener) {
        this.activity = activity;
        this.inPlaying = inPlaying;
        this.listener = listener;

        Log.d("ironsonic_", "PopUpCollectCoins: " + activity);

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_levelup);
        dialog.setCancelable(false);
        actionTracker = SoundManager.getInstance(this.activity);
        actionTracker.playSound(SoundManager.popupOpenSound);
        setupLayout(type, coins, diam);
    }

    /**
     * Sizes each view from a base value passed through scaleWidth, keeping width-to-height ratios
     * with integer math. It then shows or hides views by type, attaches both button listeners and
     * shows the dialog. lcoins is the amount displayed and passed to both buttons; diam appears
     * only in the diamond counter and reaches only the collect path.
     */
    private void setupLayout(int type, long lcoins, int diam) {

        final ImageView ivBack = (ImageView) dialog.findViewById(R.id.iv_levelUpBack);
        FrameLayout.LayoutParams ivBcParam = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
        int size = CommonUtils.scaleWidth(280);
        ivBcParam.height = size;
        // Width keeps a 270:280 ratio to height. For example, if scaleWidth(280) returns 560, the
        // width is 560*270/280 = 540.
        ivBcParam.width = size * 270 / 280;

        final Button btLetsCollect = (Button) dialog.findViewById(R.id.frm_levelUpCollect);
        final Button btLetsCollect2 = (Button) dialog.findViewById(R.id.frm_levelUpCollectDouble);
        final TextView tvLevelCoinValue = (TextView) dialog.findViewById(R.id.tv_levelUpCollectValue);
        final TextView tvLevelCoinValue2 = (TextView) dialog.findViewById(R.id.tv_levelUpCollectValue2);

        FrameLayout.LayoutParams rebon_param = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imgrebon).getLayoutParams();
        size = CommonUtils.scaleWidth(40);
        rebon_param.height = size;
        rebon_param.width = size * 130 / 40;
        // Negative bottom margin equal to half the size. With size 40 it is 40*-20/40 = -20, which
        // moves imgrebon down past the frame edge by half its height.
        rebon_param.bottomMargin = size * -20 / 40;


        FrameLayout.LayoutParams langTitle_parm = (FrameLayout.LayoutParams) dialog.findViewById(R.id.txtlevel).getLayoutParams();
        size = CommonUtils.scaleWidth(70);
        langTitle_parm.height = size;
        langTitle_parm.width = size * 250 / 70;

        size = CommonUtils.scaleWidth(171);
        FrameLayout.LayoutParams star_param = (FrameLayout.LayoutParams) dialog.findViewById(R.id.iv_levelUpStar).getLayoutParams();
        star_param.height = size;
        star_param.width = size * 260 / 171;
        star_param.topMargin = size * 45 / 171;

        size = CommonUtils.scaleWidth(40);
        FrameLayout.LayoutParams frm_param = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmcoinvalue).getLayoutParams();
        frm_param.height = size;
        frm_param.width = size * 105 / 40;
        frm_param.bottomMargin = size * 3 / 40;

        size = CommonUtils.scaleWidth(30);
        LinearLayout.LayoutParams coin_img_parm = (LinearLayout.LayoutParams) dialog.findViewById(R.id.imgCoin).getLayoutParams();
        coin_img_parm.width = size;
        coin_img_parm.height = size;

        TextView tv = (TextView) dialog.findViewById(R.id.tv_levelUpCoinText);
        // Text sizes are given in raw pixels so they scale by the same factor as the views.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        tv.setTypeface(GamePreferences.appTypeface);
        // Shows the full amount with digit grouping, while the counters further down show a
        // compact form for non-level-up types.
        tv.setText(CommonUtils.formatNumberWithGrouping(true, lcoins));

        size = CommonUtils.scaleWidth(140);
        FrameLayout.LayoutParams magicChest = (FrameLayout.LayoutParams) dialog.findViewById(R.id.iv_MagicChest).getLayoutParams();
        magicChest.height = size;
        magicChest.width = size * 270 / 140;
        magicChest.topMargin = size * 45 / 140;
        magicChest.bottomMargin = size * 7 / 140;

        size = CommonUtils.scaleWidth(45);
        LinearLayout.LayoutParams frm_coin_param = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmcoin).getLayoutParams();
        frm_coin_param.height = size;
        frm_coin_param.width = size * 80 / 45;

        int padding = CommonUtils.scaleWidth(9);
        ((LinearLayout) dialog.findViewById(R.id.frmcoin)).setPadding(padding, 0, padding, CommonUtils.scaleWidth(8));

        size = CommonUtils.scaleWidth(45);
        LinearLayout.LayoutParams frmdim_param = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmdim).getLayoutParams();
        frmdim_param.height = size;
        frmdim_param.width = size * 80 / 45;


        ((LinearLayout) dialog.findViewById(R.id.frmcoin)).setPadding(padding, 0, padding, CommonUtils.scaleWidth(6));

        size = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams imgcoin_param = (LinearLayout.LayoutParams) dialog.findViewById(R.id.imgcoin).getLayoutParams();
        imgcoin_param.width = size;
        imgcoin_param.height = size;


        size = CommonUtils.scaleWidth(18);
        LinearLayout.LayoutParams imgdim_param = (LinearLayout.LayoutParams) dialog.findViewById(R.id.imgdiam1).getLayoutParams();
        imgdim_param.width = size;
        imgdim_param.height = size;
        imgdim_param.rightMargin = CommonUtils.scaleWidth(5);


        ((LinearLayout.LayoutParams) tvLevelCoinValue.getLayoutParams()).height = CommonUtils.scaleWidth(20);
        ((LinearLayout.LayoutParams) tvLevelCoinValue2.getLayoutParams()).height = CommonUtils.scaleWidth(18);

        size = CommonUtils.scaleWidth(45);
        LinearLayout.LayoutParams coin1_param = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmcoin1).getLayoutParams();
        coin1_param.height = size;
        coin1_param.topMargin = size * 3 / 45;

        size = CommonUtils.scaleWidth(45);
        LinearLayout.LayoutParams btLetsCollect_Param = (LinearLayout.LayoutParams) btLetsCollect.getLayoutParams();
        btLetsCollect_Param.height = size;
        btLetsCollect_Param.width = size * 105 / 45;

        btLetsCollect.setPadding(0, 0, 0, CommonUtils.scaleWidth(5));
        btLetsCollect.setTypeface(GamePreferences.appTypeface);
        btLetsCollect.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));

        size = CommonUtils.scaleWidth(55);
        LinearLayout.LayoutParams btLetsCollect2_Param = (LinearLayout.LayoutParams) btLetsCollect2.getLayoutParams();
        btLetsCollect2_Param.height = size;
        btLetsCollect2_Param.width = size * 105 / 55;
        btLetsCollect2_Param.leftMargin = size * 15 / 55;

        btLetsCollect2.setPadding(0, CommonUtils.scaleWidth(6), 0, 0);
        btLetsCollect2.setTypeface(GamePreferences.appTypeface);
        btLetsCollect2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));

        TextView levelNumber = (TextView) dialog.findViewById(R.id.tv_levelUpLevelText);
        levelNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(60));
        levelNumber.setTypeface(GamePreferences.appTypeface);
        // Shows only the whole part of the stored stake float. For example, 7.9 appears as 7. Only
        // the level-up branch leaves this view visible.
        levelNumber.setText((int) GamePreferences.getStakeFloat() + "");

        size = CommonUtils.scaleWidth(17);
        LinearLayout.LayoutParams btnbuy = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnbuy).getLayoutParams();
        btnbuy.height = size;
        btnbuy.width = size * 100 / 17;


        ((Button) dialog.findViewById(R.id.btnbuy)).setTypeface(GamePreferences.appTypeface);
        ((Button) dialog.findViewById(R.id.btnbuy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(12));

        ((Button) dialog.findViewById(R.id.btnbuy)).setPadding(CommonUtils.scaleWidth(4), 0, CommonUtils.scaleWidth(4), 0);

        tvLevelCoinValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
        tvLevelCoinValue.setTypeface(GamePreferences.appTypeface);
        // Level-up shows the raw number; other types show the compact form.
        tvLevelCoinValue.setText(type == TYPE_LEVEL_UP ? lcoins + "" : CommonUtils.formatCompactNumber(lcoins));

        tvLevelCoinValue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        tvLevelCoinValue2.setTypeface(GamePreferences.appTypeface);
        // For level-up this second counter also shows lcoins, not diam. Other types show the
        // compact diamond count.
        tvLevelCoinValue2.setText(type == TYPE_LEVEL_UP ? lcoins + "" : CommonUtils.formatCompactNumber(diam));

        // This chain sets the base look for each type. The type checks after it can override these
        // visibilities, so their order matters.
        if (type == TYPE_LEVEL_UP) {

            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.GONE);
            dialog.findViewById(R.id.frmcoin1).setVisibility(View.GONE);
            dialog.findViewById(R.id.btnbuy).setVisibility(View.GONE);

            ((ImageView) dialog.findViewById(R.id.txtlevel)).setImageDrawable(activity.getResources().getDrawable(R.drawable.text_levelup));

        } else if (type == TYPE_ACHIEVEMENT) {

            FrameLayout.LayoutParams rebon_param2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.imgrebon).getLayoutParams();
            size = CommonUtils.scaleWidth(40);
            rebon_param2.height = size;
            rebon_param2.width = size * 130 / 40;
            rebon_param2.bottomMargin = size * -20 / 40;


            ((ImageView) dialog.findViewById(R.id.txtlevel)).setImageDrawable(activity.getResources().getDrawable(R.drawable.text_reward1));
                // Achievement popups show both the coin and diamond counters and hide the watch-ad
                // button, so only the plain collect path applies to them.
                dialog.findViewById(R.id.frmcoinvalue).setVisibility(View.GONE);
                levelNumber.setVisibility(View.GONE);
                (dialog.findViewById(R.id.frmcoin)).setVisibility(View.VISIBLE);
                (dialog.findViewById(R.id.frm_levelUpCollectDouble)).setVisibility(View.GONE);
                (dialog.findViewById(R.id.frmdim)).setVisibility(View.VISIBLE);

            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.VISIBLE);

            ((ImageView) dialog.findViewById(R.id.iv_MagicChest)).setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.img_popup_coin_diam));
        } else if (type == TYPE_BONUS) {

            (dialog.findViewById(R.id.frm_levelUpCollectDouble)).setVisibility(View.GONE);
            ((ImageView) dialog.findViewById(R.id.txtlevel)).setImageDrawable(activity.getResources().getDrawable(R.drawable.text_bonus));
            (dialog.findViewById(R.id.frmcoin)).setVisibility(View.VISIBLE);
            (dialog.findViewById(R.id.frmdim)).setVisibility(View.GONE);
            // Bonus hides the watch-ad button and the diamond counter, leaving the coin counter
            // and the chest image.
            dialog.findViewById(R.id.frmcoinvalue).setVisibility(View.GONE);
            levelNumber.setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.VISIBLE);


        } else {
            (dialog.findViewById(R.id.frmcoin)).setVisibility(View.VISIBLE);
            (dialog.findViewById(R.id.frmdim)).setVisibility(View.GONE);
            ((ImageView) dialog.findViewById(R.id.txtlevel)).setImageDrawable(activity.getResources().getDrawable(R.drawable.text_bonus));
            // Reached by playing-coins, reward, spinner, minigame, diamonds and store coins. The
            // watch-ad button stays visible here, and the checks below hide it for all of them
            // except playing coins. Watch-ad is therefore offered only on level-up and
            // playing-coins popups.
            dialog.findViewById(R.id.frmcoinvalue).setVisibility(View.GONE);
            levelNumber.setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_levelUpStar).setVisibility(View.GONE);
            dialog.findViewById(R.id.iv_MagicChest).setVisibility(View.VISIBLE);
        }

        // Spinner, diamond, reward and store-coin popups lose the watch-ad button, the title and
        // imgrebon. Diamonds then swaps to the diamond counter and diamond image.
        if ((type == TYPE_SPINNER || type == TYPE_DIAMONDS ||
                type == TYPE_REWARD || type==TYPE_STORE_COINS)) {
            (dialog.findViewById(R.id.frm_levelUpCollectDouble)).setVisibility(View.GONE);
            (dialog.findViewById(R.id.txtlevel)).setVisibility(View.GONE);
            (dialog.findViewById(R.id.imgrebon)).setVisibility(View.GONE);
            if (type == TYPE_DIAMONDS) {
                (dialog.findViewById(R.id.frmdim)).setVisibility(View.VISIBLE);
                (dialog.findViewById(R.id.frmcoin)).setVisibility(View.GONE);
                ((ImageView) dialog.findViewById(R.id.iv_MagicChest)).setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.img_popup_diam));
            }
        }
        // Placed after the block above so reward popups get the title and imgrebon back, now
        // showing the reward title image.
        if (type == TYPE_REWARD) {
            (dialog.findViewById(R.id.imgrebon)).setVisibility(View.VISIBLE);
            (dialog.findViewById(R.id.txtlevel)).setVisibility(View.VISIBLE);
            ((ImageView) dialog.findViewById(R.id.txtlevel)).setImageDrawable(activity.getResources().getDrawable(R.drawable.text_reward1));
        }

        // Spins the background around its centre, one turn every 8 s with no end. A minigame popup
        // changes this to 4 s below.
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(8000);
        rotate.setInterpolator(new LinearInterpolator());

        // Minigame enlarges the background to a square based on 300 and swaps its image and the
        // chest image. The shorter duration takes effect because the animation starts only later.
        if (type == TYPE_MINIGAME) {
            (dialog.findViewById(R.id.txtlevel)).setVisibility(View.GONE);
            (dialog.findViewById(R.id.imgrebon)).setVisibility(View.GONE);
            (dialog.findViewById(R.id.frm_levelUpCollectDouble)).setVisibility(View.GONE);
            size = CommonUtils.scaleWidth(300);
            FrameLayout.LayoutParams raylayperm = (FrameLayout.LayoutParams) ivBack.getLayoutParams();
            raylayperm.height = size;
            raylayperm.width = size * 300 / 300;
            // Bottom margin is 37/300 of the size. For example, a size of 600 gives 74.
            raylayperm.bottomMargin = size * 37 / 300;

            rotate.setDuration(4000);
            ivBack.setBackground(activity.getResources().getDrawable(R.drawable.img_minigame_ray));

            ((ImageView) dialog.findViewById(R.id.iv_MagicChest)).setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.img_youwon));
            raylayperm = (FrameLayout.LayoutParams) dialog.findViewById(R.id.iv_MagicChest).getLayoutParams();
            raylayperm.topMargin=CommonUtils.scaleWidth(15);
        }

        if (type == TYPE_SPINNER) {
            // a spinner win of 1 to 3 is shown as diamonds, anything else as coins
            if (lcoins==3||lcoins==2||lcoins==1){
                (dialog.findViewById(R.id.frmdim)).setVisibility(View.VISIBLE);
                (dialog.findViewById(R.id.frmcoin)).setVisibility(View.GONE);

                // The won amount goes into the diamond counter in compact form. The value passed
                // to the buttons below is still the same lcoins.
                tvLevelCoinValue2.setText(CommonUtils.formatCompactNumber(lcoins));
                ((ImageView) dialog.findViewById(R.id.iv_MagicChest)).setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.img_popup_diam));
            }else{
                (dialog.findViewById(R.id.frmdim)).setVisibility(View.GONE);
                (dialog.findViewById(R.id.frmcoin)).setVisibility(View.VISIBLE);
                ((ImageView) dialog.findViewById(R.id.iv_MagicChest)).setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.img_popup_coin));
            }
        }

        // Started after every type branch, so a minigame's 4 s duration is already applied.
        ivBack.startAnimation(rotate);

        // Each button gets its own listener holding the values at this point. A later change to
        // the fields does not reach them.
        btLetsCollect.setOnClickListener(new CollectClickListener(this, type, lcoins, diam));
        btLetsCollect2.setOnClickListener(new WatchAdClickListener(this, type, lcoins));

        CommonUtils.hideSystemUi(dialog.getWindow());

        // Shows the dialog only while the activity is not finishing and the dialog is not already
        // up. The not-focusable flag is set around show(), and the activity's system UI visibility
        // is copied onto the dialog before focus is allowed again. This keeps the dialog's window
        // bars matching the activity's.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
    }

    /**
     * Posts the reward 100 ms later, doubled while doubleCoins is true: for example, 250 coins go
     * out as 500. In play, only playing-coins (code 13) and level-up (code 12) get a payload. At
     * home, only level-up (12) and reward (16) do. Any other type sends a message with what 0.
     */
    final void sendRewardMessage(final int type, final long coins) {
        if (inPlaying) {
            Playing.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Message m = new android.os.Message();
                    if (type == TYPE_PLAYING_COINS) {
                        JSONObject objData = new JSONObject();
                        try {
                            objData.put("coins", doubleCoins ? coins * 2 : coins);
                            m.obj = objData;
                            m.what = 13;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type == TYPE_LEVEL_UP) {
                        JSONObject objData = new JSONObject();
                        try {
                            objData.put("coins", doubleCoins ? coins * 2 : coins);
                            m.obj = objData;
                            m.what = 12;
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage(), e);
                            e.printStackTrace();
                        }
                    }
                    Playing.handler.sendMessage(m);
                }
            }, 100);
        } else {

            HomeScreenNew.messageHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    android.os.Message msg = new android.os.Message();
                    if (type == TYPE_LEVEL_UP) {
                        JSONObject objData = new JSONObject();
                        try {
                            objData.put("coins", doubleCoins ? coins * 2 : coins);
                            msg.obj = objData;
                            msg.what = 12;
                        } catch (Exception e) {
                            Log.d(logTag, "run: " + e);
                            e.printStackTrace();
                        }
                    } else if (type == TYPE_REWARD) {
                        JSONObject objData = new JSONObject();
                        try {
                            objData.put("coins", doubleCoins ? coins * 2 : coins);
                            msg.obj = objData;
                            msg.what = 16;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    HomeScreenNew.messageHandler.sendMessage(msg);
                }
            }, 100);
        }
    }

    /**
     * Asks before playing a rewarded video. title becomes the dialog's message and TitleText its
     * heading. The positive button plays a click sound and requests the video.
     */
    final void showWatchAdDialog(String title, String TitleText, EvdaNex.AdCompleteListener callback) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog))
                .setTitle(TitleText)
                .setCancelable(false)
                .setMessage(title)
                .setIcon(R.mipmap.img_vid)
                .setPositiveButton(activity.getResources().getString(R.string.hsWatchVideo),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                                // Everything below runs only from onRewarded, after the ad helper
                                // reports the reward.
                                GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {

                                    @Override
                                    public void onRewarded() {
                                        super.onRewarded();
                                        ArrayList<String> msglist = new ArrayList<>();
                                        // The setters return true when a quest or achievement is
                                        // reached; their tags go to MiniGameDialog.
                                        if (GamePreferences.recordAchievement27Progress(GamePreferences.getAchievement27Count() + 1)) {
                                            msglist.add("q-Watch Video");
                                        }
                                        if (GamePreferences.recordAchievement12Progress(GamePreferences.getAchievement12Count() + 1)) {
                                            msglist.add("a-Watch Video");
                                        }

                                        // A MiniGameDialog is built with whatever tags were
                                        // collected, including when msglist is empty.
                                        new dialog.MiniGameDialog(activity, msglist);

                                        // From WatchAdClickListener this is a WatchAdCallback,
                                        // which dismisses the popup and sends the doubled reward.
                                        if (callback != null)
                                            callback.onAdComplete();

                                        // dialog here is the DialogInterface parameter, the
                                        // confirmation dialog, not the static popup field.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                        // Cancel closes only the confirmation. The reward popup stays up for a
                        // plain collect.
                        dialog.dismiss();
                    }
                }).create();

        // Uses the same not-focusable sequence as the popup, so the confirmation's window bars
        // match the activity's.
        if (!activity.isFinishing() && !alertDialog.isShowing()) {
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.show();
            alertDialog.getWindow().getDecorView().
                    setSystemUiVisibility(activity.getWindow().getDecorView().
                            getSystemUiVisibility());

            // Clear the not focusable flag from the window
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            activity.overridePendingTransition(R.anim.scale_alpha_in, 0);
        }
    }
}
