/*
 * Runs the end-of-trick animations for a six-seat card table whose hands live in the static
 * players map under keys 0 to 5. animateCardsToPlayer flies the cards in centerCards to one seat's
 * avatar. animateCardsToStore flies them to the store button and may hand an emptied seat a card
 * built from discardedCards. Both methods start one staggered AnimatorSet per card and hang the
 * follow-up work on the last set only: clear centerCards, refresh the six count labels, then
 * either disable the table and call startRound when cards run out, or pass the turn with
 * sendTurnDone. startRound defers applyTurnBonus and distributeWinnings, and canPlayCard checks a
 * seat against activeSeats and bidValues.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.player.CardView;
import app.player.PlayerInfo;
import app.popup.AlertPopupDialog;
import app.popup.NativeAdDialog;
import handler.GameHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import utility.GamePreferences;
import utility.SoundManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the table views and a mix of static game state (players, currentTurn, seat
 * keys) and per-activity state (centerCards, discardedCards, labels). The static fields are shared
 * by every instance and by other classes that read them.
 */
public class Playing extends Activity {
    /**
     * Static, so it outlives one Activity instance; the shown code never calls it.
     */
    public static GameHandler handler;
    /**
     * Used only as a scheduler through runDelayed; when it is null, every delayed step in the
     * shown code (startRound, delayed sendTurnDone) is skipped rather than run at once.
     */
    public static GameHandler adManager;
    public static int currentTurn;
    /**
     * Hand owner per seat key; every key from seatSelf to PHASE_OVER must be present, because the
     * label refresh calls getCards() on all six entries without a null check.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    /**
     * Seat keys 0 to 5; PHASE_OVER is used throughout as the sixth seat key, matching
     * frmUserImage6 and cardCountView6.
     */
    public static int seatSelf = 0, seatLeft = 1, seatTop = 2, seatRight = 3, seatTopRight = 4, PHASE_OVER = 5;
    FrameLayout cardsFrame;

    /**
     * Cards currently on the table, keyed by card index; both animation methods empty it once
     * their last animation ends.
     */
    Map<Integer, CardView> centerCards;
    public static int[] cardIndexes;
    /**
     * The six count labels map to seats as tvTitle→seatSelf, cardCountView2→seatLeft,
     * bidText→seatTop, cardCountView4→seatRight, cardCountView5→seatTopRight,
     * cardCountView6→PHASE_OVER.
     */
    TextView cardCountView2;
    TextView bidText;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;
    TextView tvTitle;
    /**
     * Set to true when a blind card is handed out, and then makes the turn hand-off in
     * animateCardsToStore wait 500 on adManager.
     */
    boolean busy;

    int cardWidth, cardHeight, tiltAngle;
    float cardScale;
    public static long startTime, endTime;
    public int[] cardCounts;
    /**
     * Take-cards controls, shown to seatSelf after a trick when at least two other seats still
     * hold cards.
     */
    LinearLayout actionLayout;
    NativeAdDialog cardInfoView;
    /**
     * Pool from which animateCardsToStore picks the card given to a seat that has run out.
     */
    ArrayList<CardView> discardedCards;
    ArrayList<Integer> bidValues;
    private ArrayList<Integer> activeSeats;

