/*
 * Runs the card table screen, keeping per-seat state in static fields that every instance shares:
 * a map from seat number to player, a numeric game state and the seat numbers 0 to 5. findViews
 * wires the layout's buttons to one shared click listener and resets six counters to "0".
 * bindPlayerInfo turns a position index into a seat through bidValues and fills an avatar and a
 * name from the player map. showCoinChange floats a signed amount over a seat's coin counter for
 * two seconds, changes that player's coins and saves. After a two-second delay on adManager it
 * refreshes the counter, sets gameState, removes the label and can call updateActiveSeats.
 */
package com.dorlario.bhabhi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import handler.GameHandler;
import java.util.ArrayList;
import java.util.HashMap;
import app.player.PlayerInfo;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;

public class Playing extends Activity
{
    /**
     * Keyed by the seat numbers below. Every seat a method is asked about needs an entry here, or
     * players.get returns null and the following call throws a NullPointerException.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap();
    /**
     * Starts at -2. showCoinChange writes 9 after a credit, and 1 in the delayed step after a
     * debit, saving each time.
     */
    public static int gameState = -2;
    /**
     * Seat numbers 0 to 5 serve both as keys into players and as the values stored in bidValues.
     * PHASE_OVER (5) acts as the sixth seat in every seat chain, matched to the sixth set of view
     * ids.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int PHASE_OVER = 5;
    Button passButton;
    TextView bidText;
    LinearLayout actionLayout;
    FrameLayout cardsFrame;
    ImageView ivSeatSelf;
    ImageView ivSeatLeft;
    ImageView ivSeatBottomLeft;
    ImageView ivSeatBottomRight;
    ImageView dealerImage;
    ImageView imgBackground;
    TextView tvTitle;
    TextView cardCountView2;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;
    FrameLayout trumpFrame;
    /**
     * Holds the seat number for each position index that bindPlayerInfo is given. An index outside
     * its size throws.
     */
    ArrayList<Integer> bidValues;

    float cardScale2;
    
    /**
     * Read by findViews when it runs, so it must be assigned before that call, or the three views
     * get a null listener.
     */
    private View.OnClickListener clickListener;

    public static GameHandler handler;

    /**
     * Carries the delayed step of showCoinChange. If it is null, that step never runs, so the
     * floating label stays on screen and gameState is not updated.
     */
    public static GameHandler adManager;

    int currentRound;
    public int lastRound;
    private boolean isActive;
    
    public static long startTime, endTime;

    public int[] cardOrder;

    boolean busy;

