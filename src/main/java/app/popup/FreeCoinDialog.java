/*
 * Shows a five-slot free-coin popup in which each rewarded video pays out the next slot, and a
 * ten-minute cooldown follows before the cycle restarts. The constructor sizes the views in
 * adjustLayout, which also fills the view arrays that setupListeners and refreshItems rely on, and
 * then shows the window. Tapping a slot or its claim button plays a rewarded video through
 * loadRewardAd. On reward, showRewardAd pays the amount for the current slot and advances the
 * stored count, and refreshItems redraws the slots and restarts the countdown. Progress lives in
 * GamePreferences: getVideoRewardCount is the next slot index, the string kept through
 * setPlayerName holds the cooldown deadline, and rewardActive tracks whether that countdown is
 * running.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.bhabhi.R;

import java.util.ArrayList;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class FreeCoinDialog extends Dialog {
    /**
     * Must match the length of coinAmounts and the five view ids looked up in adjustLayout, whose
     * loops use it as their bound.
     */
    final int itemCount = 5;
    /**
     * Payout per slot, indexed by the stored video reward count, so the first video pays 100 and
     * the fifth pays 1000; the same values are shown as the slot labels.
     */
    int[] coinAmounts = {100, 300, 500, 800, 1000};
    /**
     * Shared by the close button, the claim buttons and the slots, so a tap on any of them within
     * 500 ms of a previously accepted tap is ignored.
     */
    long lastClickTime = 0;
    /**
     * Held so startCountdown can cancel the previous timer before starting another.
     */
    CountDownTimer countDownTimer;
    private final Activity activity;
    /**
     * Called after each collected reward, once the slots have been redrawn; may be null.
     */
    CollectListener callback;
    /**
     * Filled by adjustLayout with one entry per slot in slot order; refreshItems indexes these
     * five arrays in step.
     */
    FrameLayout[] itemLayouts;
    ImageView[] completeBadges;
    TextView[] claimButtons;
    ImageView[] disabledOverlays;
    ImageView[] completedIcons;
    /**
     * Static, so shared by every instance; while true, every slot is drawn disabled.
     */
    public static boolean rewardActive;

    public FreeCoinDialog(Activity context) {
        super(context, R.style.Theme_Transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_freecoin);
        // Back presses do not close the dialog; only the close button or the automatic dismiss
        // after the fifth reward do.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        this.activity = context;
        // A non-empty stored deadline means a cooldown was started earlier, so the slots start
        // locked.
        rewardActive = !GamePreferences.getPlayerName().isEmpty();

        // adjustLayout must run first because it creates the view arrays, and setupListeners calls
        // refreshItems, which would hit null arrays otherwise.
        adjustLayout();
        setupListeners();

        // When the activity is finishing, the dialog is built but never shown.
        if (activity.isFinishing() || isShowing()) {
            return;
        }

        // The window is shown non-focusable, given the activity's system UI flags, and made
        // focusable only at the end, so that showing it does not bring back hidden system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        show();

        // keep the activity's system UI flags on the dialog window
        final int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        final View decorView = this.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Whenever the fullscreen flag has been dropped, the activity's current flags are
                // reapplied to the dialog.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                }
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void showRewardAd() {
        // Reads the slot before advancing, so a stored count of 2 pays coinAmounts[2] = 500 and
        // stores 3. The count must be 0 to 4 here; refreshItems resets it to 0 when it reaches 5.
        int coinCount = coinAmounts[GamePreferences.getVideoRewardCount()];

        int thisTimeWV = GamePreferences.getVideoRewardCount() + 1;
        GamePreferences.setVideoRewardCount(thisTimeWV);
        ArrayList<String> adList = new ArrayList<>();
        // Each record call receives the new progress value, and entries whose call returns true
        // are collected in adList and handed to MiniGameDialog.
        if (GamePreferences.recordAchievement27Progress(1 + GamePreferences.getAchievement27Count()))
            adList.add("q-Watch Video");
        if (GamePreferences.recordAchievement12Progress(1 + GamePreferences.getAchievement12Count()))
            adList.add("a-Watch Video");

        if (GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount()))
            adList.add("q-Complete All The Daily Quest");

        // Created for its side effects only; the reference is not kept.
        new dialog.MiniGameDialog(activity, adList);

        // Coins are granted through the collect popup. Its completion redraws the slots, which
        // dismisses this dialog after the fifth reward, and then notifies the callback.
        new PopUpCollectCoins(false, activity, PopUpCollectCoins.TYPE_REWARD, coinCount, 0, new CollectListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                refreshItems();
                if (callback != null)
                    callback.onComplete();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void startCountdown() {
        // The countdown length comes from the stored deadline string. If it is zero or less,
        // CountDownTimer calls onFinish at once, which clears rewardActive and the stored value.
        long elapsedMillis = CommonUtils.parseTimeDifference(GamePreferences.getPlayerName());
        // Cancelling first keeps a single timer alive, since refreshItems can start the countdown
        // twice in one pass.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(elapsedMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // Hours are dropped: 125000 ms gives 2 minutes and 5 seconds, shown as "02 : 05",
                // and 3725000 ms also shows "02 : 05".
                int min = (int) (millisUntilFinished / (60 * 1000) % 60);
                int sec = (int) ((millisUntilFinished / 1000) % 60);
                String timerText = String.format("%02d : %02d", min, sec);
                // Set on every tick, so the static flag becomes true even if this instance started
                // with no deadline.
                rewardActive = true;
                ((TextView) findViewById(R.id.txt_free_coins_string)).setText(activity.getResources().getString(R.string._TextRewardWillBe) + timerText);
            }

            // The slots are not redrawn here and keep their locked look until refreshItems runs
            // again.
            public void onFinish() {
                rewardActive = false;
                // Clearing the deadline is what lets the next constructor start with rewardActive
                // false.
                GamePreferences.setPlayerName("");
                ((TextView) findViewById(R.id.txt_free_coins_string)).setText(activity.getResources().getString(R.string._TextGetHigherReward));
            }

        }.start();
    }


    private void refreshItems() {
        // Posted to the UI thread because it touches views and is also reached from the collect
        // popup's completion.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // The loop below reads rewardActive right after starting the timer. Ticks arrive
                // later through the main looper, so only an immediate finish changes the flag in
                // time for this pass.
                startCountdown();
                // all rewards claimed: restart the cycle after a cooldown
                if (GamePreferences.getVideoRewardCount() == 5) {
                    GamePreferences.setVideoRewardCount(0);
                    // The deadline is set ten minutes ahead, and the restarted countdown runs from
                    // it.
                    GamePreferences.setPlayerName(CommonUtils.getDateAfterMinutes(10));
                    startCountdown();
                    // Dismissing fires any listener set through setDismissCallback; the loop below
                    // still updates this dialog's views.
                    dismiss();
                }
                int thisTimeWV1 = GamePreferences.getVideoRewardCount();
                for (int i = 0; i < disabledOverlays.length; i++) {
                    // Only the slot at the stored count is claimable, and only when no cooldown is
                    // running. With a count of 2 and no cooldown, slots 0 and 1 show the completed
                    // icon and badge with their buttons hidden. Slot 2 is enabled with "Claim",
                    // and slots 3 and 4 stay greyed with a visible ad-style "claim" button. During
                    // a cooldown, the slot at the count is drawn like slots 3 and 4.
                    if (i != thisTimeWV1 || rewardActive) {
                        claimButtons[i].setEnabled(false);
                        itemLayouts[i].setEnabled(false);
                        disabledOverlays[i].setVisibility(View.VISIBLE);
                        completeBadges[i].setVisibility(i < thisTimeWV1 ? View.VISIBLE : View.GONE);
                        claimButtons[i].setText(i < thisTimeWV1 ? "completed" : "claim");
                        claimButtons[i].setBackgroundResource(i < thisTimeWV1 ? R.drawable.click_btn_free_coin : R.drawable.click_btn_free_coin_ad);
                        claimButtons[i].setVisibility(i < thisTimeWV1 ? View.INVISIBLE : View.VISIBLE);
                        completedIcons[i].setVisibility(i < thisTimeWV1 ? View.VISIBLE : View.INVISIBLE);

                    } else {
                        disabledOverlays[i].setVisibility(View.GONE);
                        completeBadges[i].setVisibility(View.GONE);
                        claimButtons[i].setEnabled(true);
                        itemLayouts[i].setEnabled(true);
                        claimButtons[i].setText("Claim");
                        claimButtons[i].setVisibility(View.VISIBLE);
                        completedIcons[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    void loadRewardAd() {
        // No ad is requested while the rating dialog is up.
        if (CommonUtils.isRateDialogShowing) {
            return;
        }
        // The reward path starts only from onRewarded.
        GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // showRewardAd opens dialogs and updates views, so it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRewardAd();
                    }
                });
            }
        });
    }


    void setupListeners() {
        ((ImageView) findViewById(R.id.iv_coinitem_1)).setImageResource(R.drawable.iv_free_coin_chest_1);
        ((ImageView) findViewById(R.id.iv_coinitem_2)).setImageResource(R.drawable.iv_free_coin_chest_2);
        ((ImageView) findViewById(R.id.iv_coinitem_3)).setImageResource(R.drawable.iv_free_coin_chest_3);
        ((ImageView) findViewById(R.id.iv_coinitem_4)).setImageResource(R.drawable.iv_free_coin_chest_4);
        ((ImageView) findViewById(R.id.iv_coinitem_5)).setImageResource(R.drawable.iv_free_coin_chest_5);
        // Draws the initial slot state from the arrays that adjustLayout has already filled.
        refreshItems();
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: a second tap within 500 ms of the last accepted one is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                dismiss();
            }
        });
        // The tapped index is never used: every enabled button leads to the same ad, and the
        // reward always goes to the slot at the stored count. Disabled views set by refreshItems
        // do not deliver clicks.
        for (int i = 0; i < claimButtons.length; i++) {
            claimButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                    loadRewardAd();
                }
            });
        }
        // The whole slot frame is clickable as well as its button, with the same debounce and
        // action.
        for (int i = 0; i < itemLayouts.length; i++) {
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                    loadRewardAd();
                }
            });
        }
    }

    void adjustLayout() {
        // Each size is scaled from a design width through CommonUtils.scaleWidth. Related
        // dimensions are derived from the scaled value by the design ratio so proportions hold on
        // any screen, and integer division truncates each result.
        int intvar = CommonUtils.scaleWidth(78);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.frmHeader).getLayoutParams();
        params.height = intvar;

        intvar = CommonUtils.scaleWidth(23);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) findViewById(R.id.ivTitles).getLayoutParams();
        params1.height = intvar;
        // Keeps the title's 153:23 width-to-height ratio; for a scaled height of 46, the width is
        // 306 and the bottom margin is 6.
        params1.width = intvar * 153 / 23;
        params1.bottomMargin = intvar * 3 / 23;

        intvar = CommonUtils.scaleWidth(45);
        FrameLayout.LayoutParams lpclose = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        lpclose.width = intvar;
        lpclose.height = intvar;
        lpclose.rightMargin = intvar * 10 / 45;
        lpclose.bottomMargin = intvar * 6 / 45;

        intvar = CommonUtils.scaleWidth(38);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) findViewById(R.id.lin_top_text).getLayoutParams();
        params2.height = intvar;
        params2.topMargin = intvar * 15 / 38;

        ((TextView) findViewById(R.id.txt_free_coins_string)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(20));
        ((TextView) findViewById(R.id.txt_free_coins_string)).setTypeface(GamePreferences.appTypeface);

        intvar = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) findViewById(R.id.linMainBlock).getLayoutParams();
        params3.bottomMargin = intvar;

        // This local array finds the same five frames that itemLayouts stores further down.
        FrameLayout[] itemsLayout = new FrameLayout[]{(FrameLayout) findViewById(R.id.lin_item_1), (FrameLayout) findViewById(R.id.lin_item_2), (FrameLayout) findViewById(R.id.lin_item_3), (FrameLayout) findViewById(R.id.lin_item_4), (FrameLayout) findViewById(R.id.lin_item_5)};
        // i and j always match. The middle slot (index 2) gets no margin, and the outer slots are
        // pushed out by 128 and 256 design units, scaled. With a scaled height of 368, each slot
        // is 268 wide and the margins become 256 and 512.
        for (int i = 0, j = 0; i < itemCount; i++, j++) {
            intvar = CommonUtils.scaleWidth(184);
            FrameLayout.LayoutParams lpitem = (FrameLayout.LayoutParams) itemsLayout[i].getLayoutParams();
            lpitem.height = intvar;
            lpitem.width = 134 * intvar / 184;

            if (j == 0) {
                lpitem.rightMargin = 256 * intvar / 184;
            } else if (j == 1) {
                lpitem.rightMargin = 128 * intvar / 184;
            } else if (j == 3) {
                lpitem.leftMargin = 128 * intvar / 184;
            } else if (j == 4) {
                lpitem.leftMargin = 256 * intvar / 184;
            }
        }
        TextView[] textViews = new TextView[]{((TextView) findViewById(R.id.tv_coin1)), ((TextView) findViewById(R.id.tv_coin2)), ((TextView) findViewById(R.id.tv_coin3)), ((TextView) findViewById(R.id.tv_coin4)), ((TextView) findViewById(R.id.tv_coin5))};
        for (int i = 0; i < itemCount; i++) {
            intvar = CommonUtils.scaleWidth(25);
            FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) textViews[i].getLayoutParams();
            params4.height = CommonUtils.scaleWidth(25);
            params4.leftMargin = 10 * intvar / 25;
            params4.topMargin = 16 * intvar / 25;

            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(18));
            textViews[i].setTypeface(GamePreferences.appTypeface);
            // Labels come from coinAmounts, so changing a payout there changes both the label and
            // the reward.
            textViews[i].setText(CommonUtils.formatNumberWithGrouping(true, coinAmounts[i]));
        }

        ImageView[] ivCoinIcons = new ImageView[]{((ImageView) findViewById(R.id.icn_coinitem_1)), ((ImageView) findViewById(R.id.icn_coinitem_2)), ((ImageView) findViewById(R.id.icn_coinitem_3)), ((ImageView) findViewById(R.id.icn_coinitem_4)), ((ImageView) findViewById(R.id.icn_coinitem_5))};
        for (int i = 0; i < itemCount; i++) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivCoinIcons[i].getLayoutParams();
            intvar = CommonUtils.scaleWidth(20);
            lp.height = intvar;
            lp.width = intvar;
            lp.topMargin = 19 * intvar / 20;
            lp.rightMargin = 23 * intvar / 20;
        }

        ImageView[] ivChestImages = new ImageView[]{((ImageView) findViewById(R.id.iv_coinitem_1)), ((ImageView) findViewById(R.id.iv_coinitem_2)), ((ImageView) findViewById(R.id.iv_coinitem_3)), ((ImageView) findViewById(R.id.iv_coinitem_4)), ((ImageView) findViewById(R.id.iv_coinitem_5))};
        for (int i = 0; i < itemCount; i++) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivChestImages[i].getLayoutParams();
            lp.height = CommonUtils.scaleWidth(70);
            // Derived from the already scaled height, so a 140-pixel chest gets a 14-pixel bottom
            // margin.
            lp.bottomMargin = 7 * lp.height / 70;
        }

        // The fields assigned from here on are the ones setupListeners and refreshItems use; this
        // method is the only place they are set.
        claimButtons = new TextView[]{(TextView) findViewById(R.id.btn_claim_1), (TextView) findViewById(R.id.btn_claim_2), (TextView) findViewById(R.id.btn_claim_3), (TextView) findViewById(R.id.btn_claim_4), (TextView) findViewById(R.id.btn_claim_5)};
        for (TextView claimButton : claimButtons) {
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) claimButton.getLayoutParams();
            intvar = CommonUtils.scaleWidth(39);
            lp1.height = intvar;
            // For a scaled height of 78, the button is 182 wide with a bottom margin of 30.
            lp1.width = intvar * 91 / 39;
            lp1.bottomMargin = 15 * intvar / 39;

            claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(14));
            claimButton.setTypeface(GamePreferences.appTypeface);
            claimButton.setPadding(0, 0, 0, CommonUtils.scaleWidth(7));
        }
        itemLayouts = new FrameLayout[]{(FrameLayout) findViewById(R.id.lin_item_1), (FrameLayout) findViewById(R.id.lin_item_2), (FrameLayout) findViewById(R.id.lin_item_3), (FrameLayout) findViewById(R.id.lin_item_4), (FrameLayout) findViewById(R.id.lin_item_5)};
        completeBadges = new ImageView[]{(ImageView) findViewById(R.id.iv_complete_1), (ImageView) findViewById(R.id.iv_complete_2), (ImageView) findViewById(R.id.iv_complete_3), (ImageView) findViewById(R.id.iv_complete_4), (ImageView) findViewById(R.id.iv_complete_5)};
        for (ImageView badge : completeBadges) {
            intvar = CommonUtils.scaleWidth(49);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) badge.getLayoutParams();
            lp1.height = intvar;
            lp1.width = intvar * 62 / 49;
            lp1.bottomMargin = 10 * intvar / 49;
        }

        disabledOverlays = new ImageView[]{(ImageView) findViewById(R.id.iv_disable_item_1), (ImageView) findViewById(R.id.iv_disable_item_2), (ImageView) findViewById(R.id.iv_disable_item_3), (ImageView) findViewById(R.id.iv_disable_item_4), (ImageView) findViewById(R.id.iv_disable_item_5)};

        completedIcons = new ImageView[]{(ImageView) findViewById(R.id.ivCompleted1), (ImageView) findViewById(R.id.ivCompleted2), (ImageView) findViewById(R.id.ivCompleted3), (ImageView) findViewById(R.id.ivCompleted4), (ImageView) findViewById(R.id.ivCompleted5)};
        for (ImageView compItem : completedIcons) {
            intvar = CommonUtils.scaleWidth(17);
            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) compItem.getLayoutParams();
            lp1.height = intvar;
            lp1.width = intvar * 89 / 17;
            lp1.bottomMargin = 27 * intvar / 17;
        }
    }

    public FreeCoinDialog setDismissCallback(final CollectListener listener) {
        // Replaces any earlier dismiss listener. The listener runs on every dismiss, including the
        // automatic one after the fifth reward, so it must not be null.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onComplete();
            }
        });
        // Returns this so the call can be chained with setCallback.
        return this;
    }

    public FreeCoinDialog setCallback(CollectListener listener) {
        // Replaces any earlier listener; only the most recent one is notified after a reward.
        this.callback = listener;
        return this;
    }
}
