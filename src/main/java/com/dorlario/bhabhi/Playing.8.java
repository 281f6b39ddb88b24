/*
 * Runs the in-game table of a card game for up to six seats and keeps its state in static fields
 * shared by every instance: the `players` map keyed by seat number, `gameState`, and the
 * `adManager` handler that schedules every delayed step. `createPlayerViews` must run first,
 * because every other method looks seats up in `players`. `setupPlayers` then fills names, coins
 * and avatars. During play, `collectPlayedCards` moves one seat's cards, locks the user's hand and
 * ends the turn after a short delay. `checkGameOver` either leaves for the home screen or
 * schedules the round settlement. `getSeatsByCardCount` builds the seat order that
 * `applyTurnBonus` checks the user against.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.handler.GameHandler;
import app.player.CardView;
import app.player.PlayerInfo;
import app.popup.FreeCoinDialog2;
import com.airbnb.lottie.LottieAnimationView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.SoundManager;

public class Playing extends Activity {

    /**
     * Every delayed step here is posted through this handler: removing the floating coin view,
     * ending the turn after collecting cards, and settling the round. Each step is skipped
     * entirely when it is null.
     */
    public static GameHandler adManager;
    public static Playing instance;
    public static GameHandler handler;
    public static long startTime;
    public static long endTime;

    /**
     * Keyed by the seat constants 0 to 5. `createPlayerViews` replaces the whole map, so
     * references to the old map or its entries go stale after that call.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    /**
     * Starts at -2; `checkGameOver` sets it to 7 before saving the game.
     */
    public static int gameState = -2;
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    /**
     * Despite the name, value 5 is used throughout as the key of the sixth seat in `players`.
     */
    public static int PHASE_OVER = 5;

    /**
     * `checkGameOver` sets `enabled` on this shared instance just before returning to the home
     * screen.
     */
    static CommonUtils helper = new CommonUtils();
    public int stateValue;
    LinearLayout actionLayout;
    public int[] seatValues;
    TextView tvTitle;
    TextView cardCountView2;
    TextView bidText;
    TextView cardCountView4;
    TextView cardCountView5, cardCountView6;
    private final int playerCount;
    int currentTurn;
    ArrayList<ImageView> cardImageViews;
    int animationSpeed;
    /**
     * An ordered list of seat numbers. `getSeatsByCardCount` appends to it and returns this same
     * list, and the code here never clears it.
     */
    ArrayList<Integer> bidValues;
    int tiltAngle;
    float cardScale2;
    private ArrayList<Integer> activeSeats;
    private int[] seatIds;

    /**
     * Floats a signed, compact-formatted amount next to the user's coin label and credits the
     * amount to the user's seat. For example, -1500 is shown as "-" followed by the compact form
     * of 1500. The float starts 30 scaled pixels left of the label's window position.
     */
    private void showCoinDelta(final long amount) {
        final int[] location = new int[2];
        findViewById(R.id.tvUserCoin1).getLocationInWindow(location);
        final int startX = location[0] - CommonUtils.scaleWidth(30);
        final int startY = location[1];
        final ImageView imageView = new ImageView(this);
        // Zero gets a "+" sign, because only negative amounts take "-". It then falls into the
        // else branch below and moves like a loss.
        imageView.setImageBitmap(renderScoreBitmap((amount < 0 ? "-" : "+") + CommonUtils.formatCompactNumber(amount < 0 ? -amount : amount)));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = CommonUtils.scaleWidth(20);
        ((ViewGroup) findViewById(R.id.frmParentLayout)).addView(imageView, params);
        imageView.setX((float) startX);
        ObjectAnimator translationY;
        // The animators target `TRANSLATION_Y`, which is added to the view's layout position, and
        // their end values are window coordinates. A gain starts 30 scaled pixels above `startY`,
        // and a loss or zero starts at `startY`.
        if (amount > 0) {
            imageView.setY((float) (startY - CommonUtils.scaleWidth(30)));
            translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (float) startY);
        } else {
            imageView.setY((float) startY);
            translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, (float) (startY - CommonUtils.scaleWidth(30)));
        }
        imageView.bringToFront();
        // Alpha runs from 1 to 1, so opacity never changes; the translation alone gives the
        // visible motion over the 2000 ms set.
        ObjectAnimator animatorView = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, animatorView);
        animatorSet.setDuration(2000);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                // Coins are credited when the animation starts, not when it ends, so the balance
                // updates as soon as the float appears.
                players.get(seatSelf).addCoins(amount);
            }

            // The view is hidden at once, and its parent is captured now so it can be detached 500
            // ms later. Without `adManager` the hidden view stays attached.
            public void onAnimationEnd(Animator animator) {
                imageView.setVisibility(View.GONE);
                final ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                if (adManager != null) {
                    adManager.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                viewGroup.removeView(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }


    /**
     * Takes the cards of only one opponent seat, the first non-empty one in the order left, top,
     * right, top-right, seat 5. The extra "== 0" tests repeat what the else-if chain already
     * guarantees. The take-card flag is cleared and the action row hidden only when some seat had
     * cards.
     */
    private void collectPlayedCards() {
        findViewById(R.id.btnTakeCard).setClickable(true);
        if (players.get(seatLeft).getCards().size() > 0) {
            int i = 0;
            while (i < players.get(seatLeft).getCards().size()) {
                // Each card is handed to `addCardToHand` together with the frame of the seat it
                // comes from.
                addCardToHand((CardView) players.get(seatLeft).getCards().get(i), (FrameLayout) findViewById(R.id.frmUserImage2));
                i++;
            }
            players.get(seatLeft).getCards().clear();
            // The list was just cleared, so this label always shows "0".
            cardCountView2.setText(players.get(seatLeft).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatTop).getCards().size() > 0 && players.get(seatLeft).getCards().size() == 0) {
            for (int i2 = 0; i2 < players.get(seatTop).getCards().size(); i2++) {
                addCardToHand((CardView) players.get(seatTop).getCards().get(i2), (FrameLayout) findViewById(R.id.frmUserImage3));
            }
            players.get(seatTop).getCards().clear();
            // The top seat's count is written to `bidText`, not to a `cardCountView` field.
            bidText.setText(players.get(seatTop).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            for (int i3 = 0; i3 < players.get(seatRight).getCards().size(); i3++) {
                addCardToHand((CardView) players.get(seatRight).getCards().get(i3), (FrameLayout) findViewById(R.id.frmUserImage4));
            }
            players.get(seatRight).getCards().clear();
            cardCountView4.setText(players.get(seatRight).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(seatTopRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0) {
            for (int i4 = 0; i4 < players.get(seatTopRight).getCards().size(); i4++) {
                addCardToHand((CardView) players.get(seatTopRight).getCards().get(i4), (FrameLayout) findViewById(R.id.frmUserImage5));
            }
            players.get(seatTopRight).getCards().clear();
            cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        } else if (players.get(PHASE_OVER).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTopRight).getCards().size() == 0) {
            for (int i5 = 0; i5 < players.get(PHASE_OVER).getCards().size(); i5++) {
                addCardToHand((CardView) players.get(PHASE_OVER).getCards().get(i5), (FrameLayout) findViewById(R.id.frmUserImage6));
            }
            players.get(PHASE_OVER).getCards().clear();
            cardCountView6.setText(players.get(PHASE_OVER).getCards().size() + "");

            GamePreferences.setTakeCardActive(false);
            actionLayout.setVisibility(View.GONE);
        }
        // Touch and click listeners are stripped from every card in the user's hand. This blocks
        // input until the delayed step below ends the turn.
        int i = 0;
        while (i < players.get(seatSelf).getCards().size()) {
            ((CardView) players.get(seatSelf).getCards().get(i)).setOnTouchListener(null);
            ((CardView) players.get(seatSelf).getCards().get(i)).setOnClickListener(null);
            i++;
        }
        if (adManager != null) {
            // The 50 ms delay lets the moved cards be added before the hand is laid out again over
            // 500 ms. After that, the count label is refreshed and `sendTurnDone` hands the turn
            // on.
            adManager.postDelayed(new Runnable() {
                public void run() {
                    rearrangeCards(500);
                    tvTitle.setText("" + players.get(seatSelf).getCards().size());
                    sendTurnDone();
                }
            }, 50);
        }
    }


    @SuppressLint("WrongViewCast")
    private void setupSettings() {
        Button button = (Button) findViewById(R.id.btn_speed);
        CheckBox sound_button = (CheckBox) findViewById(R.id.btn_sound);
        CheckBox vibrateButton = (CheckBox) findViewById(R.id.btn_Vibrate);


        // The listeners are attached before `setChecked`. So restoring a saved value that differs
        // from the layout default fires them, which plays the click sound and writes the same
        // value back.
        sound_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SoundManager.getInstance(Playing.this.getApplicationContext()).playSound(R.raw.sound_buttonclick);
                GamePreferences.setSoundEffectsOn(isChecked);
            }
        });
        vibrateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SoundManager.getInstance(Playing.this.getApplicationContext()).playSound(R.raw.sound_buttonclick);
                GamePreferences.setVibrationOn(isChecked);
            }
        });
        sound_button.setChecked(GamePreferences.isSoundEffectsOn());
        vibrateButton.setChecked(GamePreferences.isVibrationOn());
        // Maps the stored slider value to a button image: medium to medium, small to fast, full to
        // slow. Any other value leaves the layout's background.
        if (GamePreferences.getSliderValue() == CommonUtils.scaleMedium) {
            button.setBackgroundResource(R.drawable.click_speedmediumbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleSmall) {
            button.setBackgroundResource(R.drawable.click_speedfastbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleFull) {
            button.setBackgroundResource(R.drawable.click_speedslowbtn);
        }
    }

    /**
     * Looks for the user's seat in the first 3, 2 or 1 entries of `list`, depending on which
     * `CommonUtils` constant the stored player count equals. `list` must hold at least that many
     * entries, or `get` throws. On a match, `selectBidIndex` receives the position. For example,
     * the user at index 1 with a 3-entry window calls `selectBidIndex(1)`.
     */
    private void applyTurnBonus(ArrayList<Integer> list) {
        boolean found = false;
        if (GamePreferences.getPlayerCount() == CommonUtils.speedTurbo || GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
            for (int i = 0; i < 3; i++) {
                // `seatSelf` is an int, so the `Integer` from the list is unboxed and compared by
                // value.
                if (list.get(i) == seatSelf) {
                    selectBidIndex(i);
                    found = true;
                    break;
                }
            }
        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
            for (int i = 0; i < 2; i++) {
                if (list.get(i) == seatSelf) {
                    selectBidIndex(i);
                    found = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < 1; i++) {
                if (list.get(i) == seatSelf) {
                    selectBidIndex(i);
                    found = true;
                    break;
                }
            }
        }
        // With no match, the stake plus 0.05 is saved through `saveScoreAndPopup`, and each quest
        // progress counter is reset to 0 unless its guarding check passes.
        if (!found) {
            GamePreferences.saveScoreAndPopup((GamePreferences.getStakeFloat() + 0.05f));
            if (!GamePreferences.isStreakQuestDone()) {
                GamePreferences.setStreakQuestProgress(0);
            }
            if (!GamePreferences.isSoundEnabled()) {
                GamePreferences.setMatchQuestProgress(0);
            }
            if (!GamePreferences.isRoundQuestDone()) {
                GamePreferences.setRoundQuestProgress(0);
            }
        }
    }

    /**
     * Only stops the seat's win animation; cards, coins and other views are left as they are.
     */
    private void resetSeat(int seat) {
        players.get(seat).getWinAnimation().cancelAnimation();
    }

    /**
     * With `initial` true, seats refresh from stored data. Otherwise the opponents get fresh
     * random names, avatars and coins. Index 0 of `activeSeats` is treated as the user and skipped
     * by both loops.
     */
    @SuppressLint("UseSparseArrays")
    private void setupPlayers(boolean initial) {
        if (initial) {
            players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
            players.get(seatSelf).refreshName();
            players.get(seatSelf).getAvatar().loadBase64Image(GamePreferences.getLastLanguage(), this);
            players.get(seatSelf).setImageIndex(seatSelf);
            for (int i = 1; i < activeSeats.size(); i++) {
                players.get(activeSeats.get(i)).refreshCoins();
                players.get(activeSeats.get(i)).refreshName();
                players.get(activeSeats.get(i)).showAvatarImage();
            }
            return;
        }
        // Shuffles indices 0..n-1 over `cardDrawables`. Seat i then takes `indices.get(i)`, so no
        // two opponents share a name or avatar. This needs `activeSeats.size()` no larger than
        // `cardDrawables.length`, with `playerNames` at least that long.
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i2 = 0; i2 < cardDrawables.length; i2++) {
            indices.add(i2);
        }
        Collections.shuffle(indices);
        players.get(seatSelf).updateCoins(GamePreferences.getTimestamp());
        players.get(seatSelf).setName(GamePreferences.getDefaultTableName());
        players.get(seatSelf).getAvatar().loadBase64Image(GamePreferences.getLastLanguage(), this);
        players.get(seatSelf).setImageIndex(seatSelf);
        players.size();
        for (int i3 = 1; i3 < activeSeats.size(); i3++) {
            // `nextInt(30)` gives 0..29, so the multiplier is 21..50. For example, a draw of 10
            // gives 40 times `lastUpdateMillis`.
            players.get(activeSeats.get(i3)).updateCoins((50 - new Random().nextInt(30)) * CommonUtils.lastUpdateMillis);
            players.get(activeSeats.get(i3)).setName(playerNames[indices.get(i3)]);
            players.get(activeSeats.get(i3)).setAvatarImage(cardDrawables[indices.get(i3)]);
            players.get(activeSeats.get(i3)).setImageIndex(indices.get(i3));
        }
    }


    /**
     * Snaps a card onto the window position of `imageView` with `tiltAngle` tilt and `cardScale2`
     * scale. The animators end where the card already sits and run for 0 ms, so nothing visibly
     * moves.
     */
    private void animateCardFrom(ImageView imageView, CardView cardView) {
        cardView.setAlpha(1.0f);
        int[] iArr = new int[2];
        imageView.getLocationInWindow(iArr);
        cardView.setRotation(0);
        cardView.setRotationX(tiltAngle);
        cardView.setScaleX(cardScale2);
        cardView.setScaleY(cardScale2);
        cardView.setX(iArr[0]);
        cardView.setY(iArr[1]);
        cardView.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(cardView, View.X, new float[]{(float) iArr[0]});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, View.Y, new float[]{(float) iArr[1]});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{translationX, translationY});
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(0);
        animatorSet.start();
    }


    /**
     * Binds each of the six seats to views whose ID suffix is the seat number plus one. This must
     * run after the content view is set, because `findViewById` returns null before that. It
     * replaces `players`, discarding all earlier seat state.
     */
    @SuppressLint("UseSparseArrays")
    private void createPlayerViews() {
        players = new HashMap<>();
        PlayerInfo playerInfo = new PlayerInfo(this, seatSelf, (MyImageView) findViewById(R.id.ivUserImg1), (TextView) findViewById(R.id.tvUserCoin1), (TextView) findViewById(R.id.tvUserName1), (FrameLayout) findViewById(R.id.frmContainer1), (LottieAnimationView) findViewById(R.id.ivTurn1), (LottieAnimationView) findViewById(R.id.ivWin1), (ImageView) findViewById(R.id.ivWinRay1));
        players.put(seatSelf, playerInfo);
        PlayerInfo playerInfo2 = new PlayerInfo(this, seatLeft, (MyImageView) findViewById(R.id.ivUserImg2), (TextView) findViewById(R.id.tvUserCoin2), (TextView) findViewById(R.id.tvUserName2), (FrameLayout) findViewById(R.id.frmContainer2), (LottieAnimationView) findViewById(R.id.ivTurn2), (LottieAnimationView) findViewById(R.id.ivWin2), (ImageView) findViewById(R.id.ivWinRay2));
        players.put(seatLeft, playerInfo2);
        PlayerInfo playerInfo3 = new PlayerInfo(this, seatTop, (MyImageView) findViewById(R.id.ivUserImg3), (TextView) findViewById(R.id.tvUserCoin3), (TextView) findViewById(R.id.tvUserName3), (FrameLayout) findViewById(R.id.frmContainer3), (LottieAnimationView) findViewById(R.id.ivTurn3), (LottieAnimationView) findViewById(R.id.ivWin3), (ImageView) findViewById(R.id.ivWinRay3));
        players.put(seatTop, playerInfo3);
        PlayerInfo playerInfo4 = new PlayerInfo(this, seatRight, (MyImageView) findViewById(R.id.ivUserImg4), (TextView) findViewById(R.id.tvUserCoin4), (TextView) findViewById(R.id.tvUserName4), (FrameLayout) findViewById(R.id.frmContainer4), (LottieAnimationView) findViewById(R.id.ivTurn4), (LottieAnimationView) findViewById(R.id.ivWin4), (ImageView) findViewById(R.id.ivWinRay4));
        players.put(seatRight, playerInfo4);
        PlayerInfo playerInfo5 = new PlayerInfo(this, seatTopRight, (MyImageView) findViewById(R.id.ivUserImg5), (TextView) findViewById(R.id.tvUserCoin5), (TextView) findViewById(R.id.tvUserName5), (FrameLayout) findViewById(R.id.frmContainer5), (LottieAnimationView) findViewById(R.id.ivTurn5), (LottieAnimationView) findViewById(R.id.ivWin5), (ImageView) findViewById(R.id.ivWinRay5));
        players.put(seatTopRight, playerInfo5);
        players.put(PHASE_OVER, new PlayerInfo(this, PHASE_OVER, (MyImageView) findViewById(R.id.ivUserImg6), (TextView) findViewById(R.id.tvUserCoin6), (TextView) findViewById(R.id.tvUserName6), (FrameLayout) findViewById(R.id.frmContainer6), (LottieAnimationView) findViewById(R.id.ivTurn6), (LottieAnimationView) findViewById(R.id.ivWin6), (ImageView) findViewById(R.id.ivWinRay6)));
    }

    /**
     * Re-enables every view, marks the state as 7 and saves. If the stored value that
     * `setupPlayers` loads as the user's coins is now below `startTime`, the game leaves for the
     * home screen. Otherwise it schedules `settleRound`.
     */
    private void checkGameOver() {
        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
        gameState = 7;
        saveGame();
        findViewById(R.id.btnStoreCard).setVisibility(View.INVISIBLE);
        if (GamePreferences.getTimestamp() < startTime) {
            helper.enabled = true;
            Intent intent = new Intent(this, HomeScreenNew.class);
            // 67108864 is `Intent.FLAG_ACTIVITY_CLEAR_TOP`, so an existing home screen instance is
            // brought forward and the activities above it are cleared.
            intent.setFlags(67108864);
            startActivity(intent);
            GamePreferences.setGameRunning(false);
            // `instance` is cleared and the activity finished before the pending popup is stored,
            // so the home screen can show it.
            instance = null;
            finish();
            GamePreferences.setPendingPopup(FreeCoinDialog2.popupType);
            return;
        }
        assignRandomCardValues();
        if (adManager != null) {
            adManager.postDelayed(new Runnable() {
                public void run() {
                    settleRound();
                }
            }, (long) (GamePreferences.getSliderValue() * 1500.0f));
        }
    }

    /**
     * Gathers the card counts of seats not yet in `bidValues` and sorts them ascending. For each
     * count, it appends the first seat in fixed order whose hand has that size and passes
     * `canPlayCard`. For example, if no seat is listed yet, the user holds 3, left holds 0 and top
     * holds 5 (all other seats above 5), the sorted counts begin [0,3,5] and the seats are
     * appended as left, user, top.
     */
    private ArrayList<Integer> getSeatsByCardCount() {
        ArrayList<Integer> arrayListResult = new ArrayList<>();
        if (!bidValues.contains(seatSelf)) {
            arrayListResult.add(players.get(seatSelf).getCards().size());
        }
        if (!bidValues.contains(seatLeft)) {
            arrayListResult.add(players.get(seatLeft).getCards().size());
        }
        if (!bidValues.contains(seatTop)) {
            arrayListResult.add(players.get(seatTop).getCards().size());
        }
        if (!bidValues.contains(seatRight)) {
            arrayListResult.add(players.get(seatRight).getCards().size());
        }
        if (!bidValues.contains(seatTopRight)) {
            arrayListResult.add(players.get(seatTopRight).getCards().size());
        }
        if (!bidValues.contains(PHASE_OVER)) {
            arrayListResult.add(players.get(PHASE_OVER).getCards().size());
        }
        Collections.sort(arrayListResult);
        for (int i = 0; i < arrayListResult.size(); i++) {
            // The else-if chain tests seats in a fixed order, so when counts are equal the
            // earliest seat in the chain matches each time. Seats already in `bidValues` are not
            // excluded here.
            if (players.get(seatSelf).getCards().size() == arrayListResult.get(i) && canPlayCard(seatSelf)) {
                bidValues.add(seatSelf);
            } else if (players.get(seatLeft).getCards().size() == arrayListResult.get(i) && canPlayCard(seatLeft)) {
                bidValues.add(seatLeft);
            } else if (players.get(seatTop).getCards().size() == arrayListResult.get(i) && canPlayCard(seatTop)) {
                bidValues.add(seatTop);
            } else if (players.get(seatRight).getCards().size() == arrayListResult.get(i) && canPlayCard(seatRight)) {
                bidValues.add(seatRight);
            } else if (players.get(seatTopRight).getCards().size() == arrayListResult.get(i) && canPlayCard(seatTopRight)) {
                bidValues.add(seatTopRight);
            } else if (players.get(PHASE_OVER).getCards().size() == arrayListResult.get(i) && canPlayCard(PHASE_OVER)) {
                bidValues.add(PHASE_OVER);
            }
        }
        // Returns the field itself, with the new seats appended, not a copy.
        return bidValues;
    }

}