    // Shows the picture and name of the player sitting at the given position; seat 0 is not handled here.
    private void bindPlayerInfo(int index, MyImageView avatarView, TextView nameView, TextView extraView, String extraText) {
        // For example, index 2 holding 3 takes the seatRight branch and reads players.get(3). A
        // value outside 1 to 5, including seatSelf, matches no branch and leaves the views
        // unchanged.
        int seat = bidValues.get(index);
        if (seat == seatLeft) {
            // The player's image index selects an entry of cardDrawables, which must be in range.
            // The entry goes through bitmapToBase64 before loadImage.
            avatarView.loadImage(bitmapToBase64(cardDrawables[players.get(seatLeft).getImageIndex()]), this);
            nameView.setText(players.get(seatLeft).getName());
            // extraView is optional; passing null skips the extra text.
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatTop) {
            avatarView.loadImage(bitmapToBase64(cardDrawables[players.get(seatTop).getImageIndex()]), this);
            nameView.setText(players.get(seatTop).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatRight) {
            avatarView.loadImage(bitmapToBase64(cardDrawables[players.get(seatRight).getImageIndex()]), this);
            nameView.setText(players.get(seatRight).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == seatTopRight) {
            avatarView.loadImage(bitmapToBase64(cardDrawables[players.get(seatTopRight).getImageIndex()]), this);
            nameView.setText(players.get(seatTopRight).getName());
            if (extraView != null)
                extraView.setText(extraText);
        } else if (seat == PHASE_OVER) {
            avatarView.loadImage(bitmapToBase64(cardDrawables[players.get(PHASE_OVER).getImageIndex()]), this);
            nameView.setText(players.get(PHASE_OVER).getName());
            if (extraView != null)
                extraView.setText(extraText);
        }
    }
    
    /**
     * Uses findViewById, so it must run after the layout has been set.
     */
    private void findViews() {
        passButton = findViewById(R.id.btnTakeCard);
        actionLayout = findViewById(R.id.linTakeCard);
        trumpFrame = findViewById(R.id.frmUserImage1);
        trumpFrame.setOnClickListener(clickListener);
        // The take-card row starts hidden.
        actionLayout.setVisibility(View.INVISIBLE);
        passButton.setOnClickListener(clickListener);
        findViewById(R.id.btnMagicCoin).setOnClickListener(clickListener);

        cardsFrame = findViewById(R.id.frmUserCards);
        ivSeatSelf = findViewById(R.id.ivUser1ThrownCenterCard);
        ivSeatLeft = findViewById(R.id.ivUser2ThrownCenterCard);
        dealerImage = findViewById(R.id.ivUser3ThrownCenterCard);
        imgBackground = findViewById(R.id.ivUser4ThrownCenterCard);
        ivSeatBottomLeft = findViewById(R.id.ivUser5ThrownCenterCard);
        ivSeatBottomRight = findViewById(R.id.ivUser6ThrownCenterCard);

        tvTitle = findViewById(R.id.tvCardCounter1);
        // The sizes are in raw pixels because of COMPLEX_UNIT_PX. The first counter is scaled by
        // width at 9, the other five by height at 10.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(9));
        tvTitle.setTypeface(GamePreferences.appTypeface);
        cardCountView2 = findViewById(R.id.tvCardCounter2);
        cardCountView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView2.setTypeface(GamePreferences.appTypeface);
        bidText = findViewById(R.id.tvCardCounter3);
        bidText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        bidText.setTypeface(GamePreferences.appTypeface);
        cardCountView4 = findViewById(R.id.tvCardCounter4);
        cardCountView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView4.setTypeface(GamePreferences.appTypeface);
        cardCountView5 = findViewById(R.id.tvCardCounter5);
        cardCountView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView5.setTypeface(GamePreferences.appTypeface);
        cardCountView6 = findViewById(R.id.tvCardCounter6);
        cardCountView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleHeight(10));
        cardCountView6.setTypeface(GamePreferences.appTypeface);
        // All six counters start at "0" each time this runs.
        tvTitle.setText("0");
        cardCountView2.setText("0");
        bidText.setText("0");
        cardCountView4.setText("0");
        cardCountView5.setText("0");
        cardCountView6.setText("0");
    }
    
    // Floats the coin change over the seat's coin counter and updates the player's balance.
    private void showCoinChange(final int seat, final long coinAmount, final boolean call, final boolean add) {

        // Filled with the window position of the seat's coin counter. A seat outside 0 to 5 leaves
        // it at {0, 0}.
        int[] location = new int[2];

        if(seat == seatSelf)
            findViewById(R.id.tvUserCoin1).getLocationInWindow(location);
        else if(seat == seatLeft)
            findViewById(R.id.tvUserCoin2).getLocationInWindow(location);
        else if(seat == seatTop)
            findViewById(R.id.tvUserCoin3).getLocationInWindow(location);
        else if(seat == seatRight)
            findViewById(R.id.tvUserCoin4).getLocationInWindow(location);
        else if(seat == seatTopRight)
            findViewById(R.id.tvUserCoin5).getLocationInWindow(location);
        else if(seat == PHASE_OVER)
            findViewById(R.id.tvUserCoin6).getLocationInWindow(location);

        // Shifts the label left of the counter. For example, a counter at x = 400 with
        // scaleWidth(30) = 45 puts the label at x = 355.
        int eventX = location[0] - CommonUtils.scaleWidth(30);
        int eventY = location[1];

        final ImageView tvCoinChange = new ImageView(this);
        // The sign and the magnitude are built separately: -1500 becomes "-" plus
        // formatCompactNumber(1500).
        String text = (coinAmount < 0L ? "-" : "+") + CommonUtils.formatCompactNumber(coinAmount < 0L ? -coinAmount : coinAmount);
        Bitmap bitmap = renderScoreBitmap(text);
        tvCoinChange.setImageBitmap(bitmap);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = CommonUtils.scaleWidth(20);
        ((FrameLayout)findViewById(R.id.frmParentLayout)).addView(tvCoinChange, params);

        ObjectAnimator locY = null, alpha = ObjectAnimator.ofFloat(tvCoinChange, View.ALPHA, 1f, 1f);
        tvCoinChange.setX(eventX);

        // A credit starts 30 scaled units above the counter and moves down onto it. A debit starts
        // at the counter and rises by the same distance.
        if(add) {
            tvCoinChange.setY(eventY - CommonUtils.scaleWidth(30));
            locY = ObjectAnimator.ofFloat(tvCoinChange, View.TRANSLATION_Y, eventY);
        } else {
            tvCoinChange.setY(eventY);
            locY = ObjectAnimator.ofFloat(tvCoinChange, View.TRANSLATION_Y, eventY - CommonUtils.scaleWidth(30));
        }

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(locY, alpha);
        // The 2000 ms matches the delay below, so the label is removed when the motion ends.
        scaleDown.setDuration(2000);
        scaleDown.start();

        // The debit path negates the amount, so a coinAmount of -500 calls removeCoins(500).
        if(!add) {
            players.get(seat).removeCoins(-coinAmount);
            saveGame();
        } else {
            players.get(seat).addCoins(coinAmount);
            // While the label moves, the counter shows the balance minus the credit, which is the
            // value before the credit. With 1000 coins and a credit of 200, addCoins gives 1200,
            // the counter shows 1000, and the delayed step later shows 1200.
            if (seat == seatSelf) {
                ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins() - coinAmount));
            } else if (seat == seatLeft) {
                ((TextView) findViewById(R.id.tvUserCoin2)).setText(CommonUtils.formatCompactNumber(players.get(seatLeft).getCoins() - coinAmount));
            } else if (seat == seatTop) {
                ((TextView) findViewById(R.id.tvUserCoin3)).setText(CommonUtils.formatCompactNumber(players.get(seatTop).getCoins() - coinAmount));
            } else if (seat == seatRight) {
                ((TextView) findViewById(R.id.tvUserCoin4)).setText(CommonUtils.formatCompactNumber(players.get(seatRight).getCoins() - coinAmount));
            } else if (seat == seatTopRight) {
                ((TextView) findViewById(R.id.tvUserCoin5)).setText(CommonUtils.formatCompactNumber(players.get(seatTopRight).getCoins() - coinAmount));
            } else if (seat == PHASE_OVER) {
                ((TextView) findViewById(R.id.tvUserCoin6)).setText(CommonUtils.formatCompactNumber(players.get(PHASE_OVER).getCoins() - coinAmount));
            }

            // Saved now and again in the delayed step, so the state is stored even if that step
            // never runs.
            gameState = 9;
            saveGame();
        }