    /**
     * Collects the table cards to seat num: each card moves to that seat's avatar, shrinks to half
     * size and fades out, and the labels follow. When the last card lands, the method either ends
     * the round or passes the turn.
     */
    final void animateCardsToPlayer(int num) {
        int[] location = new int[2];
        // Each seat key reads its own avatar frame's window position. A num outside 0 to 5 leaves
        // location at 0,0, so the cards head for the window's top-left corner.
        if (num == seatSelf)
            findViewById(R.id.frmUserImage1).getLocationInWindow(location);
        else if (num == seatLeft)
            findViewById(R.id.frmUserImage2).getLocationInWindow(location);
        else if (num == seatTop)
            findViewById(R.id.frmUserImage3).getLocationInWindow(location);
        else if (num == seatRight)
            findViewById(R.id.frmUserImage4).getLocationInWindow(location);
        else if (num == seatTopRight)
            findViewById(R.id.frmUserImage5).getLocationInWindow(location);
        else if (num == PHASE_OVER)
            findViewById(R.id.frmUserImage6).getLocationInWindow(location);
        ArrayList<AnimatorSet> mlist = new ArrayList<AnimatorSet>();
        // buildSeatOrder decides the order in which cards fly. Only ids that are also in
        // centerCards get an animator, so count rises only for animated cards and the start delays
        // have no gaps.
        final ArrayList<Integer> cardIds = buildSeatOrder(num);
        int count = 0;
        for (final int cardIndex : cardIds) {
            if (centerCards.containsKey(cardIndex)) {
                // The target is the avatar corner shifted up and left by a quarter of the card
                // size; with cardWidth 100 and an avatar at x 400, the card ends at x 375. The
                // float division keeps the quarter exact for odd sizes.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.X, centerCards.get(cardIndex).getX(), (float) (location[0] - cardWidth / 4.0f));
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.Y, centerCards.get(cardIndex).getY(), (float) (location[1] - cardHeight / 4.0f));
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_X, .5f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_Y, .5f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.ALPHA, 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alpha, scaleX, scaleY);
                // Duration scales with the preference slider: a slider value of 1.0 gives 350, and
                // 0.5 gives 175.
                animatorSet.setDuration((long) (350.0f*GamePreferences.getSliderValue()));
                // Cards leave one after another, 70 apart: the fourth animated card (count 3)
                // waits 210. All sets share one duration, so the last set also ends last.
                animatorSet.setStartDelay((long) (70 * count));
                animatorSet.setInterpolator(new LinearInterpolator());
                // Per-card listener: hides the landed card and refreshes all six labels, so the
                // counts update as each card arrives, not only at the end.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // The null check lets this run safely even after centerCards has been
                        // cleared by the follow-up listener.
                        if(centerCards.get(cardIndex)!= null)
                            centerCards.get(cardIndex).setVisibility(View.GONE);
                        tvTitle.setText("" + players.get(seatSelf).getCards().size());
                        cardCountView2.setText("" + players.get(seatLeft).getCards().size());
                        bidText.setText("" + players.get(seatTop).getCards().size());
                        cardCountView4.setText("" + players.get(seatRight).getCards().size());
                        cardCountView5.setText("" + players.get(seatTopRight).getCards().size());
                        cardCountView6.setText("" + players.get(PHASE_OVER).getCards().size());
                    }

                });
                mlist.add(animatorSet);
                count++;
            }
        }
        // Follow-up work is attached only to the last set, which ends after all the others. If no
        // id matched centerCards, nothing is animated and neither the round check nor sendTurnDone
        // runs.
        if (mlist.size() > 0) {
            ((AnimatorSet) mlist.get(mlist.size() - 1)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Hides every animated card again and removes any tint, so none can reappear
                    // dimmed or coloured once the map is cleared.
                    for (final int cardIndex : cardIds) {
                        if (centerCards.containsKey(cardIndex) && centerCards.get(cardIndex)!= null){
                            centerCards.get(cardIndex).setVisibility(View.GONE);
                            centerCards.get(cardIndex).clearColorFilter();
                        }
                    }

                    // Clearing here, after all animations, keeps the per-card listeners and the
                    // loop above working on live entries.
                    centerCards.clear();
                    // The round ends when noCardsLeft() reports true or seatSelf's hand is empty.
                    // The whole parent layout is disabled so no input arrives during the 500 wait
                    // before startRound. In this case sendTurnDone is not called.
                    if (noCardsLeft() || (players.get(Playing.seatSelf).getCards().size() == 0)) {
                        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                        if (adManager != null) {
                            adManager.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            }, 500);
                        }
                    }else{
                        // The chain below shows actionLayout exactly when at least two of seats 1
                        // to 5 still hold cards; the zero tests only repeat what the earlier
                        // branches already ruled out. Example: counts left 0, top 3, right 0,
                        // topRight 2, seat 5 0 match the branch pairing seatTop with seatTopRight.
                        if (num == seatSelf) {
                            //For Showing Take Cards
                            if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTop).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTopRight).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0) && (players.get(seatRight).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            }
                        }
                        // The turn passes right away, whether or not the take-cards controls were
                        // shown.
                        sendTurnDone();
                    }
                    // Final label refresh after the round check, so the counts also match when
                    // startRound has been scheduled.
                    tvTitle.setText("" + players.get(seatSelf).getCards().size());
                    cardCountView2.setText("" + players.get(seatLeft).getCards().size());
                    bidText.setText("" + players.get(seatTop).getCards().size());
                    cardCountView4.setText("" + players.get(seatRight).getCards().size());
                    cardCountView5.setText("" + players.get(seatTopRight).getCards().size());
                    cardCountView6.setText("" + players.get(PHASE_OVER).getCards().size());
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    // Plays the collect sound once for the whole group and makes every table card
                    // visible before any of them moves.
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.winnerHandSound);
                    for (final int cardIndex : centerCards.keySet()) {
                        if (centerCards.containsKey(cardIndex)) {
                            centerCards.get(cardIndex).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        // All sets start together; the visible staggering comes only from each set's start delay.
        Iterator<AnimatorSet> it = mlist.iterator();
        while (it.hasNext()){
            AnimatorSet animatorSet = it.next();
            animatorSet.start();
        }
    }

    /**
     * Tries to read currentGamePhase as an int. A missing or non-integer value raises
     * JSONException, which is printed and swallowed. The result is true whatever the object holds;
     * a null json throws NullPointerException, which is not caught.
     */
    private boolean checkGamePhase(JSONObject json) {
        try {
            json.getInt("currentGamePhase");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sweeps every table card into the store button, shrinking it to 0.3 and fading it out. When
     * the last card lands, seat num may get one blind card; then the round ends or the turn
     * passes.
     */
    final void animateCardsToStore(int num) {
        // The button is made visible before its window position is read as the common target for
        // every card.
        findViewById(R.id.btnStoreCard).setVisibility(View.VISIBLE);

        int[] location = new int[2];
        findViewById(R.id.btnStoreCard).getLocationInWindow(location);
        ArrayList<AnimatorSet> mlist = new ArrayList<AnimatorSet>();
        int count = 0;
        // Unlike animateCardsToPlayer, this iterates centerCards itself, so every table card moves
        // in the map's key order. There is no per-card listener, so labels change only in the
        // blind-card branches.
        for (final int cardIndex : centerCards.keySet()) {
            if (centerCards.containsKey(cardIndex) ) {
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.X, centerCards.get(cardIndex).getX(), (float) (location[0]));
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.Y, centerCards.get(cardIndex).getY(), (float) location[1]);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_X, .3f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.SCALE_Y, .3f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(centerCards.get(cardIndex), View.ALPHA, 1f, 0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorX, objectAnimatorY, alpha, scaleX, scaleY);
                animatorSet.setDuration((long) (350.0f*GamePreferences.getSliderValue()));
                animatorSet.setStartDelay((long) (70 * count));
                animatorSet.setInterpolator(new LinearInterpolator());
                mlist.add(animatorSet);
                count++;
            }
        }
        if (mlist.size() > 0) {
            ((AnimatorSet) mlist.get(mlist.size() - 1)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // INVISIBLE keeps each card's layout space while hiding it. clearAnimation and
                    // clearColorFilter reset the view before the map is emptied.
                    for (final int cardIndex : centerCards.keySet()) {
                        centerCards.get(cardIndex).clearAnimation();
                        centerCards.get(cardIndex).setVisibility(View.INVISIBLE);
                        centerCards.get(cardIndex).clearColorFilter();
                    }
                    centerCards.clear();

                    // If seatSelf is the emptied seat, it leaves the pending list, becomes
                    // currentTurn, and an AlertPopupDialog is built with draw-card choices. This
                    // branch neither checks the round nor calls sendTurnDone.
                    if (num == seatSelf && players.get(seatSelf).getCards().size() == 0) {
                        removeSeatFromPending(num);
                        currentTurn = num;
                        AlertPopupDialog popupDialog = new AlertPopupDialog(Playing.this, "Draw Card", "You are out of cards but you have the power so, Draw a card from waste pile.", "Cancel ", "Draw Card", 30);
                    } else {
                        // The five branches below repeat one pattern for seats 1 to 5, each with
                        // its own count label: drop the seat from pending, build a card from a
                        // random discard, animate it, add it to the hand.
                        if (num == seatLeft && players.get(seatLeft).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            // Random.nextInt needs range of at least 1, so discardedCards must not
                            // be empty here or an IllegalArgumentException is thrown. The shuffle
                            // and the random index each pick the card at random.
                            Collections.shuffle(discardedCards);
                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            // A new CardView is built from the discard's string form and kept
                            // hidden until animateBlindCard, which also receives the seat's count
                            // label.
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatLeft, card, cardCountView2);
                                }
                            });
                            // Marks that a blind card is in flight, so the turn hand-off below is
                            // delayed.
                            busy = true;
                            // The card joins the hand before the animation finishes, so
                            // noCardsLeft() and the take-cards checks below already count it.
                            players.get(seatLeft).getCards().add(card);
                            cardCountView2.setText("" + players.get(seatLeft).getCards().size());

                        } else if (num == seatTop && players.get(seatTop).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatTop, card, bidText);
                                }
                            });
                            busy = true;
                            players.get(seatTop).getCards().add(card);
                            bidText.setText("" + players.get(seatTop).getCards().size());
                        } else if (num == seatRight && players.get(seatRight).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatRight, card, cardCountView4);
                                }
                            });
                            busy = true;
                            players.get(seatRight).getCards().add(card);
                            cardCountView4.setText("" + players.get(seatRight).getCards().size());
                        } else if (num == seatTopRight && players.get(seatTopRight).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(seatTopRight, card, cardCountView5);
                                }
                            });
                            busy = true;
                            players.get(seatTopRight).getCards().add(card);
                            cardCountView5.setText("" + players.get(seatTopRight).getCards().size());

                        } else if (num == PHASE_OVER && players.get(PHASE_OVER).getCards().size() == 0) {
                            removeSeatFromPending(num);
                            Collections.shuffle(discardedCards);

                            int range = discardedCards.size();
                            Random rand = new Random();
                            int number = rand.nextInt(range);
                            CardView card = createCard(discardedCards.get(number).toString());
                            card.setVisibility(View.INVISIBLE);
                            //Start Blind Card Animation
                            Playing.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    animateBlindCard(PHASE_OVER, card, cardCountView6);
                                }
                            });
                            busy = true;
                            players.get(PHASE_OVER).getCards().add(card);
                            cardCountView6.setText("" + players.get(PHASE_OVER).getCards().size());

                        }
                        // Same round-end test as in animateCardsToPlayer, made after any blind
                        // card was added, so a seat refilled just now counts as holding a card.
                        if (noCardsLeft() || (players.get(Playing.seatSelf).getCards().size() == 0)) {
                            setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                            if (adManager != null) {
                                adManager.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startRound();
                                    }
                                }, 500);
                            }
                        } else {
                            // Same rule as in animateCardsToPlayer: actionLayout appears for
                            // seatSelf when at least two of seats 1 to 5 hold cards.
                            if (num == seatSelf) {
                                //For Showing Take Cards
                                if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTop).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if ((players.get(seatLeft).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTop).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(seatTopRight).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatRight).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                } else if (((players.get(seatTopRight).getCards().size() > 0) && (players.get(PHASE_OVER).getCards().size() > 0)) && (players.get(seatLeft).getCards().size() == 0) && (players.get(seatTop).getCards().size() == 0) && (players.get(seatRight).getCards().size() == 0)) {
                                    actionLayout.setVisibility(View.VISIBLE);
                                    updateTakeCardText();
                                }
                            }
                            // When busy, sendTurnDone waits 500 on adManager, which leaves time
                            // for the blind-card animation; with a null adManager the turn is not
                            // passed on this path.
                            if (busy) {
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() { sendTurnDone(); }
                                    }, 500);
                                }
                            } else {
                                sendTurnDone();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);

                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.winnerHandSound);
                    for (final int cardIndex : centerCards.keySet()) {
                        if (centerCards.containsKey(cardIndex)) {
                            centerCards.get(cardIndex).setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        Iterator<AnimatorSet> it = mlist.iterator();
        while (it.hasNext()){
            AnimatorSet animatorSet = it.next();
            animatorSet.start();
        }
    }

    /**
     * Ranks seats with getSeatsByCardCount at call time, so later hand changes do not alter the
     * list. applyTurnBonus and then distributeWinnings run 700 later, in that order, and only when
     * adManager is set.
     */
    final void startRound() {
        final ArrayList<Integer> winnerSeats = getSeatsByCardCount();
        if (adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                            applyTurnBonus(winnerSeats);
                            distributeWinnings(winnerSeats);
                }
            }, 700);
        }
    }

    /**
     * Returns true only when seat level is in activeSeats and, if any bids exist, is not in
     * bidValues. The loop index is never used, so every pass repeats the same test. Example:
     * bidValues [2] and activeSeats [1,2,3] give false for level 2 and true for level 3; with
     * empty bidValues, level 2 gives true.
     */
    private boolean canPlayCard(int level) {
        if (bidValues.size() > 0) {
            for (int i = 0; i < bidValues.size(); i++) {
                if (!bidValues.contains(level) && activeSeats.contains(level)) {
                    return true;
                }
            }
        } else if (activeSeats.contains(level)) {
            return true;
        }
        return false;
    }
}
