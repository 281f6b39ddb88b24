/*
 * Runs a single-card betting round: the player picks one of three rank ranges (6 or less, exactly
 * 7, or 8 and up), steps a stake through a fixed table, then taps the deck image to draw.
 * onViewCreated sizes every view from scaled design units. Once layout has run, it builds one
 * hidden CardView per card name, stacked on the deck image, and the first card of the shuffled
 * list is the one drawn. A draw debits the stake from the GamePreferences getTimestamp() balance,
 * locks the controls, and flips and slides the card. It then either credits 2x, 4x or 2x with a
 * coin burst on a hit, or shows a lost banner on a miss. Both outcomes end in resetBoard, and the
 * round-end callbacks check gameHandler, which is cleared on teardown, before touching views.
 */
package app.renradex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorlario.bhabhi.CoinMarket;
import com.dorlario.bhabhi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import EvdaNex.AdCompleteListener;
import dialog.MiniGameDialog;
import handler.GameHandler;
import app.player.CardView;
import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

/**
 * Acts as its own click listener for the three range tiles, the minus and plus buttons and the
 * deck image; onClick dispatches on the view id.
 */
public class RenraDexFragment extends BaseFragment implements View.OnClickListener {

    public GameHandler gameHandler;
    /**
     * Stake table stepped by betIndex, from 100 at index 0 to 10000 at index 8. Payouts are int
     * multiples of these, at most 10000 * 4 = 40000, so the products cannot overflow before they
     * are widened to long.
     */
    final int[] betAmounts = {100, 200, 300, 400, 500, 1000, 2500, 5000, 10000};
    /**
     * Set by newInstance and cleared in onDestroy only while it still points at the fragment being
     * destroyed.
     */
    private static RenraDexFragment instance;
    int betIndex = 0;
    int cardHeight, cardWidth;
    ArrayList<CardView> cards = new ArrayList<>();
    /**
     * 0 means no range chosen and blocks a draw; 1, 2 and 3 match the rank tests in the draw's end
     * listener (rank 6 or less, rank 7, rank 8 or more).
     */
    int seletedSide = 0;
    /**
     * Deck-back images indexed by GamePreferences.getCardCover() - 1, so the stored cover must be
     * 1 to 5; cover 3 shows card_bunch3.
     */
    private final int[] cardBackIds = new int[]{
            R.drawable.card_bunch1, R.drawable.card_bunch2, R.drawable.card_bunch3, R.drawable.card_bunch4, R.drawable.card_bunch5
    };

    /**
     * Only inflates fragment_7updown; sizing and card creation wait for onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_7updown, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set size from config
        applyLayoutSizes();
        // create card into main stack
        view.post(new Runnable() {
            @Override
            public void run() {
                createCards();
            }
        });

    }

    /**
     * Scales each widget from design units through CommonUtils.scaleWidth, keeping each image's
     * design aspect ratio, then wires the click listeners and fills the labels. Each ratio
     * multiplies before dividing to keep integer precision: with px_148 = 296, the tile width is
     * 296 * 109 / 148 = 218.
     */
    private void applyLayoutSizes() {
        ((ImageView) getView().findViewById(R.id.ivStack7UD)).setImageResource(cardBackIds[(GamePreferences.getCardCover() - 1)]);
        CardView.loadCardImages();
        // title
        ((ImageView) getActivity().findViewById(R.id.ivTitles)).setImageResource(R.drawable.text_playing_7up);
        // computeCardSize is called once per dimension; both calls return the same pair, and the
        // int cast truncates the float width.
        cardHeight = (int) computeCardSize()[1];
        cardWidth = (int) computeCardSize()[0];

        // text improvise
        int px10 = CommonUtils.scaleWidth(10);
        LinearLayout.LayoutParams paramTxtBetPay = ((LinearLayout.LayoutParams) getView().findViewById(R.id.tvSelectionText).getLayoutParams());
        paramTxtBetPay.setMargins(px10, px10, px10, px10);
        ((TextView) getView().findViewById(R.id.tvSelectionText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) getView().findViewById(R.id.tvSelectionText)).setTypeface(GamePreferences.appTypeface);

        // Ato6
        int px_148 = CommonUtils.scaleWidth(148);
        LinearLayout.LayoutParams paramAto6 = ((LinearLayout.LayoutParams) getView().findViewById(R.id.frmAto6).getLayoutParams());
        paramAto6.height = px_148;
        paramAto6.width = px_148 * 109 / 148;

        // The win-label strip uses a 23-unit design height; its width, left margin and bottom
        // margin are 50/23, 35/23 and 16/23 of that height.
        int px_67 = CommonUtils.scaleWidth(23);
        FrameLayout.LayoutParams paramAto6F = ((FrameLayout.LayoutParams) getView().findViewById(R.id.llAto6).getLayoutParams());
        paramAto6F.height = px_67;
        paramAto6F.width = px_67 * 50 / 23;
        paramAto6F.leftMargin = px_67 * 35 / 23;
        paramAto6F.bottomMargin = px_67 * 16 / 23;
        ((TextView) getView().findViewById(R.id.tvWAato6)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) getView().findViewById(R.id.tvWAato6)).setTypeface(GamePreferences.appTypeface);

