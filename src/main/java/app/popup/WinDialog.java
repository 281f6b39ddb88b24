/*
 * Builds and immediately shows a result popup over the given activity. The constructor stores its
 * arguments and calls showResult, which inflates the layout, sizes each view from
 * CommonUtils.scaleWidth values, fills in the win or loss text and the coin amount, and wires
 * three buttons. The static dialog field is reassigned on each construction, while each listener
 * closes over its own currentDialog. The free-coins and store buttons post numbered messages to
 * HomeScreenNew.messageHandler after a 100 ms delay, and the close button dismisses the popup and
 * asks the ad helper for an interstitial.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class WinDialog {
    /**
     * Reassigned on every construction, so it refers only to the latest popup; dismissing through
     * it cannot reach earlier ones.
     */
    public static Dialog dialog;
    private final String title;
    private final Activity activity;
    private final Context context;
    /**
     * Shown in the coin value text; showResult reads this field there rather than its parameter,
     * though both hold the same number.
     */
    private long coins;

    public WinDialog(Activity activity, String title, long coins) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        // Uppercased here, so title must be non-null; for the same reason the later title check
        // compares case-insensitively.
        this.title = title.toUpperCase();
        this.coins = coins;
        // Constructing the object builds and shows the popup at once; there is no separate show
        // call.
        showResult(coins);
    }

    private void showResult(long coins1) {
        SoundManager s = SoundManager.getInstance(context);

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        // Captured locally so the store and close listeners dismiss this popup even if a later
        // WinDialog replaces the static field.
        final Dialog currentDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_youwinscreen);
        // Back press or an outside touch can dismiss it, and that path skips the close button's
        // interstitial.
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        //Main
        int ResourceWidth = 450;
        int ResourceHeight = 285;

        // Each block turns a design size into pixels: the height is scaled, then the width keeps
        // the design aspect ratio. For example, if scaleWidth(285) gives 570, the width is 570 *
        // 450 / 285 = 900 and the height 570; integer division drops any remainder.
        int vwidth = CommonUtils.scaleWidth(ResourceHeight);
        // The casts depend on the parent layout types in layout_youwinscreen; if a parent there
        // changes type, the cast throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.findViewById(R.id.frmmainouter).getLayoutParams();
        params.width = (vwidth * ResourceWidth) / ResourceHeight;
        params.height = vwidth;

        dialog.findViewById(R.id.frmmainouter).setPadding(0, 0, 0, CommonUtils.scaleWidth(25));

        // Inner
        ResourceWidth = 390;
        ResourceHeight = 205;

        vwidth = CommonUtils.scaleWidth(ResourceHeight);
        FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.frmmain).getLayoutParams();
        childParams.width = (vwidth * ResourceWidth) / ResourceHeight;
        childParams.height = vwidth;
        // The top margin scales by the same factor as the height: with vwidth 410, the margin is
        // 410 * 25 / 205 = 50 and the width 410 * 390 / 205 = 780.
        childParams.topMargin = (vwidth * 25) / ResourceHeight;

        //Top Header
        vwidth = CommonUtils.scaleWidth(46);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.lltop).getLayoutParams();
        params2.height = vwidth;

        int pixels = CommonUtils.scaleWidth(25);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.imgcointitle).getLayoutParams();
        params2.height = pixels;
        params2.width = pixels;
        params2.leftMargin = CommonUtils.scaleWidth(5);
        params2.rightMargin = CommonUtils.scaleWidth(5);

        //TvearnCoins
        vwidth = CommonUtils.scaleWidth(33);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvEarnCoins).getLayoutParams();
        params2.height = vwidth;

        //LLbottom
        //Bottom
        ResourceWidth = 125;

        vwidth = CommonUtils.scaleWidth(ResourceWidth);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.llbottom).getLayoutParams();
        params2.height = vwidth;
        // The margin is 3/125 of the scaled height, for example 6 px when the height comes out at
        // 250.
        params2.topMargin = (params2.height * 3) / ResourceWidth;

        //free Coins
        vwidth = CommonUtils.scaleWidth(25);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tvFreeCoinsText).getLayoutParams();
        params2.height = vwidth;

        vwidth = CommonUtils.scaleWidth(42);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivFreeCoins).getLayoutParams();
        // The width keeps the 48:42 icon ratio and the margin is 12/42 of the height; the store
        // icon below uses 49:40 and 14/40 in the same way.
        params2.width = (vwidth * 48) / 42;
        params2.height = vwidth;
        params2.topMargin = (params2.height * 12) / 42;

        vwidth = CommonUtils.scaleWidth(35);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnFreeCoins).getLayoutParams();
        // Both action buttons share a 96:35 shape with a top margin of 10/35 of their height.
        params2.width = (vwidth * 96) / 35;
        params2.height = vwidth;
        params2.topMargin = (params2.height * 10) / 35;

        dialog.findViewById(R.id.btnFreeCoins).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));

        //SEP
        vwidth = CommonUtils.scaleWidth(1);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivsep1).getLayoutParams();
        params2.width = vwidth;
        params2.bottomMargin = CommonUtils.scaleWidth(12);
        params2.topMargin = CommonUtils.scaleWidth(12);

        //Buy coins

        vwidth = CommonUtils.scaleWidth(25);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivStoreText).getLayoutParams();
        params2.height = vwidth;

        vwidth = CommonUtils.scaleWidth(40);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.ivStore).getLayoutParams();
        params2.width = (vwidth * 49) / 40;
        params2.height = vwidth;
        params2.topMargin = (params2.height * 14) / 40;

        vwidth = CommonUtils.scaleWidth(35);
        params2 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.btnStore).getLayoutParams();
        params2.width = (vwidth * 96) / 35;
        params2.height = vwidth;
        params2.topMargin = (params2.height * 10) / 35;

        dialog.findViewById(R.id.btnStore).setPadding(0, 0, 0, CommonUtils.scaleWidth(5));

        //Close
        vwidth = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
        params1.height = vwidth;
        params1.width = vwidth;

        TextView YouWonText = (TextView) dialog.findViewById(R.id.tvYouWonText);
        // Text sizes are set in raw pixels from scaleWidth, so they grow with the rest of the
        // scaled layout rather than with the user's font scale.
        YouWonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
        YouWonText.setTypeface(GamePreferences.appTypeface);
        // Only a positive amount counts as a win; a zero or negative coins value shows the loss
        // string.
        if (coins1 > 0) {
            YouWonText.setText(activity.getResources().getString(R.string._TextYouWon));
        } else {
            YouWonText.setText(activity.getResources().getString(R.string._TextYouLoss));
        }

        TextView YouWonBoldText = (TextView) dialog.findViewById(R.id.tvUserCoinValue);
        YouWonBoldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(19));
        YouWonBoldText.setTypeface(GamePreferences.appTypeface);
        // The amount is shown with digit grouping in both the win and the loss case.
        YouWonBoldText.setText(CommonUtils.formatNumberWithGrouping(true,  coins));

        TextView earnCoinText = (TextView) dialog.findViewById(R.id.tvEarnCoins);
        earnCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
        earnCoinText.setTypeface(GamePreferences.appTypeface);

        TextView tvFreeCoins = (TextView) dialog.findViewById(R.id.tvFreeCoinsText);
        tvFreeCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        tvFreeCoins.setTypeface(GamePreferences.appTypeface);

        TextView FreeCoins = (TextView) dialog.findViewById(R.id.btnFreeCoins);
        FreeCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
        FreeCoins.setTypeface(GamePreferences.appTypeface);

        TextView tvBuyCoins = (TextView) dialog.findViewById(R.id.ivStoreText);
        tvBuyCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        tvBuyCoins.setTypeface(GamePreferences.appTypeface);

        TextView btnBuyCoins = (TextView) dialog.findViewById(R.id.btnStore);
        btnBuyCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(10));
        btnBuyCoins.setTypeface(GamePreferences.appTypeface);

        FrameLayout.LayoutParams tvTitleImage = (FrameLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams();
        int height2 = CommonUtils.scaleWidth(40);
        tvTitleImage.height = height2;
        tvTitleImage.width = (height2 * 150) / 40;
        // The title image is 150:40 with a top margin of 5/40 of its height.
        tvTitleImage.topMargin = (height2 * 5) / 40;

        // Any title other than "Congratulations", in any letter case, gets the second image.
        if (title.equalsIgnoreCase("Congratulations")) {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_congrats);
        } else {
            ((ImageView) dialog.findViewById(R.id.tvTitle)).setImageResource(R.drawable.text_ohho);
        }

        dialog.findViewById(R.id.btnFreeCoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s.playSound(SoundManager.buttonClickSound);

                // Without a connection, only a toast is shown and nothing is posted; the popup
                // stays open in both branches.
                if (GamePreferences.isNetworkConnected(context)) {
                    // The 100 ms delay queues the work after the current click returns. The
                    // runnable sets CommonUtils.currentActivity before sending, so whatever
                    // handles message 2 runs with HomeScreenNew as the current activity.
                    // Exceptions are printed rather than thrown out of the handler.
                    HomeScreenNew.messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                msg.what = 2;
                                CommonUtils.currentActivity = HomeScreenNew.getInstance();
                                HomeScreenNew.messageHandler.sendMessage(msg);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 100);
                } else {
                    Toast.makeText(context, R.string._TextCrosscheckConnectivity, Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.findViewById(R.id.btnStore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s.playSound(SoundManager.buttonClickSound);
                // Unlike free coins, the store button closes the popup first and posts nothing
                // when messageHandler is null, so message 8 is sent only while that handler
                // exists.
                currentDialog.dismiss();
                if (HomeScreenNew.messageHandler != null) {
                    HomeScreenNew.messageHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Message msg = new Message();
                                msg.what = 8;
                                CommonUtils.currentActivity = HomeScreenNew.getInstance();
                                HomeScreenNew.messageHandler.sendMessage(msg);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 100);
                }
            }
        });

        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s.playSound(SoundManager.buttonClickSound);
                currentDialog.dismiss();
                // The interstitial is requested after dismissal; the callback only defers to the
                // base implementation, so its result is not acted on here.
                GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        super.onResult(result);
                    }
                });
            }
        });

        // Hides the system bars on the dialog window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());

        // Showing on a finishing activity is skipped, and the isShowing check stops a second show
        // of the same dialog.
        if (!activity.isFinishing()) {
            if (!dialog.isShowing()) {
                // The window stays non-focusable while it is shown and given the activity's system
                // UI flags, and only then becomes focusable. This keeps the popup from taking
                // focus and bringing the system bars back as it appears.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();
                dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Applies the enter animation to the activity transition with no exit animation.
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        }
    }
}
