/*
 * Shows a four-slot free-coin reward popup and moves the player through the slots in order, one
 * claim per opening. GamePreferences holds the shared state: getCoinBonus is the index of the next
 * slot (0–3, briefly 4), and setDefaultPlayerName holds the deadline string for that slot's
 * countdown. refreshItems redraws every slot from that index and calls startTimer. startTimer's
 * CountDownTimer decides which ad path a claim takes: a rewarded video while the countdown runs,
 * or an interstitial once it has finished. Each claim reports the coin amount to ClaimCallback,
 * advances the index, stores the next deadline, redraws and dismisses the dialog.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bhabhi.R;

import EvdaNex.ResultCallback;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class FreeCoinDialog2 extends Dialog {


    private final Activity activity;
    /**
     * Each view array is indexed by slot 0–3 in the order of the _1.._4 ids. bindViews fills them,
     * so it must run before refreshItems, and setClaimListener can only be called after
     * construction.
     */
    TextView[] claimButtons;
    TextView[] timerTexts;

    ImageView[] disableIcons;
    ImageView[] completeIcons;
    ImageView[] completedIcons;


    /**
     * Holds at most one live countdown, because startTimer cancels the previous one first. The
     * timer is not tied to the dialog being shown, so the owner stops it through cancelTimer.
     */
    CountDownTimer timer;

    /**
     * Static so other code can read it, and it stays set after the dialog is gone. Each tick
     * writes the current slot's whole seconds left, for example 3725 for 3,725,000 ms.
     */
    public static int remainingSeconds = 0;
    /**
     * Chooses the ad path in the claim click handler. onTick sets it to true on every tick and
     * onFinish sets it to false, so in practice it tracks whether the countdown is still running.
     */
    boolean claimable = true;

    public FreeCoinDialog2(Activity act) {
        super(act, R.style.Theme_Transparent);
        this.activity = act;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before scaleLayouts and bindViews, because both look up views from this
        // layout.
        setContentView(R.layout.popup_megic_coin);
        // Not cancelable, so it can only be closed with btnClose, which also reports onComplete to
        // the listener.
        setCancelable(false);
        this.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;
        scaleLayouts();

        bindViews();

        // Runs last because it indexes the arrays that bindViews has just filled.
        refreshItems();
    }

    private void bindViews() {
        claimButtons = new TextView[]{
                findViewById(R.id.btn_claim_1),
                findViewById(R.id.btn_claim_2),
                findViewById(R.id.btn_claim_3),
                findViewById(R.id.btn_claim_4)
        };

        timerTexts = new TextView[]{
                findViewById(R.id.tvTimer_1),
                findViewById(R.id.tvTimer_2),
                findViewById(R.id.tvTimer_3),
                findViewById(R.id.tvTimer_4)
        };

        disableIcons = new ImageView[]{
                findViewById(R.id.iv_disable_item_1),
                findViewById(R.id.iv_disable_item_2),
                findViewById(R.id.iv_disable_item_3),
                findViewById(R.id.iv_disable_item_4)
        };

        completeIcons = new ImageView[]{
                findViewById(R.id.iv_complete_1),
                findViewById(R.id.iv_complete_2),
                findViewById(R.id.iv_complete_3),
                findViewById(R.id.iv_complete_4)
        };

        completedIcons = new ImageView[]{
                findViewById(R.id.ivCompleted1),
                findViewById(R.id.ivCompleted2),
                findViewById(R.id.ivCompleted3),
                findViewById(R.id.ivCompleted4)
        };
    }

    // Sizes every view relative to the screen, keeping the design's aspect ratios.
    private void scaleLayouts() {
        // Each block scales a design height with CommonUtils.scaleWidth and derives the width from
        // the design aspect ratio. If scaleWidth(349) returned 698, the width would be 698*579/349
        // = 1158. Integer division truncates, so sizes can be a pixel short.
        int width = 579;
        int height = 349;
        int width3 = CommonUtils.scaleWidth(height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmMain).getLayoutParams();
        params.height = width3;
        params.width = (width3 * width) / height;


        width = 205;
        height = 45;
        width3 = CommonUtils.scaleWidth(height);
        params = (FrameLayout.LayoutParams) findViewById(R.id.titleMagicCoin).getLayoutParams();
        params.height = width3;
        params.width = (width3 * width) / height;
        // Margins are scaled by the same ratio as the size. A design offset of 8 at height 45
        // becomes 8*width3/45.
        params.topMargin = (8 * width3) / height;


        int width2 = 520;
        int height2 = 259;
        width = CommonUtils.scaleWidth(height2);
        params = (FrameLayout.LayoutParams) findViewById(R.id.linMainBlock).getLayoutParams();
        params.height = width;
        params.width = (width * width2) / height2;
        params.topMargin = (width * 16) / height2;

        int x = 0;
        FrameLayout[] frames = new FrameLayout[]{(FrameLayout) findViewById(R.id.lin_item_1), (FrameLayout) findViewById(R.id.lin_item_2),
                (FrameLayout) findViewById(R.id.lin_item_3), (FrameLayout) findViewById(R.id.lin_item_4)};
        for (FrameLayout frame : frames) {
            width2 = 134;
            height2 = 184;
            width3 = CommonUtils.scaleWidth(height2);
            params = (FrameLayout.LayoutParams) frame.getLayoutParams();
            params.height = width3;
            params.width = (width3 * width2) / height2;


            // Only the margin matching the slot position is set. Slots 0 and 1 get right margins
            // of 192 and 64 design units and slots 2 and 3 get left margins of 64 and 192, so the
            // offsets are mirror images and the outer slots sit farther out.
            if (x == 0) {
                params.rightMargin = (width3 * 192) / height2;

            } else if (x == 1) {
                params.rightMargin = (width3 * 64) / height2;
            } else if (x == 2) {
                params.leftMargin = (width3 * 64) / height2;
            } else if (x == 3) {
                params.leftMargin = (width3 * 192) / height2;
            }
            x++;
        }


        TextView[] texts = new TextView[]{(TextView) findViewById(R.id.tv_coin1), (TextView) findViewById(R.id.tv_coin2),
                (TextView) findViewById(R.id.tv_coin3), (TextView) findViewById(R.id.tv_coin4)};
        for (int i = 0; i < texts.length; i++) {
            TextView text = texts[i];
            width = 25;

            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) text.getLayoutParams();
            params.height = width3;
            params.leftMargin = (10 * width3) / width;
            params.topMargin = (16 * width3) / width;

            // Text sizes use COMPLEX_UNIT_PX because scaleWidth already returns pixels. A unit
            // such as sp would be scaled a second time.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(18));
            text.setTypeface(GamePreferences.appTypeface);
        }


        ImageView[] imageViews = new ImageView[]{(ImageView) findViewById(R.id.icn_coinitem_1), (ImageView) findViewById(R.id.icn_coinitem_2),
                (ImageView) findViewById(R.id.icn_coinitem_3), (ImageView) findViewById(R.id.icn_coinitem_4)};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            width = 20;
            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = width3;
            params.height = width3;
            params.topMargin = (width3 * 19) / width;
            params.rightMargin = (width3 * 23) / width;
        }

        imageViews = new ImageView[]{(ImageView) findViewById(R.id.iv_coinitem_1), (ImageView) findViewById(R.id.iv_coinitem_2),
                (ImageView) findViewById(R.id.iv_coinitem_3), (ImageView) findViewById(R.id.iv_coinitem_4)};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            width = 60;
            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = width3;
            params.bottomMargin = (width3 * 18) / width;
        }


        LinearLayout[] linearLayouts = new LinearLayout[]{(LinearLayout) findViewById(R.id.linTimer_1), (LinearLayout) findViewById(R.id.linTimer_2),
                (LinearLayout) findViewById(R.id.linTimer_3), (LinearLayout) findViewById(R.id.linTimer_4)};
        for (int i = 0; i < linearLayouts.length; i++) {
            LinearLayout linearLayout = linearLayouts[i];
            height = 17;
            width3 = CommonUtils.scaleWidth(height);
            params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
            params.height = width3;
            params.width = (width3 * 75) / height;
            params.topMargin = (20 * width3) / height;
        }


        imageViews = new ImageView[]{(ImageView) findViewById(R.id.ivTimer_1), (ImageView) findViewById(R.id.ivTimer_2),
                (ImageView) findViewById(R.id.ivTimer_3), (ImageView) findViewById(R.id.ivTimer_4)};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            width = 16;
            width3 = CommonUtils.scaleWidth(width);
            // These icons sit inside the linTimer LinearLayouts, so their params are cast to
            // LinearLayout.LayoutParams rather than FrameLayout.LayoutParams.
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params2.width = width3;
            params2.height = width3;
            params2.rightMargin = (width3 * 3) / width;
        }


        texts = new TextView[]{(TextView) findViewById(R.id.tvTimer_1), (TextView) findViewById(R.id.tvTimer_2),
                (TextView) findViewById(R.id.tvTimer_3), (TextView) findViewById(R.id.tvTimer_4)};
        for (int i = 0; i < texts.length; i++) {
            TextView text = texts[i];
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(13));
            text.setTypeface(GamePreferences.appTypeface);
        }


        TextView[] textViews = new TextView[]{(TextView) findViewById(R.id.btn_claim_1), (TextView) findViewById(R.id.btn_claim_2),
                (TextView) findViewById(R.id.btn_claim_3), (TextView) findViewById(R.id.btn_claim_4)};
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            width = 39;
            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) textView.getLayoutParams();
            params.height = width3;
            params.width = (width3 * 91) / width;
            params.bottomMargin = (width3 * 15) / width;
            textView.setPadding(0, 0, 0, CommonUtils.scaleWidth(5));
            textView.setTypeface(GamePreferences.appTypeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
        }


        imageViews = new ImageView[]{(ImageView) findViewById(R.id.ivCompleted1), (ImageView) findViewById(R.id.ivCompleted2),
                (ImageView) findViewById(R.id.ivCompleted3), (ImageView) findViewById(R.id.ivCompleted4)};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            width = 17;
            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = width3;
            params.width = (width3 * 89) / width;
            params.bottomMargin = (width3 * 27) / width;
        }


        imageViews = new ImageView[]{(ImageView) findViewById(R.id.iv_complete_1), (ImageView) findViewById(R.id.iv_complete_2),
                (ImageView) findViewById(R.id.iv_complete_3), (ImageView) findViewById(R.id.iv_complete_4)};
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            width = 49;
            width3 = CommonUtils.scaleWidth(width);
            params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = width3;
            params.width = (width3 * 62) / width;
            params.bottomMargin = (width3 * 10) / width;
        }


        width = 98;
        height = 14;
        width3 = CommonUtils.scaleWidth(height);
        params = (FrameLayout.LayoutParams) findViewById(R.id.ivTextLuckDraw).getLayoutParams();
        params.height = width3;
        params.width = (width3 * width) / height;
        params.topMargin = (22 * width3) / height;


        int w1 = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams layoutParamsbg = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        layoutParamsbg.width = w1;
        layoutParamsbg.height = w1;
        // The close button is placed from a 45-unit base: the left and bottom margins of 275 and
        // 150 units are scaled by w1/45.
        layoutParamsbg.leftMargin = (275 * w1) / 45;
        layoutParamsbg.bottomMargin = (150 * w1) / 45;


    }


    private void refreshItems() {
        // All four rewards were collected: start the cycle again from the first one.
        if (GamePreferences.getCoinBonus() == 4) {
            GamePreferences.setCoinBonus(0);
            // Starts a fresh cycle with a deadline of timeThresholds[0] seconds from now. A claim
            // that moves the index to 4 stores no deadline, so the refreshItems call after the
            // fourth claim lands here and resets the index to 0.
            GamePreferences.setLeaderboardRank(CommonUtils.timeThresholds[0]);
            GamePreferences.setDefaultPlayerName(CommonUtils.getDateAfterSeconds(CommonUtils.timeThresholds[0]));
            for (int i = 0; i < 4; i++) {
                claimButtons[i].setText("claim");
                completeIcons[i].setVisibility(View.GONE);
            }
        }


        // View updates are posted to the UI thread. On the UI thread the runnable runs at once,
        // after the reset branch above has already run on the calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three states are drawn from the stored index. The slot at the index is active
                // and enabled, with its timer started. Lower slots are shown as completed, with
                // "Completed", 00 : 00 and the complete icons. Higher slots are disabled and show
                // their static timeLabels entry.
                int index = GamePreferences.getCoinBonus();
                for (int x = 0; x < 4; x++) {
                    if (x == index) {
                        claimButtons[x].setBackgroundResource(R.drawable.click_btn_free_coin_ad);
                        claimButtons[x].setEnabled(true);
                        claimable = true;
                        disableIcons[x].setVisibility(View.GONE);
                        // Only one slot can equal the index, so each refresh starts exactly one
                        // countdown, and startTimer replaces any older one.
                        startTimer();
                        claimButtons[x].setVisibility(View.VISIBLE);
                        completedIcons[x].setVisibility(View.INVISIBLE);
                    } else {
                        claimButtons[x].setEnabled(false);
                        claimButtons[x].setBackgroundResource(R.drawable.click_btn_free_coin_ad);
                        disableIcons[x].setVisibility(View.VISIBLE);
                        if (x < index) {
                            disableIcons[x].setVisibility(View.VISIBLE);
                            claimButtons[x].setBackgroundResource(R.drawable.click_btn_free_coin);
                            claimButtons[x].setText("Completed");
                            completeIcons[x].setVisibility(View.VISIBLE);
                            timerTexts[x].setText("00 : 00");
                            claimButtons[x].setVisibility(View.INVISIBLE);
                            completedIcons[x].setVisibility(View.VISIBLE);

                        } else {
                            claimButtons[x].setBackgroundResource(R.drawable.click_btn_free_coin_ad);
                            claimButtons[x].setText("Claim");
                            completeIcons[x].setVisibility(View.GONE);
                            timerTexts[x].setText(CommonUtils.timeLabels[x]);
                            claimButtons[x].setVisibility(View.VISIBLE);
                            completedIcons[x].setVisibility(View.INVISIBLE);

                        }


                        // The loop writes this flag for every slot, so its value after the loop
                        // comes from the last slot processed. The running timer's onTick or
                        // onFinish sets it again afterwards.
                        claimable = false;
                    }

                }
            }

        });
    }

    /**
     * Lets the owner stop the countdown, for example when the hosting screen goes away. Calling it
     * when no timer exists does nothing.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Closing also reports onComplete. Together with setCancelable(false) in the constructor, the
     * listener hears about every user close that goes through this button. The method returns this
     * so calls can be chained.
     */
    public FreeCoinDialog2 setCloseListener(final CollectListener listner) {
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Debounce: a second tap within 1000 ms is ignored. lastClickTime is shared with
                // the claim buttons, so a claim tap also blocks close for a second.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);

                dismiss();
                listner.onComplete();
            }
        });
        return this;
    }

    /**
     * Shared debounce timestamp for the close and claim handlers. At 0, the first tap always
     * passes, since elapsedRealtime is far larger.
     */
    private long lastClickTime = 0;

    /**
     * One handler is attached to all four buttons, but only the active slot's button is enabled,
     * so the index in GamePreferences, not the pressed button, decides what is claimed.
     */
    public FreeCoinDialog2 setClaimListener(final ClaimCallback listner) {
        for (int i = 0; i < claimButtons.length; i++) {
            claimButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                    // While the countdown is running, a claim needs a rewarded video. After
                    // onFinish, the claim goes through an interstitial instead.
                    if (claimable) {
                        // If the rate dialog is showing, the tap still plays the sound and updates
                        // lastClickTime, but nothing is claimed.
                        if (!CommonUtils.isRateDialogShowing) {

                            GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new ResultCallback() {
                                @Override
                                public void onRewarded() {
                                    super.onRewarded();

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Stops the countdown before advancing, so no stale
                                            // tick writes to this slot after its state changes.
                                            // refreshItems then starts the next slot's timer.
                                            if (timer != null) {
                                                timer.cancel();
                                            }
                                            // The amount is read before the index is incremented,
                                            // so it belongs to the slot just claimed. The index is
                                            // 0–3 here because refreshItems resets 4 to 0. The
                                            // true argument marks the rewarded-video path.
                                            int count = CommonUtils.chipDenominations[GamePreferences.getCoinBonus()];
                                            listner.onClaim(count, true);

                                            GamePreferences.setCoinBonus(GamePreferences.getCoinBonus() + 1);
                                            // Clears the old deadline, then stores the next slot's
                                            // one, timeThresholds[new index] seconds from now.
                                            // After the fourth claim it stays empty and
                                            // refreshItems sets up slot 0.
                                            GamePreferences.setDefaultPlayerName("");
                                            if (GamePreferences.getCoinBonus() != 4) {
                                                GamePreferences.setDefaultPlayerName(CommonUtils.getDateAfterSeconds(CommonUtils.timeThresholds[GamePreferences.getCoinBonus()]));
                                            }
                                            // Redraws and starts the next timer before the dialog
                                            // closes, so the stored state and the views agree the
                                            // next time the dialog is shown.
                                            refreshItems();

                                            dismiss();
                                        }
                                    });

                                }
                            });

                        }
                        return;
                    } else {

                        // Reached after the countdown has ended. No timer needs cancelling here,
                        // because onFinish already ran.
                        GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new ResultCallback() {
                            @Override
                            public void onResult(boolean b) {
                                super.onResult(b);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The boolean passed to onResult is not checked, so the
                                        // claim goes ahead whatever the interstitial reports.
                                        // false tells the listener the interstitial path was used.
                                        int count = CommonUtils.chipDenominations[GamePreferences.getCoinBonus()];
                                        listner.onClaim(count, false);
                                        GamePreferences.setCoinBonus(GamePreferences.getCoinBonus() + 1);
                                        GamePreferences.setDefaultPlayerName("");
                                        if (GamePreferences.getCoinBonus() != 4) {
                                            GamePreferences.setDefaultPlayerName(CommonUtils.getDateAfterSeconds(CommonUtils.timeThresholds[GamePreferences.getCoinBonus()]));
                                        }
                                        refreshItems();

                                        dismiss();
                                    }
                                });
                            }
                        });

                    }

                }
            });
        }

        return this;
    }

    /**
     * Shows the dialog only if the activity is alive and the dialog is not already up, so repeat
     * calls are harmless. It returns this for chaining.
     */
    public FreeCoinDialog2 showPopup() {
        if (!activity.isFinishing() && !isShowing()) {
            // The flag is set before show() and cleared afterwards. In between, the activity's
            // system UI visibility is copied onto the dialog's decor view, so the dialog opens
            // with the same bars state as the activity.
            getWindow().setFlags(8, 8);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            final View decorView = getWindow().getDecorView();
            // Restore the activity's system UI flags whenever the bars become visible again.
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-applies the activity's flags only when that bit is clear in the reported
                    // visibility.
                    if ((visibility & 4) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            getWindow().clearFlags(8);
        }
        return this;
    }

    /**
     * Builds the countdown for the current slot from the stored deadline string. It is called by
     * refreshItems.
     */
    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }

        // The milliseconds until the stored deadline. If it is zero or negative, for example
        // because the deadline passed while the dialog was closed, CountDownTimer.start calls
        // onFinish straight away and the slot becomes claimable through the interstitial.
        final long deltaTime = CommonUtils.parseTimeDifference(GamePreferences.getDefaultPlayerName());


        timer = new CountDownTimer(deltaTime, 1000) {

            public void onTick(long millisUntilFinished) {
                // Minutes are taken modulo 60, so hours are dropped. For 3,725,000 ms, 3725
                // seconds gives 62 minutes, shown as "02 : 05".
                int m = ((int) ((millisUntilFinished / (1000 * 60)) % 60));

                int s = (int) ((millisUntilFinished / 1000) % 60);
                int index = GamePreferences.getCoinBonus();
                // Restored on every tick because refreshItems may leave it false after its loop.
                claimable = true;
                for (int x = 0; x < 4; x++) {
                    if (x == index) {
                        // Only the active slot's label changes. The other slots keep whatever
                        // refreshItems wrote.
                        timerTexts[x].setText(String.format("%02d : %02d", m, s));
                        remainingSeconds = (int) (millisUntilFinished / 1000);
                    }

                }
            }

            // Clears the stored deadline, so later parses see an empty string. It then switches
            // the active slot to the plain button with "claim" and sets claimable to false, which
            // routes the next tap to the interstitial path.
            public void onFinish() {
                GamePreferences.setDefaultPlayerName("");
                int index = GamePreferences.getCoinBonus();
                for (int x = 0; x < 4; x++) {
                    if (x == index) {
                        claimable = false;
                        timerTexts[x].setText("00 : 00");
                        claimButtons[x].setBackgroundResource(R.drawable.click_btn_free_coin);
                        claimButtons[x].setText("claim");
                        completeIcons[x].setVisibility(View.GONE);
                    }

                }
            }
        }.start();

    }

    /**
     * Receives the coin amount for the claimed slot, taken from chipDenominations by index. b is
     * true for a rewarded-video claim and false for an interstitial claim. It is called on the UI
     * thread before the index is advanced.
     */
    public interface ClaimCallback {

        void onClaim(int amount, boolean b);
    }

}