        // 7
        int px_148A = CommonUtils.scaleWidth(148);
        LinearLayout.LayoutParams paramA7 = ((LinearLayout.LayoutParams) getView().findViewById(R.id.frm7).getLayoutParams());
        paramA7.height = px_148A;
        paramA7.width = px_148A * 109 / 148;
        // Only the middle tile gets side margins, 20/148 of its height, which space it from the
        // tiles on either side.
        paramA7.leftMargin = paramA7.rightMargin = px_148A * 20 / 148;

        int px_67A = CommonUtils.scaleWidth(23);
        FrameLayout.LayoutParams paramA7F = ((FrameLayout.LayoutParams) getView().findViewById(R.id.ll7).getLayoutParams());
        paramA7F.height = px_67A;
        paramA7F.width = px_67A * 50 / 23;
        paramA7F.leftMargin = px_67A * 35 / 23;
        paramA7F.bottomMargin = px_67A * 16 / 23;
        ((TextView) getView().findViewById(R.id.tvWA7)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) getView().findViewById(R.id.tvWA7)).setTypeface(GamePreferences.appTypeface);

        // 8toK
        int px_148B = CommonUtils.scaleWidth(148);
        LinearLayout.LayoutParams paramA8toK = ((LinearLayout.LayoutParams) getView().findViewById(R.id.frm8toK).getLayoutParams());
        paramA8toK.height = px_148B;
        paramA8toK.width = px_148B * 109 / 148;

        int px_67B = CommonUtils.scaleWidth(23);
        FrameLayout.LayoutParams paramA8toKF = ((FrameLayout.LayoutParams) getView().findViewById(R.id.ll8toK).getLayoutParams());
        paramA8toKF.height = px_67B;
        paramA8toKF.width = px_67B * 50 / 23;
        paramA8toKF.leftMargin = px_67A * 35 / 23;
        paramA8toKF.bottomMargin = px_67A * 16 / 23;
        ((TextView) getView().findViewById(R.id.tvWA8tok)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(15));
        ((TextView) getView().findViewById(R.id.tvWA8tok)).setTypeface(GamePreferences.appTypeface);


        // place bet button
        ((TextView) getView().findViewById(R.id.tvBet7UD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        ((TextView) getView().findViewById(R.id.tvBet7UD)).setTypeface(GamePreferences.appTypeface);
        // The bet button is 196 by 42 design units; with a scaled height of 84, the width is 84 *
        // 196 / 42 = 392.
        int betbuttonHeight = CommonUtils.scaleWidth(42);
        LinearLayout.LayoutParams paramBet = (LinearLayout.LayoutParams) getView().findViewById(R.id.frmBet7UD).getLayoutParams();
        paramBet.height = betbuttonHeight;
        paramBet.width = betbuttonHeight * 196 / 42;
        int px20 = CommonUtils.scaleWidth(20);
        paramBet.setMargins(px20, px20, px20, px20);

        int px25 = CommonUtils.scaleWidth(25);
        LinearLayout.LayoutParams paramCoin = (LinearLayout.LayoutParams) getView().findViewById(R.id.ivCoin).getLayoutParams();
        paramCoin.width = paramCoin.height = px25;
        paramCoin.rightMargin = px25 * 3 / 25;
        ((TextView) getView().findViewById(R.id.tvBetValue7UD)).setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.scaleWidth(16));
        ((TextView) getView().findViewById(R.id.tvBetValue7UD)).setTypeface(GamePreferences.appTypeface);

        // - and + buttons
        int px55 = CommonUtils.scaleWidth(55);
        FrameLayout.LayoutParams paramBetM = (FrameLayout.LayoutParams) getView().findViewById(R.id.btnMinus7UD).getLayoutParams();
        paramBetM.width = paramBetM.height = px55;
        // Negative margins push the minus and plus buttons past the frame edges by 10/55 of their
        // size; for px55 = 110, the margin is -20.
        paramBetM.leftMargin = px55 * -10 / 55;

        int px55A = CommonUtils.scaleWidth(55);
        FrameLayout.LayoutParams paramBetP = (FrameLayout.LayoutParams) getView().findViewById(R.id.btnPlus7UD).getLayoutParams();
        paramBetP.width = paramBetP.height = px55A;
        paramBetP.rightMargin = px55A * -10 / 55;

        // card size
        FrameLayout.LayoutParams cardP1 = (FrameLayout.LayoutParams) getView().findViewById(R.id.ivBase7UD).getLayoutParams();
        cardP1.height = cardHeight;
        cardP1.width = cardWidth;
        // The base slot and the deck image are pushed apart by half a card height each: the base
        // through its right margin and the deck through its left margin.
        cardP1.rightMargin = cardHeight / 2;
        FrameLayout.LayoutParams cardP2 = (FrameLayout.LayoutParams) getView().findViewById(R.id.ivStack7UD).getLayoutParams();
        cardP2.height = cardHeight;
        cardP2.width = cardWidth;
        cardP2.leftMargin = cardHeight / 2;
        // setonclick listener
        ((ImageView) getView().findViewById(R.id.ivAto6)).setOnClickListener(this);
        ((ImageView) getView().findViewById(R.id.iv7)).setOnClickListener(this);
        ((ImageView) getView().findViewById(R.id.iv8toK)).setOnClickListener(this);
        ((Button) getView().findViewById(R.id.btnMinus7UD)).setOnClickListener(this);
        ((Button) getView().findViewById(R.id.btnPlus7UD)).setOnClickListener(this);
        ((ImageView) getView().findViewById(R.id.ivStack7UD)).setOnClickListener(this);
        // Fills the stake and payout labels for betIndex 0 before any click.
        updateBetLabels();
    }

    /**
     * Derives every label from betIndex and stored values: the stake, the 2x, 4x and 2x payouts on
     * the three range tiles, the getTimestamp() balance with digit grouping, and the diamond
     * count. It is called after each stake change, debit and reset, so the display follows the
     * stored balance.
     */
    private void updateBetLabels() {
        ((TextView) getView().findViewById(R.id.tvBetValue7UD)).setText(CommonUtils.formatCompactNumber(betAmounts[betIndex]));
        ((TextView) getView().findViewById(R.id.tvWAato6)).setText(CommonUtils.formatCompactNumber(betAmounts[betIndex] * 2));
        ((TextView) getView().findViewById(R.id.tvWA7)).setText(CommonUtils.formatCompactNumber(betAmounts[betIndex] * 4));
        ((TextView) getView().findViewById(R.id.tvWA8tok)).setText(CommonUtils.formatCompactNumber(betAmounts[betIndex] * 2));
        ((TextView) getActivity().findViewById(R.id.tvUserCoin)).setText(CommonUtils.formatNumberWithGrouping(true, GamePreferences.getTimestamp()));
        ((TextView) getActivity().findViewById(R.id.txt_d)).setText(CommonUtils.formatCompactNumber(GamePreferences.getDiamonds()));
    }

    /**
     * Builds the hidden deck: each card is added to frmCards at the deck image's position and
     * stays invisible until drawn. The deck image and the base slot are brought to the front after
     * each add, so they are drawn above the hidden cards. The final shuffle decides which card
     * sits at index 0, the one the next draw uses.
     */
    private void createCards() {
        FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        cards.clear();
        // One CardView is made per entry in CardView.cardNames. All of them share the same params
        // object, which holds the computed card size.
        for (int i = 0; i < CardView.cardNames.length; i++) {
            CardView card = new CardView(requireActivity());
            card.setCard(CardView.cardNames[i]);
            ((FrameLayout) getView().findViewById(R.id.frmCards)).addView(card, pm);
            cards.add(card);
            card.setX((((ImageView) getView().findViewById(R.id.ivStack7UD)).getX()));
            card.setY(((ImageView) getView().findViewById(R.id.ivStack7UD)).getY());
            card.setVisibility(View.INVISIBLE);
            ((ImageView) getView().findViewById(R.id.ivStack7UD)).bringToFront();
            getView().findViewById(R.id.ivBase7UD).bringToFront();
        }
        Collections.shuffle(cards);
    }

    /**
     * Card height is 89 design units scaled to the screen, and width is 0.707 of that height; if
     * scaleWidth(89) returns 178, the result is {125.846, 178}. Index 0 holds the width and index
     * 1 the height.
     */
    public float[] computeCardSize() {
        int py = CommonUtils.scaleWidth(89);
        float cardHeight = py;
        float cardWidth = cardHeight * 0.707f;
        float[] p = new float[2];
        p[0] = cardWidth;
        p[1] = cardHeight;
        return p;
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every handled view, including draws that are then refused.
        SoundManager.getInstance(requireActivity()).playSound(SoundManager.buttonClickSound);
        if (view.getId() == R.id.ivAto6) {
            // Only the chosen tile shows the overlay; resource 0 clears the other two.
            seletedSide = 1;
            ((ImageView) getView().findViewById(R.id.ivAto6)).setImageResource(R.drawable.bg_overlay_7ud);
            ((ImageView) getView().findViewById(R.id.iv7)).setImageResource(0);
            ((ImageView) getView().findViewById(R.id.iv8toK)).setImageResource(0);
        } else if (view.getId() == R.id.iv7) {
            seletedSide = 2;
            ((ImageView) getView().findViewById(R.id.ivAto6)).setImageResource(0);
            ((ImageView) getView().findViewById(R.id.iv7)).setImageResource(R.drawable.bg_overlay_7ud);
            ((ImageView) getView().findViewById(R.id.iv8toK)).setImageResource(0);
        } else if (view.getId() == R.id.iv8toK) {
            seletedSide = 3;
            ((ImageView) getView().findViewById(R.id.ivAto6)).setImageResource(0);
            ((ImageView) getView().findViewById(R.id.iv7)).setImageResource(0);
            ((ImageView) getView().findViewById(R.id.iv8toK)).setImageResource(R.drawable.bg_overlay_7ud);
        } else if (view.getId() == R.id.btnMinus7UD) {
            // Clamped to the ends of betAmounts: minus stops at index 0 and plus at index 8, and
            // the labels are refreshed either way.
            if (betIndex != 0) {
                betIndex--;
            }
            updateBetLabels();
        } else if (view.getId() == R.id.btnPlus7UD) {
            if (betIndex < betAmounts.length - 1) {
                betIndex++;
            }
            updateBetLabels();
        } else if (view.getId() == R.id.ivStack7UD) {

            // validation
            if (seletedSide == 0) {
                Toast.makeText(requireActivity(), "Select option first", Toast.LENGTH_SHORT).show();
                return;
            }
            // A draw needs the stake to be no more than the current balance; otherwise the coin
            // market opens and nothing is debited. With betIndex 5 and a balance of 800, the stake
            // of 1000 exceeds 800 and sends the player to the market.
            if (betAmounts[betIndex] <= GamePreferences.getTimestamp()) {
                // After the shuffle, index 0 is the drawn card; resetBoard returns it to the deck,
                // so it can be drawn again after the reshuffle.
                CardView card = cards.get(0);
                // The card is shown back up and on top before the flip, and the deck image then
                // stops taking clicks, so a second draw cannot start before resetBoard.
                card.setVisibility(View.VISIBLE);
                card.showBack();
                card.setAlpha(1);
                card.bringToFront();
                ((ImageView) getView().findViewById(R.id.ivStack7UD)).setClickable(false);
                // case for display minigame dialog

                ArrayList<String> list = new ArrayList<>();
                // Each record call receives an incremented count and adds a dialog entry when it
                // returns true, with entries prefixed q- or a-. The list is empty when no call
                // returns true, and it is passed to MiniGameDialog either way.
                if (GamePreferences.recordAchievement26Progress(GamePreferences.getAchievement26Count() + 1))
                    list.add("q-PLAY MINI GAME");
                if (GamePreferences.recordAchievement15Progress(GamePreferences.getAchievement15Count() + 1))
                    list.add("a-PLAY MINI GAME");
                //--- Complete All The Daily Quest
                if (GamePreferences.recordMasterAchievementProgress(GamePreferences.getMasterAchievementCount()))
                    list.add("q-" + "Complete All The Daily Quest");
                new MiniGameDialog(requireActivity(), list);
                // The stake is debited before the animation, so the payout credited later is
                // gross: a hit on 7 with a 1000 stake debits 1000 and credits 4000, a net gain of
                // 3000.
                GamePreferences.saveTimestamp(GamePreferences.getTimestamp() - betAmounts[betIndex]);
                updateBetLabels();
                // disable click
                ((ImageView) getView().findViewById(R.id.ivAto6)).setEnabled(false);
                ((ImageView) getView().findViewById(R.id.iv7)).setEnabled(false);
                ((ImageView) getView().findViewById(R.id.iv8toK)).setEnabled(false);
                ((Button) getView().findViewById(R.id.btnPlus7UD)).setEnabled(false);
                ((Button) getView().findViewById(R.id.btnMinus7UD)).setEnabled(false);
                // The card flips from -180 to 0 degrees, then slides to the base slot's X;
                // playSequentially runs the two back to back for 2000 ms in total.
                ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(card, View.ROTATION_Y, -180f, 0f)
                        .setDuration(1000);
                // The start X is read when the animator is built, while the card still sits on the
                // deck image.
                ObjectAnimator animStartToMid = ObjectAnimator.ofFloat(card, View.X, card.getX(), getView().findViewById(R.id.ivBase7UD).getX())
                        .setDuration(1000);

                AnimatorSet seq = new AnimatorSet();
                seq.playSequentially(rotationAnimation, animStartToMid);
                rotationAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Closing the mini-game screen is disabled for the round and re-enabled at
                        // the end of the win path and of the lost path.
                        requireActivity().findViewById(R.id.btnCloseMini).setEnabled(false);
                        // 500 ms is half of the 1000 ms flip, when the card is edge-on at -90
                        // degrees, so the swap to the face is not visible.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                card.showFace();
                            }
                        }, 500);
                    }
                });
                seq.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The view may be gone by now; with gameHandler cleared, the round is not
                        // settled and no views are touched.
                        if (gameHandler == null) return;
                        boolean isCounted = false;
                        // ato 6
                        long p = 0;
                        // getLowRank() decides the outcome: 6 or less wins range 1, exactly 7 wins
                        // range 2, and 8 or more wins range 3. On a 1000 stake, range 1 or 3
                        // credits 2000 and range 2 credits 4000; any other pairing leaves p at 0
                        // and takes the lost path.
                        if (seletedSide == 1 && card.getLowRank() <= 6) {
                            isCounted = true;
                            p = betAmounts[betIndex] * 2;
                            GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + p);
                            // 7
                        } else if (seletedSide == 2 && card.getLowRank() == 7) {
                            isCounted = true;
                            p = betAmounts[betIndex] * 4;
                            GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + p);
                            // 8 to k
                        } else if (seletedSide == 3 && card.getLowRank() >= 8) {
                            isCounted = true;
                            p = betAmounts[betIndex] * 2;
                            GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + p);
                        }
                        if (isCounted) {
                            // The anonymous listener below needs an effectively final copy of p.
                            long finalP = p;
                            // The win display, the board reset and the close-button re-enable run
                            // only after the last coin lands.
                            animateCoins(new AdCompleteListener() {
                                @Override
                                public void onAdComplete() {
                                    showWinCoins(finalP);
                                    resetBoard();
                                    requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);
                                }
                            });

                        } else {
                            showLostAnimation();
                        }
                    }
                });
                seq.start();
            } else {
                openCoinMarket(betAmounts[betIndex]);
            }
        }
    }

    /**
     * Opens the CoinMarket activity with the outfromleft enter animation and no exit animation for
     * this screen.
     */
    private void openCoinMarket(long needed) {
        Intent inCoin = new Intent(requireActivity(), CoinMarket.class);
        startActivity(inCoin);
        requireActivity().overridePendingTransition(R.anim.outfromleft, 0);
    }

    /**
     * Returns the board to its state before a range is chosen: it clears the choice and the
     * overlays, and re-enables the tiles, the stake buttons and the deck image.
     */
    private void resetBoard() {
        // avoid a crash
        if (gameHandler == null) return;
        seletedSide = 0;
        ((ImageView) getView().findViewById(R.id.ivStack7UD)).setClickable(true);
        ((ImageView) getView().findViewById(R.id.ivAto6)).setImageResource(0);
        ((ImageView) getView().findViewById(R.id.iv7)).setImageResource(0);
        ((ImageView) getView().findViewById(R.id.iv8toK)).setImageResource(0);
        ((ImageView) getView().findViewById(R.id.ivAto6)).setEnabled(true);
        ((ImageView) getView().findViewById(R.id.iv7)).setEnabled(true);
        ((ImageView) getView().findViewById(R.id.iv8toK)).setEnabled(true);
        ((Button) getView().findViewById(R.id.btnPlus7UD)).setEnabled(true);
        ((Button) getView().findViewById(R.id.btnMinus7UD)).setEnabled(true);
        // Posted so it runs on a later pass of the main loop, after the current animation callback
        // returns. It hides every card, moves each back onto the deck image, reshuffles so a
        // different card can be at index 0, and refreshes the labels.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < cards.size(); i++) {
                    cards.get(i).setVisibility(View.INVISIBLE);
                    cards.get(i).setX(((ImageView) getView().findViewById(R.id.ivStack7UD)).getX());
                    cards.get(i).setY(((ImageView) getView().findViewById(R.id.ivStack7UD)).getY());
                }
                Collections.shuffle(cards);
                updateBetLabels();
            }
        });

    }

    /**
     * Each call creates a new fragment and makes it the static instance.
     */
    public static Fragment newInstance() {
        instance = new RenraDexFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gameHandler is assigned only here; the null checks in the round-end code read it as a
        // sign that the views can still be used.
        gameHandler = new GameHandler(requireActivity(), "GameHandler");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gameHandler = null;
        // Clears the static reference only if no newer fragment has replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here as well as in onDestroy, so animation listeners that fire after the view is
        // torn down see null and return.
        gameHandler = null;
    }

    /**
     * Flies ten coin images toward img_c. Each coin starts at half of CommonUtils.screenHeight on
     * X and half of screenWidth on Y, moved 30 scaled units one way or the other at random. Coin i
     * starts after i * 50 ms and runs for 750 ms, so coin 9 finishes last, at 450 + 750 = 1200 ms,
     * and only its end listener calls the callback.
     */
    void animateCoins(AdCompleteListener adCompleteListener) {
        SoundManager.getInstance(requireActivity()).playSound(SoundManager.coinCollectionSound);
        // coins anim
        for (int i = 0; i < 10; i++) {
            ImageView ivCoins = new ImageView(requireActivity());
            ivCoins.setImageResource(R.drawable.coin);
            ((FrameLayout) requireActivity().findViewById(R.id.frmParentLayout)).addView(ivCoins, new FrameLayout.LayoutParams(CommonUtils.scaleWidth(30), CommonUtils.scaleWidth(30)));

            int coins[] = new int[2];
            // getLocationInWindow gives img_c's window coordinates, which become every coin's
            // target X and Y.
            requireActivity().findViewById(R.id.img_c).getLocationInWindow(coins);
            ivCoins.setX((CommonUtils.screenHeight / 2.0f)
                    + (new Random().nextBoolean() ? +CommonUtils.scaleWidth(30) : (float) -CommonUtils.scaleWidth(30)));
            ivCoins.setY((CommonUtils.screenWidth / 2.0f)
                    + (new Random().nextBoolean() ? +CommonUtils.scaleWidth(30) : (float) -CommonUtils.scaleWidth(30)));
            ObjectAnimator moveCoinX =
                    ObjectAnimator.ofFloat(ivCoins, View.X, coins[0]);
            ObjectAnimator moveCoinY =
                    ObjectAnimator.ofFloat(ivCoins, View.Y, coins[1]);
            AnimatorSet coinAnimatn = new AnimatorSet();
            coinAnimatn.playTogether(moveCoinX, moveCoinY);
            coinAnimatn.setStartDelay(i * 50);
            coinAnimatn.setDuration(750);
            // AnticipateInterpolator makes each coin pull back slightly before it flies to the
            // target.
            coinAnimatn.setInterpolator(new AnticipateInterpolator());
            int finalI = i;
            coinAnimatn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((FrameLayout) requireActivity().findViewById(R.id.frmParentLayout)).removeView(ivCoins);
                    if (finalI == 9) {
                        // Posting defers the callback until this animator's end notification has
                        // returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adCompleteListener.onAdComplete();
                            }
                        });
                    }
                }
            });
            coinAnimatn.start();

        }
    }

    /**
     * Shows a dimmed full-screen layer with a you-lost banner that grows from 0.8 to 1.2 and
     * settles at 1.0 over 1000 ms, after a 300 ms delay. When the animation ends, it resets the
     * board and removes both overlays.
     */
    void showLostAnimation() {
        if (gameHandler == null) return;
        ImageView ivbGB = new ImageView(requireActivity());
        ImageView ivYouLost = new ImageView(requireActivity());
        ivYouLost.bringToFront();
        ivbGB.bringToFront();
        // #8c000000 is ARGB: black with alpha 0x8c, about 55% opaque.
        ivbGB.setBackgroundColor(Color.parseColor("#8c000000"));
        ivYouLost.setImageResource(R.drawable.text_youlost);

        FrameLayout.LayoutParams pmrl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The banner is 264 by 61 design units, centred in the parent frame.
        FrameLayout.LayoutParams pmrl2 = new FrameLayout.LayoutParams(CommonUtils.scaleWidth(264), CommonUtils.scaleWidth(61), Gravity.CENTER);

        ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).addView(ivbGB, pmrl1);
        ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).addView(ivYouLost, pmrl2);
        ivYouLost.setScaleX(0.8f);
        ivYouLost.setScaleY(0.8f);
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(ivYouLost, View.SCALE_X,
                0.8f, 1.2f, 1.0f);
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(ivYouLost, View.SCALE_Y,
                0.8f, 1.2f, 1.0f);
        AnimatorSet anim = new AnimatorSet();
        anim.setDuration(1000);
        anim.setStartDelay(300);
        anim.playTogether(animScaleX, animScaleY);
        anim.start();

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // resetBoard runs first. Any exception in this teardown, such as a
                // NullPointerException when getView() returns null, is printed and swallowed
                // instead of escaping the listener.
                try {
                    resetBoard();
                    ivbGB.setVisibility(View.GONE);
                    ivYouLost.setVisibility(View.GONE);
                    ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).removeView(ivbGB);
                    ((FrameLayout) getView().findViewById(R.id.frmParentLayout)).removeView(ivYouLost);
                    ((ImageView) getView().findViewById(R.id.ivStack7UD)).setVisibility(View.VISIBLE);
                    requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
