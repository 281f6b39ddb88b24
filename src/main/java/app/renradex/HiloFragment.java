/*
 * Runs a higher-or-lower card mini game inside a fragment. A round spends one diamond, builds one
 * card view per card name on the stack slot, shuffles them, and moves one card to the throw slot.
 * Each High or Low tap then flips the next stack card, slides it to the throw slot and compares
 * its rank with the last card there. A correct guess pays the current tier of betAmounts and
 * raises betIndex. A wrong guess or an empty stack ends the round and shows the start/over panel.
 * The stack order, the drawn cards and betIndex are saved through GamePreferences after each start
 * and turn, so restoreRound can rebuild an unfinished round when the view is created again.
 */
package app.renradex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dialog.MiniGameDialog;
import com.dorlario.bhabhi.DiamondMarket;
import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;
import handler.GameHandler;
import app.player.CardView;

import java.util.ArrayList;
import java.util.Collections;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class HiloFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the instance made by the last newInstance call; onDestroy clears it only when the
     * destroyed fragment is that same instance.
     */
    private static HiloFragment mMiniGameTripleHand;
    public GameHandler gameHandler;
    /**
     * Card view size in pixels, set in applyLayoutSizes and used for every card view's layout
     * params in startRound and restoreRound.
     */
    int cardWidth, cardHeight;
    public static char[] suffixChars = {'0', '1', '2','3','4','5','6','7','8','9', 'K', 'M', 'B', 'T', '.', '-', '+', ':'};
    /**
     * Face-down draw pile, front of the list first; playTurn always takes index 0, so the shuffled
     * order is the draw order.
     */
    private final ArrayList<CardView> stackCards = new ArrayList<>();
    /**
     * Cards already on the throw slot; the last entry is the card each guess is compared against,
     * so the list must hold at least one card before playTurn runs.
     */
    private final ArrayList<CardView> userCards = new ArrayList<>();
    /**
     * Twenty payout tiers indexed by betIndex. The index stops at 19, so 10000 is the highest
     * tier.
     */
    public int[] betAmounts = new int[]{100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000};
    int betIndex = 0;
    /**
     * Top-left x and y of the stack and throw slots, captured in onViewCreated once layout has
     * run, then used to place and animate card views.
     */
    int[] stackPosition = new int[2];
    int[] throwPosition = new int[2];
    /**
     * Indexed by GamePreferences.getCardCover() minus one, so the stored cover must be between 1
     * and 5.
     */
    private final int[] cardBackImages = {R.drawable.card_bunch1, R.drawable.card_bunch2, R.drawable.card_bunch3, R.drawable.card_bunch4, R.drawable.card_bunch5};

    /**
     * Creates a new fragment on each call and also records it in the static field.
     */
    public static Fragment newInstance() {
        mMiniGameTripleHand = new HiloFragment();
        return mMiniGameTripleHand;
    }

    /**
     * Sizes the slots, buttons and coin box from CommonUtils.scaleWidth base values, keeping each
     * design aspect ratio. It also loads the card images and wires the four buttons to onClick.
     */
    private void applyLayoutSizes() {
        ((ImageView) requireView().findViewById(R.id.ivBaseCardStackhighlo)).setImageResource(cardBackImages[GamePreferences.getCardCover() - 1]);
        CardView.loadCardImages();

        ((ImageView) getActivity().findViewById(R.id.ivTitles)).setImageResource(R.drawable.text_playing_hilo);

        // With scaleWidth(89) = 89, getCardSize gives about 62.9 by 89. The casts and the 1.5
        // factor then give a width of (int)(62 * 1.5) = 93 and a height of (int)(89 * 1.5) = 133.
        cardHeight = (int) ((int) getCardSize()[1] * 1.5f);
        cardWidth = (int) ((int) getCardSize()[0] * 1.5f);


        int baseVal = CommonUtils.scaleWidth(87);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
        ll.height = baseVal;
        // Keeps the 65:87 ratio of the slot; this size is later replaced by the card size further
        // down.
        ll.width = baseVal * (65) / 87;

        baseVal = CommonUtils.scaleWidth(68);
        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.btn_high).getLayoutParams();
        ll.width = baseVal;
        ll.height = baseVal;

        baseVal = CommonUtils.scaleWidth(46);
        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.llCoinsHILO).getLayoutParams();
        ll.height = baseVal;
        // For example, baseVal 46 gives a width of 46 * 114 / 46 = 114, so the box stays 114:46 at
        // any scale.
        ll.width = baseVal * (114) / 46;

        baseVal = CommonUtils.scaleWidth(10);
        // ll still refers to the coin box params here, so these margins apply to llCoinsHILO.
        ll.setMargins(baseVal, baseVal, baseVal, baseVal);

        baseVal = CommonUtils.scaleWidth(25);
        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.ivCoin).getLayoutParams();
        ll.width = baseVal;
        ll.height = baseVal;
        ll.rightMargin = baseVal * 3 / 25;

        ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setTypeface(GamePreferences.appTypeface);


        baseVal = CommonUtils.scaleWidth(68);
        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.btn_low).getLayoutParams();
        ll.width = baseVal;
        ll.height = baseVal;

        // Both card slots finally take the enlarged card size, so cards placed at the slot
        // positions line up with the slot images.
        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.ivBaseCardThrowhighlo).getLayoutParams();
        ll.height = cardHeight;
        ll.width = cardWidth;


        ll = (LinearLayout.LayoutParams) requireView().findViewById(R.id.ivBaseCardStackhighlo).getLayoutParams();
        ll.height = cardHeight;
        ll.width = cardWidth;


        baseVal = CommonUtils.scaleWidth(57);

        // The start and over buttons share one 133:57 size. Start gets a bottom margin and over a
        // top margin of the same amount, which separates them inside their frame.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) requireView().findViewById(R.id.btn_start).getLayoutParams();
        fl.height = baseVal;
        fl.width = baseVal * (133) / 57;
        fl.bottomMargin = baseVal * 30 / 57;
        ((Button) requireView().findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        ((Button) requireView().findViewById(R.id.btn_start)).setTypeface(GamePreferences.appTypeface);
        ((Button) requireView().findViewById(R.id.btn_start)).setPadding(0, 0, CommonUtils.scaleWidth(17), CommonUtils.scaleWidth(7));

        baseVal = CommonUtils.scaleWidth(57);

        fl = (FrameLayout.LayoutParams) requireView().findViewById(R.id.btn_over).getLayoutParams();
        fl.height = baseVal;
        fl.width = baseVal * (133) / 57;
        fl.topMargin = baseVal * 30 / 57;
        ((Button) requireView().findViewById(R.id.btn_over)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        ((Button) requireView().findViewById(R.id.btn_over)).setTypeface(GamePreferences.appTypeface);
        ((Button) requireView().findViewById(R.id.btn_over)).setPadding(0, 0, 0, CommonUtils.scaleWidth(7));
        // All four buttons route to onClick, which tells them apart by view id.
        requireView().findViewById(R.id.btn_high).setOnClickListener(this);
        requireView().findViewById(R.id.btn_low).setOnClickListener(this);
        requireView().findViewById(R.id.btn_start).setOnClickListener(this);
        requireView().findViewById(R.id.btn_over).setOnClickListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyLayoutSizes();

        // Slot positions are read inside a posted runnable, so layout has had a chance to place
        // the views; read earlier, getX and getY may still be zero.
        gameHandler.post(new Runnable() {
            @Override
            public void run() {

                throwPosition[0] = (int) requireView().findViewById(R.id.ivBaseCardThrowhighlo).getX();
                throwPosition[1] = (int) requireView().findViewById(R.id.ivBaseCardThrowhighlo).getY();

                stackPosition[0] = (int) requireView().findViewById(R.id.ivBaseCardStackhighlo).getX();
                stackPosition[1] = (int) requireView().findViewById(R.id.ivBaseCardStackhighlo).getY();


                // The in-progress flag decides between resuming the saved round and paying for a
                // fresh one.
                if (GamePreferences.isHiloInProgress()) {
                    restoreRound();
                } else {
                    startRound();
                }
            }
        });

    }

    /**
     * Removes every card view of the last round from its parent before clearing the lists. This
     * expects each listed view to still be attached, since getParent is dereferenced.
     */
    private void startRound() {
        for (int i = 0; i < stackCards.size(); i++) {
            ((ViewGroup) stackCards.get(i).getParent()).removeView(stackCards.get(i));
        }
        stackCards.clear();

        for (int i = 0; i < userCards.size(); i++) {
            ((ViewGroup) userCards.get(i).getParent()).removeView(userCards.get(i));
        }
        userCards.clear();

        // A new round always starts at the lowest tier, 100.
        betIndex = 0;
        // Each new round costs one diamond. onClick only calls this when at least one diamond
        // remains, but onViewCreated calls it without that check.
        GamePreferences.setDiamonds((GamePreferences.getDiamonds() - 1));

        ((TextView) requireActivity().findViewById(R.id.txt_d)).setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));
        ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setText(CommonUtils.formatNumberWithGrouping(true, betAmounts[betIndex]));

        // Both guess buttons are re-enabled here, since a round that ended left them unclickable
        // from the last tap.
        requireView().findViewById(R.id.btn_low).setClickable(true);
        requireView().findViewById(R.id.btn_high).setClickable(true);
        requireView().findViewById(R.id.frm_stover).setVisibility(View.GONE);

        GamePreferences.setHiloInProgress(true);

        // Each counter whose record call returns true adds its name to the list, and the list is
        // passed to MiniGameDialog.
        ArrayList<String> dailyQuestNames = new ArrayList<>();
        if (GamePreferences.recordAchievement26Progress((GamePreferences.getAchievement26Count() + 1))) {
            dailyQuestNames.add("q-PLAY MINI GAME");
        }

        if (GamePreferences.recordAchievement15Progress((GamePreferences.getAchievement15Count() + 1))) {
            dailyQuestNames.add("a-PLAY MINI GAME");
        }

        // Unlike the two calls above, this one passes the current count without adding one.
        if (GamePreferences.recordMasterAchievementProgress((GamePreferences.getMasterAchievementCount()))) {
            dailyQuestNames.add("q-Complete All The Daily Quest");
        }

        new MiniGameDialog(requireActivity(), dailyQuestNames);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);

        // One view is made for each entry in CardView.cardNames. They sit hidden on the stack
        // slot so the base stack image shows instead of individual backs.
        for (int i = 0; i < CardView.cardNames.length; i++) {
            CardView cardView = new CardView(requireActivity());
            cardView.setCard(CardView.cardNames[i]);
            ((FrameLayout) requireView().findViewById(R.id.frmParentLayout)).addView(cardView, params);
            stackCards.add(cardView);

            cardView.setX(stackPosition[0]);
            cardView.setY(stackPosition[1]);

            // Brings the base stack image back above each newly added card view, so the pile image
            // stays on top.
            requireView().findViewById(R.id.ivBaseCardStackhighlo).bringToFront();
            cardView.setVisibility(View.INVISIBLE);
        }

        // shuffle cards
        Collections.shuffle(stackCards);
        // The first card of the shuffled list becomes the opening card on the throw slot.
        userCards.add(stackCards.remove(0));


        for (int i = 0; i < userCards.size(); i++) {
            userCards.get(i).setVisibility(View.VISIBLE);
            userCards.get(i).setX(throwPosition[0]);
            userCards.get(i).setY(throwPosition[1]);
            userCards.get(i).bringToFront();
        }
        // Persists the fresh deck, opening card and tier straight away, so leaving mid-round can
        // be resumed by restoreRound.
        saveState();
    }

    /**
     * Rebuilds a saved round from the same three keys that saveState writes. No diamond is charged
     * and no achievement progress is recorded.
     */
    private void restoreRound() {
        stackCards.addAll(GamePreferences.loadCardList(true, "distributeCards", requireActivity()));
        userCards.addAll(GamePreferences.loadCardList(true, "Usercards", requireActivity()));

        // The saved tier is used as an index into betAmounts, so it must lie between 0 and 19.
        betIndex = GamePreferences.loadInt("inicoins");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);

        for (int i = 0; i < stackCards.size(); i++) {
            // Loaded views may already have a parent, and adding a view that still has one throws,
            // so they are detached first.
            if ((ViewGroup) stackCards.get(i).getParent() != null)
                ((ViewGroup) stackCards.get(i).getParent()).removeView(stackCards.get(i));
            ((FrameLayout) requireView().findViewById(R.id.frmParentLayout)).addView(stackCards.get(i), params);

            stackCards.get(i).setX(stackPosition[0]);
            stackCards.get(i).setY(stackPosition[1]);
            // Stack cards are shown back up and user cards face up, matching how they looked when
            // saved.
            stackCards.get(i).showBack();
        }

        for (int i = 0; i < userCards.size(); i++) {
            if ((ViewGroup) userCards.get(i).getParent() != null)
                ((ViewGroup) userCards.get(i).getParent()).removeView(userCards.get(i));

            ((FrameLayout) requireView().findViewById(R.id.frmParentLayout)).addView(userCards.get(i), params);

            userCards.get(i).setVisibility(View.VISIBLE);
            userCards.get(i).showFace();
            userCards.get(i).setX(throwPosition[0]);
            userCards.get(i).setY(throwPosition[1]);

            userCards.get(i).bringToFront();
        }

        ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setText(CommonUtils.formatNumberWithGrouping(true, betAmounts[betIndex]));
    }


    /**
     * Returns width then height for a card 89 scaled units tall with a 0.707 width-to-height
     * ratio.
     */
    public float[] getCardSize() {
        float h = CommonUtils.scaleWidth(89);
        return new float[]{0.707f * h, h};
    }


    /**
     * Handles one High or Low guess. It draws the top stack card, adds it to userCards, animates
     * it, and settles the payout or round end when the animation finishes.
     */
    private void playTurn(View v) {
        // skip cards with the same rank as the last shown card
        while (stackCards.size() > 0 && stackCards.get(0).getRank() == userCards.get(userCards.size() - 1).getRank()) {
            // Equal ranks can be neither higher nor lower, so such cards are thrown away unseen.
            // Several in a row are all skipped.
            stackCards.remove(0);
        }
        // Once no card of a different rank is left, the round ends with no payout. The guess
        // buttons stay unclickable until the start/over panel is used.
        if (stackCards.size() <= 0) {
            GamePreferences.setHiloInProgress(false);

            if (gameHandler != null) {
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requireActivity().findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
                        requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);

                    }
                }, 200);
            }
            return;
        }

        // High needs a strictly greater rank and Low a strictly smaller one. For example, a last
        // card of rank 7 and a drawn card of rank 9 make High correct and Low wrong.
        boolean correctAnswer;

        if (v.getId() == R.id.btn_high) {
            correctAnswer = stackCards.get(0).getRank() > userCards.get(userCards.size() - 1).getRank();
        } else {
            correctAnswer = stackCards.get(0).getRank() < userCards.get(userCards.size() - 1).getRank();
        }
        // Keeps the staked tier before betIndex moves on. betIndex rises even on a wrong guess but
        // never past index 19.
        final int wonIndex = betIndex;
        if (betIndex != betAmounts.length - 1) {
            betIndex++;
        }

        CardView card = stackCards.remove(0);
        card.showBack();
        card.bringToFront();
        card.setVisibility(View.VISIBLE);
        userCards.add(card);


        // The flip runs the Y rotation from -180 to 0 over one second. The slide then runs for
        // another second and moves the card from the stack x to the throw x.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180, 0).setDuration(1000);
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(card, View.X, throwPosition[0]).setDuration(1000);

        AnimatorSet as1 = new AnimatorSet();
        as1.playSequentially(oa1, alpha1);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Close is disabled for the whole animation. Each outcome path turns it back on
                // after its delay.
                requireActivity().findViewById(R.id.btnCloseMini).setEnabled(false);

                // reveal the card face halfway through the flip
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At 500 ms the card is edge-on, at -90 degrees, so swapping back to face
                        // is not seen.
                        card.showFace();
                    }
                }, 500);
            }
        });
        as1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (correctAnswer) {
                    // wonIndex is the tier that was staked on this guess, taken before betIndex
                    // was advanced. For example, the first correct guess after a start
                    // pays betAmounts[0] = 100 while the display moves up to 500.
                    showCoinChange(betAmounts[wonIndex], false);
                } else {
                    // A wrong guess clears the in-progress flag, so the next view creation starts
                    // a new round instead of restoring this one.
                    GamePreferences.setHiloInProgress(false);
                    if (gameHandler != null) {
                        gameHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requireView().findViewById(R.id.frm_stover).setVisibility(View.VISIBLE);
                                requireView().findViewById(R.id.frm_stover).bringToFront();
                                requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);
                            }
                        }, 500);
                    }
                }
            }
        });

        as1.start();
        // State is saved as soon as the animation starts, before the payout is settled, so the
        // saved betIndex already includes this turn's step.
        saveState();
    }

    /**
     * Writes the stack order, the drawn cards and betIndex under the keys that restoreRound reads.
     */
    private void saveState() {

        GamePreferences.saveCardList(stackCards, "distributeCards");
        GamePreferences.saveCardList(userCards, "Usercards");
        GamePreferences.saveInt("inicoins", betIndex);
    }


    /**
     * Floats a signed amount image up from the coin box and adds coins to the value stored through
     * saveTimestamp. It then animates the tier display and, after the float ends, re-enables the
     * guess buttons.
     */
    private void showCoinChange(long coins, boolean isWin) {
        if (gameHandler == null) {
            return;
        }
        int[] positionChip = new int[2];
        requireView().findViewById(R.id.llCoinsHILO).getLocationInWindow(positionChip);
        // The start point is a third of the way across the coin box. It is raised by the title
        // frame height, because the location is in window coordinates and the image is placed
        // inside the fragment's layout.
        int startX = positionChip[0] + ((requireView().findViewById(R.id.llCoinsHILO)).getWidth() / 3);
        int startY = positionChip[1] - getActivity().findViewById(R.id.frmHiloTitle).getHeight();

        final ImageView coinImage = new ImageView(requireActivity());
        // The sign is prefixed by hand and the magnitude passed unsigned. For example, 100 becomes
        // "+" plus the compact form of 100.
        coinImage.setImageBitmap(HomeScreenNew.buildNumberBitmap((coins < 0 ? "-" : "+") + CommonUtils.formatCompactNumber(coins < 0 ? -coins : coins)));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        ((FrameLayout) requireView().findViewById(R.id.frmParentLayout)).addView(coinImage, params);

        coinImage.setX(startX);
        coinImage.setY(startY);
        coinImage.bringToFront();

        ObjectAnimator animationTranslateY = ObjectAnimator.ofFloat(coinImage, View.TRANSLATION_Y, new float[]{(float) (startY - CommonUtils.scaleHeight(30))});
        // Alpha goes from 1 to 1, so the image stays fully opaque while it rises.
        ObjectAnimator animationAlpha = ObjectAnimator.ofFloat(coinImage, View.ALPHA, 1.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{animationTranslateY, animationAlpha});
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                SoundManager.getInstance(requireActivity()).playSound(SoundManager.coinCollectionSound);
                // The stored value is read, increased by the payout and written back, and that
                // same value is shown in tvUserCoin.
                long serverCoins = GamePreferences.getTimestamp() + coins;
                GamePreferences.saveTimestamp(serverCoins);
                onCoinsWon((int) coins);

                // Below the top tier, betIndex was just raised by playTurn, so betIndex - 1 is at
                // least 0. For example, moving from tier 0 to tier 1 counts the display from 100
                // to 500 over one second.
                if (betIndex != betAmounts.length - 1) {
                    ValueAnimator valueAnimator = new ValueAnimator();
                    valueAnimator.setObjectValues(betAmounts[betIndex - 1], betAmounts[betIndex]);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // The listener can fire after the fragment is destroyed, when
                            // gameHandler is set to null in onDestroy/onDestroyView. Checking it avoids touching a
                            // view that is gone.
                            if (gameHandler == null) {
                                return;
                            }
                            ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setText(String.valueOf(animation.getAnimatedValue()));
                        }
                    });
                    // The counter shows the raw animated value. The delayed callback in
                    // onAnimationEnd later rewrites it in grouped form.
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();
                } else {
                    ((TextView) requireActivity().findViewById(R.id.tvUserCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
                    ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setText(CommonUtils.formatNumberWithGrouping(true, betAmounts[betIndex]));
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                coinImage.setVisibility(View.GONE);
                if (gameHandler == null) {
                    return;
                }

                // The delay lets the float finish on screen before the guess buttons, totals and
                // close button are restored for the next guess.
                gameHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            coinImage.setVisibility(View.GONE);
                            try {
                                // A failure to remove the image is only logged, so the buttons and
                                // totals below are still restored.
                                ViewGroup vg = (ViewGroup) coinImage.getParent();
                                vg.removeView(coinImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        requireView().findViewById(R.id.btn_high).setClickable(true);
                        requireView().findViewById(R.id.btn_low).setClickable(true);
                        ((TextView) requireActivity().findViewById(R.id.tvUserCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
                        ((TextView) requireView().findViewById(R.id.tvhighlocoins)).setText(CommonUtils.formatNumberWithGrouping(true, betAmounts[betIndex]));
                        requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);
                    }
                }, 500);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Plays the click sound, then acts on the tapped button's id.
     */
    @Override
    public void onClick(View view) {
        SoundManager.getInstance(requireActivity()).playSound(SoundManager.buttonClickSound);

        if ((view.getId() == R.id.btn_high) || (view.getId() == R.id.btn_low)) {
            // Both guess buttons are locked before the turn runs, so a second tap cannot start
            // another turn during the flip.
            requireView().findViewById(R.id.btn_high).setClickable(false);
            requireView().findViewById(R.id.btn_low).setClickable(false);
            playTurn(view);
        } else if (view.getId() == R.id.btn_start) {
            // Start needs at least one diamond. Without one, it opens the DiamondMarket activity
            // instead.
            if (GamePreferences.getDiamonds() >= 1) {
                startRound();
            } else {
                startActivity(new Intent(requireActivity(), DiamondMarket.class));
                requireActivity().overridePendingTransition(R.anim.outfromleft, 0);
            }
        } else if (view.getId() == R.id.btn_over) {
            requireView().findViewById(R.id.btn_low).setClickable(true);
            requireView().findViewById(R.id.btn_high).setClickable(true);
            // Leaving through the over button re-enables the guess buttons first, then swaps in
            // the mini game menu fragment.
            replaceFragment(MiniGameFragment.getInstance());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gameHandler being non-null is what the delayed callbacks use to tell that the fragment
        // is still alive. It is cleared in onDestroy and onDestroyView.
        gameHandler = new GameHandler(requireActivity(), "GameHandler");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler makes the delayed callbacks and coin animation listeners return
        // early instead of touching views.
        gameHandler = null;
        if (mMiniGameTripleHand == this) {
            mMiniGameTripleHand = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone here, so the handler is cleared for the same reason as in onDestroy.
        gameHandler = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the game layout without attaching it; the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_hilo, container, false);
    }
}