        // Runs once, 2000 ms after the animation starts, and only when adManager exists.
        if(adManager != null)
            adManager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A credit now shows the full balance in place of the pre-credit figure set
                    // earlier.
                    if(add) {
                        if (seat == seatSelf) {
                            ((TextView) findViewById(R.id.tvUserCoin1)).setText(CommonUtils.formatCompactNumber(players.get(seatSelf).getCoins()));
                        } else if (seat == seatLeft) {
                            ((TextView) findViewById(R.id.tvUserCoin2)).setText(CommonUtils.formatCompactNumber(players.get(seatLeft).getCoins()));
                        } else if (seat == seatTop) {
                            ((TextView) findViewById(R.id.tvUserCoin3)).setText(CommonUtils.formatCompactNumber(players.get(seatTop).getCoins()));
                        } else if (seat == seatRight) {
                            ((TextView) findViewById(R.id.tvUserCoin4)).setText(CommonUtils.formatCompactNumber(players.get(seatRight).getCoins()));
                        } else if(seat == seatTopRight) {
                            ((TextView) findViewById(R.id.tvUserCoin5)).setText(CommonUtils.formatCompactNumber(players.get(seatTopRight).getCoins()));
                        } else if (seat == PHASE_OVER) {
                            ((TextView) findViewById(R.id.tvUserCoin6)).setText(CommonUtils.formatCompactNumber(players.get(PHASE_OVER).getCoins()));
                        }
                        gameState = 9;
                        saveGame();
                    } else {
                        // A debit marks state 1 only at this point, after the label has finished
                        // moving.
                        gameState = 1;
                        saveGame();
                    }

                    // The label is hidden, then detached from the parent layout it was added to.
                    // Any exception from the removal or from updateActiveSeats is caught and
                    // printed, so the delayed step never throws.
                    tvCoinChange.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) tvCoinChange.getParent();
                    try {
                        parent.removeView(tvCoinChange);
                        // updateActiveSeats runs only when the caller passed call as true, after
                        // the label is gone.
                        if(call)
                            updateActiveSeats();
                        if (add) {
                            int round = currentRound;
                            int selfSeat = seatSelf;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2000);
    }
}
