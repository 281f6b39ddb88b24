/*
 * Shows a seven-day daily bonus popup and hands the claimed coins and diamonds to the home screen.
 * The constructor records the login in GamePreferences when the passed day value differs from the
 * stored one. It then picks today's "coins-diamonds" pair from bonusLabels, clamping to the last
 * entry, builds and shows the dialog through showBonusDialog, and fills the day strip through
 * buildDayItems. That order is required because buildDayItems reads the static bonusDialog that
 * showBonusDialog creates. Both claim paths send a message with what 37 and a JSON payload to
 * HomeScreenNew.messageHandler; the ad path goes through a rewarded-video prompt and sends doubled
 * amounts.
 */
package app.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

import dialog.MiniGameDialog;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class DailyBonusDialog {

    /**
     * Static, so each new instance replaces the dialog held here; buildDayItems and every listener
     * reach the dialog through this field rather than through the instance.
     */
    public static Dialog bonusDialog;
    private Activity activity;
    private Context appContext;
    /**
     * Zero-based index into bonusLabels for today's reward; any value at or above the table length
     * is treated as the last day, both for the reward and for which cell is marked today.
     */
    private int currentDay;
    private boolean claimed = false;

    /**
     * Each entry is "coins-diamonds", split on "-" and parsed as two ints. buildDayItems shows the
     * coin-plus-diamond layout for index 4 and above, which matches the entries here whose diamond
     * part is nonzero. The count must stay equal to dayIcons, because both arrays are indexed by
     * the same loop.
     */
    private String[] bonusLabels = {
            "100-0",
            "200-0",
            "300-0",
            "500-0",
            "1000-1",
            "1500-1",
            "2000-2"
    };

    /**
     * Set once in the constructor and read again by the double-reward callback; for example
     * claimsToday 2 selects "300-0", giving 300 coins and 0 diamonds.
     */
    final long coinReward;
    final int diamReward;

    /**
     * One drawable per day, indexed in parallel with bonusLabels, so entry i is the icon for the
     * day showing bonusLabels[i].
     */
    private Integer[] dayIcons = {
            R.drawable.img_db1,
            R.drawable.img_db2,
            R.drawable.img_db3,
            R.drawable.img_db4,
            R.drawable.img_db5,
            R.drawable.img_db6,
            R.drawable.img_db7
    };

    /**
     * Building an instance has side effects: it may write login values to GamePreferences, and it
     * shows the dialog at once.
     */
    public DailyBonusDialog(Activity sourceActivity, int claimsToday, int elapsedSeconds,
                            int lastClaimMode, int totalSessions) {

        this.appContext = sourceActivity.getApplicationContext();
        this.activity = sourceActivity;
        this.currentDay = claimsToday;

        // The stored values are written only when the passed value differs from the stored one, so
        // constructing the popup again with the same value does not advance the reward day a
        // second time; with claimsToday 3 and a new value, the stored reward day becomes 4.
        if (elapsedSeconds != GamePreferences.getLastLoginDay()) {
            GamePreferences.setDailyRewardDay(claimsToday + 1);
            GamePreferences.setLastLoginDay(elapsedSeconds);
            GamePreferences.setLastLoginMonth(lastClaimMode);
            GamePreferences.setLastLoginYear(totalSessions);
            Log.d("date1", "Popup_DailyRewrad: " + elapsedSeconds + "-" + GamePreferences.getLastLoginDay());
        }

        String[] rewardParts;
        // Clamps to the last entry; claimsToday 9 reads index 6, "2000-2", giving 2000 coins and 2
        // diamonds. A negative claimsToday is not clamped and would throw
        // ArrayIndexOutOfBoundsException on the else branch.
        if (claimsToday >= bonusLabels.length) {
            rewardParts = bonusLabels[bonusLabels.length - 1].split("-");
            coinReward = Integer.parseInt(rewardParts[0]);
            diamReward = Integer.parseInt(rewardParts[1]);
        } else {
            rewardParts = bonusLabels[claimsToday].split("-");
            coinReward = Integer.parseInt(rewardParts[0]);
            diamReward = Integer.parseInt(rewardParts[1]);
        }

        // showBonusDialog must run first because it assigns bonusDialog, which buildDayItems
        // searches for the item container.
        showBonusDialog(coinReward, diamReward);
        buildDayItems();
    }

    // Style the "today" cell — enlarged cell and icon, larger text
    private void styleTodayItem(View daySlot, View dayLabel, View bonusTag, View coinIcon) {

        // Enlarges the cell keeping a 105:130 width-to-height ratio; if scaleWidth(130) returned
        // 260, the width becomes 260 * 105 / 130 = 210, with integer division dropping any
        // remainder.
        FrameLayout.LayoutParams slotParams = (FrameLayout.LayoutParams) daySlot.getLayoutParams();
        slotParams.height = CommonUtils.scaleWidth(130);
        slotParams.width = (slotParams.height * 105) / 130;

        // View scale changes only drawing, not the measured size, so the icon keeps its layout
        // slot and the top margin below moves it down.
        coinIcon.setScaleY(1.2f);
        coinIcon.setScaleX(1.2f);
        ((LinearLayout.LayoutParams) coinIcon.getLayoutParams()).topMargin = CommonUtils.scaleWidth(5);

        TextView tagText = (TextView) bonusTag.findViewById(R.id.tvBonusValue);
        tagText.setTypeface(GamePreferences.appTypeface);
        tagText.setTextSize(0, CommonUtils.scaleWidth(14));

        TextView dayNameText = (TextView) dayLabel.findViewById(R.id.tvDayValue);
        dayNameText.setTypeface(GamePreferences.appTypeface);
        dayNameText.setTextSize(0, CommonUtils.scaleWidth(14));

        LinearLayout.LayoutParams dayNameParams = (LinearLayout.LayoutParams) dayLabel.getLayoutParams();
        int dayNameHeight = CommonUtils.scaleWidth(25);
        dayNameParams.height = dayNameHeight;
        dayNameParams.width = (dayNameHeight * 55) / 25;
        dayNameParams.bottomMargin = (dayNameHeight * 8) / 25;

        LinearLayout.LayoutParams tagParams = (LinearLayout.LayoutParams) bonusTag.getLayoutParams();
        tagParams.height = CommonUtils.scaleWidth(30);
        tagParams.width = (tagParams.height * 80) / 30;

        // bonusTag is cast to TextView here, so callers must pass tvBonusValue; on diamond days
        // that view is GONE, so this styling has no visible effect there.
        TextView taggedView = (TextView) bonusTag;
        taggedView.setPadding(CommonUtils.scaleWidth(28), 0, 0, 0);
    }

    /**
     * Clears the item container, inflates one cell per bonusLabels entry, sizes each part, picks
     * the single-text or coin-plus-diamond tag, marks today's cell, and overlays a lock on later
     * days. Requires bonusDialog to be already set and content-loaded.
     */
    private void buildDayItems() {

        LinearLayout listContainer = (LinearLayout) bonusDialog.findViewById(R.id.lldbItemContainer);
        // Emptying the container first keeps a rebuild from stacking a second row of seven cells.
        listContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The left margin uses scaleHeight while the cell parts use scaleWidth, so spacing and
        // cell size follow different screen dimensions.
        cellParams.leftMargin = CommonUtils.scaleHeight(7);

        for (int i = 0; i < bonusLabels.length; i++) {

            // Inflated with a null root and no attach; the cell's own size comes from cellParams
            // when it is added to the container.
            LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.item_dailybonus, null, false);

            // --- Icon size by day ---
            if (i == 0 || i == 1) {
                // Icon sizes fall into three groups that together cover every index 0 to 6: days 1
                // and 2 use a 38:36 width-to-height ratio, days 3 and 7 use 34:38, and days 4 to 6
                // use 40:35.
                LinearLayout.LayoutParams iconParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.ivCenterCoin).getLayoutParams();
                iconParams.height = CommonUtils.scaleWidth(36);
                iconParams.width = (iconParams.height * 38) / 36;
            } else if (i == 2 || i == 6) {
                LinearLayout.LayoutParams iconParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.ivCenterCoin).getLayoutParams();
                iconParams.height = CommonUtils.scaleWidth(38);
                iconParams.width = (iconParams.height * 34) / 38;
            } else if (i == 3 || i == 4 || i == 5) {
                LinearLayout.LayoutParams iconParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.ivCenterCoin).getLayoutParams();
                iconParams.height = CommonUtils.scaleWidth(35);
                iconParams.width = (iconParams.height * 40) / 35;
            }

            // --- Cell background ---
            int cellH = CommonUtils.scaleWidth(105);
            FrameLayout.LayoutParams cellBgParams =
                    (FrameLayout.LayoutParams) cell.findViewById(R.id.frmmain).getLayoutParams();
            // The background cell keeps an 88:105 ratio; if scaleWidth(105) returned 210, the
            // width would be 176.
            cellBgParams.height = cellH;
            cellBgParams.width = (cellH * 88) / 105;

            // --- Day number text ---
            TextView dayNumText = (TextView) cell.findViewById(R.id.tvDayValue);
            dayNumText.setTypeface(GamePreferences.appTypeface);
            dayNumText.setTextSize(0, CommonUtils.scaleWidth(12));

            LinearLayout.LayoutParams dayNumParams =
                    (LinearLayout.LayoutParams) cell.findViewById(R.id.tvDayValue).getLayoutParams();
            int dayNumH = CommonUtils.scaleWidth(20);
            dayNumParams.height = dayNumH;
            dayNumParams.width = (dayNumH * 45) / 20;

            // --- Dim-cell overlay (locked future days) ---
            int overlayH = CommonUtils.scaleWidth(105);
            // Sized the same as the background cell so the overlay covers the whole cell when
            // shown.
            FrameLayout.LayoutParams overlayParams =
                    (FrameLayout.LayoutParams) cell.findViewById(R.id.frmhide).getLayoutParams();
            overlayParams.height = overlayH;
            overlayParams.width = (overlayH * 88) / 105;

            // --- Lock icon ---
            int lockH = CommonUtils.scaleWidth(36);
            FrameLayout.LayoutParams lockParams =
                    (FrameLayout.LayoutParams) cell.findViewById(R.id.img_lock_db).getLayoutParams();
            lockParams.height = lockH;
            lockParams.width = (lockH * 29) / 36;
            // Width and top margin are both derived from the lock height, so with a height of 36
            // the width is 29 and the margin is 20.
            lockParams.topMargin = (lockH * 20) / 36;

            // --- Bonus tag: inline coin+diamond (diamond days) vs. single text label (coins-only days) ---
            if (i >= 4) {
                // Diamond days: coin and diamond values side by side
                cell.findViewById(R.id.tvBonusValue).setVisibility(View.GONE);
                // The diamond layout swaps the plain label for a frame holding coin and diamond
                // icons with their counts.
                cell.findViewById(R.id.frmBonusValue).setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams tagContainerParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.frmBonusValue).getLayoutParams();
                int tagH = CommonUtils.scaleWidth(27);
                tagContainerParams.height = tagH;
                tagContainerParams.width = (tagH * 80) / 27;
                tagContainerParams.topMargin = (tagH * 5) / 27;

                FrameLayout tagWrapper = (FrameLayout) cell.findViewById(R.id.frmBonusValue);
                int tagSidePad = CommonUtils.scaleWidth(5);
                // Despite the variable name, the padding is applied to the top and bottom of the
                // frame, not its sides.
                tagWrapper.setPadding(0, tagSidePad, 0, tagSidePad);

                LinearLayout.LayoutParams coinIconParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.imgCoinVal).getLayoutParams();
                coinIconParams.height = CommonUtils.scaleWidth(15);
                coinIconParams.width = coinIconParams.height;

                LinearLayout.LayoutParams secondaryIconParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.imgDiamVal).getLayoutParams();
                int secIconH = CommonUtils.scaleWidth(15);
                secondaryIconParams.height = secIconH;
                // With a height of 15, the diamond icon is 12 wide with a right margin of 2.
                secondaryIconParams.width = (secIconH * 12) / 15;
                secondaryIconParams.rightMargin = (secIconH * 2) / 15;

                TextView coinCountText = (TextView) cell.findViewById(R.id.txtCoinVal);
                coinCountText.setTypeface(GamePreferences.appTypeface);
                coinCountText.setTextSize(0, CommonUtils.scaleHeight(10));

                // rewards[0] is the coin count and rewards[1] the diamond count; "1500-1" shows
                // 1500 next to the coin and 1 next to the diamond.
                String[] rewards = bonusLabels[i].split("-");
                coinCountText.setText(String.valueOf(rewards[0]));

                TextView gemCountText = (TextView) cell.findViewById(R.id.txtDiamVal);
                gemCountText.setTypeface(GamePreferences.appTypeface);
                gemCountText.setTextSize(0, CommonUtils.scaleHeight(10));
                gemCountText.setText(String.valueOf(rewards[1]));

                ((TextView) cell.findViewById(R.id.txtpluse)).setTextSize(0, CommonUtils.scaleHeight(10));
                ((TextView) cell.findViewById(R.id.txtpluse)).setTypeface(GamePreferences.appTypeface);

            } else {
                // Coins-only days: plain text label
                LinearLayout.LayoutParams tagTextParams =
                        (LinearLayout.LayoutParams) cell.findViewById(R.id.tvBonusValue).getLayoutParams();
                int tagTextH = CommonUtils.scaleWidth(27);
                tagTextParams.height = tagTextH;
                // The plain label is narrower than the diamond frame (68 against 80 per 27 of
                // height) and is padded left to leave room for the tag's art.
                tagTextParams.width = (tagTextH * 68) / 27;
                tagTextParams.topMargin = (tagTextH * 5) / 27;

                ((TextView) cell.findViewById(R.id.tvBonusValue)).setPadding(CommonUtils.scaleWidth(15), 0, 0, 0);
                TextView rewardText = (TextView) cell.findViewById(R.id.tvBonusValue);
                rewardText.setTypeface(GamePreferences.appTypeface);
                rewardText.setTextSize(0, CommonUtils.scaleHeight(10));
                String[] rewards = bonusLabels[i].split("-");
                // Only the coin part is shown; for indexes 0 to 3 the diamond part of each entry
                // is 0.
                rewardText.setText(String.valueOf(rewards[0]));
            }

            // Set day icon background
            cell.findViewById(R.id.ivCenterCoin).setBackgroundResource(dayIcons[i]);

            TextView dayLabel = (TextView) cell.findViewById(R.id.tvDayValue);

            // Today's cell gets the highlighted background, the "Today" label, no lock or overlay,
            // and the enlarged styling.
            if (currentDay == i) {
                cell.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.bg_todayreward);
                dayLabel.setText("Today");

                cell.findViewById(R.id.frmhide).setVisibility(View.INVISIBLE);
                cell.findViewById(R.id.img_lock_db).setVisibility(View.INVISIBLE);

                styleTodayItem(
                        cell.findViewById(R.id.frmmain),
                        cell.findViewById(R.id.tvDayValue),
                        cell.findViewById(R.id.tvBonusValue),
                        cell.findViewById(R.id.ivCenterCoin)
                );

            } else {
                cell.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.bg_dailyreward);
                dayLabel.setText(String.valueOf("Day " + (i + 1)));
            }

            // Lock days after today
            if (i > currentDay) {
                // Only cells after today get the lock and overlay; cells before today are left
                // with the visibility the inflated layout gives them.
                cell.findViewById(R.id.frmhide).setVisibility(View.VISIBLE);
                cell.findViewById(R.id.img_lock_db).setVisibility(View.VISIBLE);
            }

            // If all claims exhausted, pin last day as today
            if (currentDay >= bonusLabels.length && i == bonusLabels.length - 1) {
                // When currentDay is 7 or more, no index equals currentDay and none is greater, so
                // no cell would be highlighted or locked; this block marks the last cell as today
                // instead, for example with currentDay 9.
                cell.findViewById(R.id.frmmain).setBackgroundResource(R.drawable.bg_todayreward);
                dayLabel.setText("Today");

                styleTodayItem(
                        cell.findViewById(R.id.frmmain),
                        cell.findViewById(R.id.tvDayValue),
                        cell.findViewById(R.id.tvBonusValue),
                        cell.findViewById(R.id.ivCenterCoin)
                );

                cell.findViewById(R.id.frmhide).setVisibility(View.INVISIBLE);
                cell.findViewById(R.id.img_lock_db).setVisibility(View.INVISIBLE);
            }

            // The same cellParams instance is passed for every cell, so all cells share one set of
            // margins.
            listContainer.addView(cell, cellParams);
        }
    }

    // Rewarded video prompt — runs the callback once the video reward is earned
    private void showRewardAdPrompt(String bodyText, String header, EvdaNex.AdCompleteListener callback) {

        // Builds a non-cancelable prompt whose confirm button plays a rewarded video; the callback
        // runs only from onRewarded, so a video that does not reward leaves the prompt open and
        // sends nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog)
        );
        AlertDialog promptDialog = builder.setTitle(header).setCancelable(false).setMessage(bodyText)
                .setIcon(R.mipmap.img_vid).setPositiveButton(activity.getResources().getString(R.string.hsWatchVideo),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);

                                // On reward, each achievement counter is bumped and its label is
                                // added only when its record call returns true. MiniGameDialog is
                                // then opened with that list, which may be empty, before the
                                // callback runs and the prompt is dismissed.
                                GamePreferences.getInstance().getAdHelperInstance().showRewardedVideo(new EvdaNex.ResultCallback() {
                                    @Override
                                    public void onRewarded() {
                                        super.onRewarded();
                                        ArrayList<String> actions = new ArrayList<>();
                                        if (GamePreferences.recordAchievement27Progress(GamePreferences.getAchievement27Count() + 1)) {
                                            actions.add("q-Watch Video");
                                        }
                                        if (GamePreferences.recordAchievement12Progress(GamePreferences.getAchievement12Count() + 1)) {
                                            actions.add("a-Watch Video");
                                        }
                                        new MiniGameDialog(activity, actions);
                                        if (callback != null) {
                                            callback.onAdComplete();
                                        }
                                        // Dismisses only the video prompt; the bonus dialog is
                                        // closed by the callback passed from
                                        // watchAdForDoubleReward.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }).setNegativeButton(activity.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                                dialog.dismiss();
                            }
                        }).create();

        // Showing the window as not focusable lets the activity's system UI flags be copied onto
        // it before it takes focus, which keeps bars hidden in immersive mode; clearing the flag
        // afterward lets the buttons receive touches.
        if (!activity.isFinishing() && !promptDialog.isShowing()) {
            promptDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            promptDialog.show();
            promptDialog.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility()
            );
            promptDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            // Applies the scale-in animation only when the prompt was actually shown.
            activity.overridePendingTransition(R.anim.scale_alpha_in, 0);
        }
    }

    /**
     * Offers the doubled reward; nothing is credited unless the rewarded video completes and calls
     * onAdComplete.
     */
    public void watchAdForDoubleReward() {
        showRewardAdPrompt(activity.getResources().getString(R.string.hsWatchAdDoubleReward),
                activity.getResources().getString(R.string.dailyBonus), new EvdaNex.AdCompleteListener() {
            @Override
            public void onAdComplete() {
                // Cleared in both claim paths before the reward is sent.
                GamePreferences.setGdr(false);

                Message awardMsg = new Message();
                JSONObject rewardData = new JSONObject();

                try {
                    // Doubles the amounts fixed in the constructor; on day 5, "1000-1" becomes
                    // 2000 coins and 2 diamonds, and the 2L keeps the coin product in long
                    // arithmetic.
                    rewardData.put("coins", coinReward * 2L);
                    rewardData.put("diams", diamReward * 2);

                    awardMsg.obj = rewardData;
                    // Message code 37 is the reward message that HomeScreenNew.messageHandler receives,
                    // and both claim paths send it. The two sites must stay in step.
                    awardMsg.what = 37;
                    HomeScreenNew.messageHandler.sendMessage(awardMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bonusDialog.dismiss();
            }
        });
    }

    /**
     * Creates a new dialog into the static field, sizes every header, summary and button element
     * relative to the screen, fills in the coin totals, wires both claim buttons, and shows it if
     * the activity is still alive.
     */
    public void showBonusDialog(final long coins, final int diams) {

        bonusDialog = new Dialog(activity, R.style.Theme_Transparent);
        bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bonusDialog.setContentView(R.layout.layout_dailybonus);
        // Not cancelable, so back presses and outside touches do nothing; only the claim paths
        // dismiss it.
        bonusDialog.setCancelable(false);
        bonusDialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        FrameLayout.LayoutParams titleBarParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.frmtitle).getLayoutParams();
        // Only the title bar height is set; its width comes from the layout.
        titleBarParams.height = CommonUtils.scaleWidth(78);

        FrameLayout.LayoutParams topSepParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.ivSepratorTop).getLayoutParams();
        topSepParams.height = CommonUtils.scaleWidth(34);
        topSepParams.width = (topSepParams.height * 85) / 34;

        FrameLayout.LayoutParams topSepParams2 = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.ivSepratorTop1).getLayoutParams();
        int sep2H = CommonUtils.scaleWidth(33);
        topSepParams2.height = sep2H;
        topSepParams2.width = (sep2H * 123) / 33;
        // Width and top margin scale with the height; at 33 the width is 123 and the margin 34.
        topSepParams2.topMargin = (sep2H * 34) / 33;

        ((FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.txtDb).getLayoutParams()).bottomMargin = CommonUtils.scaleWidth(90);

        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.llUserCoin).getLayoutParams()).width = CommonUtils.scaleHeight(90);
        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.rlUserCoin).getLayoutParams()).height = CommonUtils.scaleWidth(25);

        ((FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.frmbottomDB).getLayoutParams()).height = CommonUtils.scaleWidth(90);

        FrameLayout.LayoutParams summaryParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.frmbottomDB1).getLayoutParams();
        int summaryH = CommonUtils.scaleWidth(60);
        summaryParams.height = summaryH;
        // The bottom summary strip is ten times as wide as it is tall; at a height of 60 the width
        // is 600 and the top margin 4.
        summaryParams.width = (summaryH * 600) / 60;
        summaryParams.topMargin = (summaryH * 4) / 60;

        int userCoinIconSize = CommonUtils.scaleWidth(15);
        RelativeLayout.LayoutParams userCoinIconParams = (RelativeLayout.LayoutParams) bonusDialog.findViewById(R.id.imgUsercointitle).getLayoutParams();
        userCoinIconParams.height = userCoinIconSize;
        userCoinIconParams.width = userCoinIconSize;
        userCoinIconParams.rightMargin = CommonUtils.scaleWidth(3);

        int plusIconSize = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams plusIconParams = (LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.ivPlusSymbol1).getLayoutParams();
        plusIconParams.height = plusIconSize;
        plusIconParams.width = plusIconSize;
        // Left and right margins are each 8/20 of the icon size, so a 20-pixel icon gets 8 on each
        // side.
        plusIconParams.leftMargin = (plusIconSize * 8) / 20;
        plusIconParams.rightMargin = (plusIconSize * 8) / 20;

        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.llBonusCoin).getLayoutParams()).width = CommonUtils.scaleHeight(90);
        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.rlBonusCoins).getLayoutParams()).height = CommonUtils.scaleWidth(25);

        int bonusCoinIconSize = CommonUtils.scaleWidth(15);
        RelativeLayout.LayoutParams bonusCoinIconParams = (RelativeLayout.LayoutParams) bonusDialog.findViewById(R.id.imgBonuscointitle).getLayoutParams();
        bonusCoinIconParams.height = bonusCoinIconSize;
        bonusCoinIconParams.width = bonusCoinIconSize;
        bonusCoinIconParams.rightMargin = CommonUtils.scaleWidth(3);

        int plusIcon2Size = CommonUtils.scaleWidth(20);
        LinearLayout.LayoutParams plusIcon2Params = (LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.ivPlusSymbol2).getLayoutParams();
        plusIcon2Params.height = plusIcon2Size;
        plusIcon2Params.width = plusIcon2Size;
        plusIcon2Params.leftMargin = (plusIcon2Size * 8) / 20;
        plusIcon2Params.rightMargin = (plusIcon2Size * 8) / 20;

        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.llOfferWallCoin).getLayoutParams()).width = CommonUtils.scaleHeight(90);
        ((LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.rlOfferWallCoins).getLayoutParams()).height = CommonUtils.scaleWidth(25);

        int offerWallIconSize = CommonUtils.scaleWidth(15);
        RelativeLayout.LayoutParams offerWallIconParams = (RelativeLayout.LayoutParams) bonusDialog.findViewById(R.id.imgOfferWallcointitle).getLayoutParams();
        offerWallIconParams.height = offerWallIconSize;
        offerWallIconParams.width = offerWallIconSize;
        offerWallIconParams.rightMargin = CommonUtils.scaleWidth(3);

        int claimBtnH = CommonUtils.scaleWidth(42);
        LinearLayout.LayoutParams claimBtnParams = (LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.btnCollectBonus).getLayoutParams();
        claimBtnParams.height = claimBtnH;
        // Claim button keeps a 111:42 ratio with margins derived from its height; at 42 the width
        // is 111, left margin 10, top margin 4.
        claimBtnParams.width = (claimBtnH * 111) / 42;
        claimBtnParams.leftMargin = (claimBtnH * 10) / 42;
        claimBtnParams.topMargin = (claimBtnH * 4) / 42;

        int claimBtnSmallPad = CommonUtils.scaleWidth(7);
        ((Button) bonusDialog.findViewById(R.id.btnCollectBonusAd)).setPadding(0, claimBtnSmallPad, 0, 0);

        int adBtnH = CommonUtils.scaleWidth(50);
        LinearLayout.LayoutParams adBtnParams = (LinearLayout.LayoutParams) bonusDialog.findViewById(R.id.btnCollectBonusAd).getLayoutParams();
        adBtnParams.height = adBtnH;
        adBtnParams.width = (adBtnH * 111) / 50;
        // The ad button is taller than the claim button (50 against 42) but shares the 111 width
        // base.
        adBtnParams.leftMargin = (adBtnH * 3) / 50;

        int adBtnSmallPad = CommonUtils.scaleWidth(5);
        ((Button) bonusDialog.findViewById(R.id.btnCollectBonusAd)).setPadding(0, adBtnSmallPad, 0, 0);

        // --- Text styling ---
        TextView titleText = (TextView) bonusDialog.findViewById(R.id.txtDb);
        titleText.setTextSize(0, CommonUtils.scaleWidth(20));
        titleText.setTypeface(GamePreferences.appTypeface);

        TextView youHaveLabel = (TextView) bonusDialog.findViewById(R.id.tvYouHaveText);
        youHaveLabel.setTextSize(0, CommonUtils.scaleWidth(15));
        youHaveLabel.setTypeface(GamePreferences.appTypeface);

        TextView userCoinText = (TextView) bonusDialog.findViewById(R.id.tvUserCoinValue);
        userCoinText.setTextSize(0, CommonUtils.scaleWidth(15));
        userCoinText.setTypeface(GamePreferences.appTypeface);
        // Shows the current value from GamePreferences.getTimestamp() in compact form.
        userCoinText.setText(CommonUtils.formatCompactNumber(GamePreferences.getTimestamp()));

        TextView youGotLabel = (TextView) bonusDialog.findViewById(R.id.tvYouGotText);
        youGotLabel.setTextSize(0, CommonUtils.scaleWidth(15));
        youGotLabel.setTypeface(GamePreferences.appTypeface);

        TextView bonusCoinText = (TextView) bonusDialog.findViewById(R.id.tvBonusCoinValue);
        bonusCoinText.setTextSize(0, CommonUtils.scaleWidth(15));
        bonusCoinText.setTypeface(GamePreferences.appTypeface);
        // Shows the base coins for today, not the doubled amount the ad path sends.
        bonusCoinText.setText(" " + CommonUtils.formatCompactNumber(coins));

        TextView offerWallLabel = (TextView) bonusDialog.findViewById(R.id.tvOfferWallBonusText);
        offerWallLabel.setTextSize(0, CommonUtils.scaleWidth(14));
        offerWallLabel.setTypeface(GamePreferences.appTypeface);

        TextView offerWallCoinText = (TextView) bonusDialog.findViewById(R.id.tvOfferWallCoinValue);
        offerWallCoinText.setTextSize(0, CommonUtils.scaleWidth(15));
        offerWallCoinText.setTypeface(GamePreferences.appTypeface);
        // Shows the stored value plus today's base coins, the total after a normal claim.
        offerWallCoinText.setText(" " + CommonUtils.formatCompactNumber(GamePreferences.getTimestamp() + coins));

        Button claimBtn = (Button) bonusDialog.findViewById(R.id.btnCollectBonus);
        claimBtn.setTextSize(0, CommonUtils.scaleWidth(15));
        claimBtn.setTypeface(GamePreferences.appTypeface);

        Button adBtn = (Button) bonusDialog.findViewById(R.id.btnCollectBonusAd);
        adBtn.setTextSize(0, CommonUtils.scaleWidth(14));
        adBtn.setTypeface(GamePreferences.appTypeface);

        // Normal claim: clears the flag, plays the click sound, requests an interstitial, sends
        // the base amounts with code 37, and dismisses. The message is sent right after requesting
        // the interstitial without waiting for its result callback, which only forwards to super.
        claimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimed = false;
                GamePreferences.setGdr(false);

                SoundManager.getInstance(bonusDialog.getContext()).playSound(SoundManager.buttonClickSound);

                GamePreferences.getInstance().getAdHelperInstance().showInterstitial(new EvdaNex.ResultCallback() {
                    @Override
                    public void onResult(boolean isLoaded) {
                        super.onResult(isLoaded);
                    }
                });

                Message rewardMsg = new Message();
                JSONObject rewardPayload = new JSONObject();

                try {
                    rewardPayload.put("coins", coins);
                    rewardPayload.put("diams", diams);

                    rewardMsg.obj = rewardPayload;
                    rewardMsg.what = 37;
                    HomeScreenNew.messageHandler.sendMessage(rewardMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bonusDialog.dismiss();
            }
        });

        // Leaves the bonus dialog open; it is closed only after the rewarded video calls back
        // through watchAdForDoubleReward.
        adBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(bonusDialog.getContext()).playSound(SoundManager.buttonClickSound);
                watchAdForDoubleReward();
            }
        });

        // Hides system bars on the dialog's window before it is shown.
        CommonUtils.hideSystemUi(bonusDialog.getWindow());

        // Skips showing if the activity is finishing, which would otherwise fail to attach the
        // window; the field and listeners are still set either way.
        if (!activity.isFinishing() && !bonusDialog.isShowing()) {
            bonusDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            bonusDialog.show();
            bonusDialog.getWindow().getDecorView().setSystemUiVisibility(
                    activity.getWindow().getDecorView().getSystemUiVisibility()
            );
            bonusDialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            // Applies the slide-in transition only when the dialog was actually shown.
            activity.overridePendingTransition(R.anim.outfromleft, 0);
        }
        // Attached after show, but it still fires on every dismissal, so both claim paths play a
        // click sound here in addition to their own.
        bonusDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundManager.getInstance(bonusDialog.getContext()).playSound(SoundManager.buttonClickSound);
            }
        });

    }
}
