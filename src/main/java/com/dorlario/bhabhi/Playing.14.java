/*
 * Runs the card-table screen. It sizes per-player arrays from the configured player count, then
 * either resumes a game from the saved JSON file or starts a new one. Cards are animated between a
 * store button, a queue of pending image views and six seat avatars. Many values are static and
 * shared with other screens: the seat-keyed players map, the phase in gameState and the timing
 * values. Dealing is a self-scheduling chain: passCardToNextPlayer takes one queued view per step
 * and moves to the next seat, and once the queue is empty it calls dealNewRound. playTurnForSeat
 * draws a random card into the user's hand and then either ends the round or hands the turn on.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import app.gamedata.GameJsonWriter;
import app.gamedata.JsonFileStore;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;

import handler.GameHandler;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;
import utility.SoundManager;

/**
 * Nearly all deferred work goes through the static adManager handler. When it is null, the delayed
 * steps below are silently skipped.
 */
public class Playing extends Activity {
    private final int playerCount;
    public static Playing instance;
    public int[] cardCounts;
    float cardScale;
    public static int[] cardSpriteIds;
    /**
     * onCreate sets this to 2. saveGameInBackground writes nothing while it is 0, 6 or 9, so those
     * values stop a save.
     */
    public static int gameState = -2;
    /**
     * Keyed by the seat indices below, from seatSelf (0) to seatSixth (5).
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    public static int currentTurn;
    public static GameHandler handler, adManager;
    public static int[] cardIndexes;
    /**
     * Seat indices 0 to 5 choose which frmUserImage1 to frmUserImage6 view a card flies to.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int seatSixth = 5;
    public static char[] digitChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'K', 'L', 'C', '.', '-', '+'};
    public int[] cardOrder;
    public int[] bids;
    public static int[] playerTricks;
    public static int[] bidCounts;
    /**
     * Saved as "BootValuE" and "PrizeValuE". onCreate sets endTime to startTime times the player
     * count and derives lastTickTime from endTime.
     */
    public static long startTime;
    public static long endTime;
    public static long lastTickTime;
    public boolean[] playerActive;
    TextView tvTitle;
    TextView cardCountView5;
    TextView cardCountView6;
    FreeCoinDialog2 gameTable;
    TextView bidText;
    public int cardWidth;
    LinearLayout actionLayout;
    NativeAdDialog cardInfoView;
    public int cardHeight;
    private CountDownTimer countdownTimer;
    int currentTurn2;
    int endTurn;
    /**
     * Cards on the table, keyed by seat. addHistoryEntry copies a map like this into the history
     * list.
     */
    Map<Integer, CardView> centerCards;
    String leadSuit;
    ArrayList<RoundResult> historyCenterCards;
    /**
     * The pool that playTurnForSeat draws from. saveGameState stores it through GamePreferences
     * rather than in the JSON.
     */
    ArrayList<CardView> discardedCards;
    ArrayList<Integer> bidValues;
    ArrayList<String> discardedSuitA;
    ArrayList<String> discardedSuitB;
    ArrayList<String> discardedSuitC;
    private ArrayList<Integer> activeSeats;
    ArrayList<String> cardNames2;
    ArrayList<String> bottomLeftCards;
    ArrayList<String> bottomRightCards;
    /**
     * Consumed from index 0 by passCardToNextPlayer, one view per step. An empty list ends the
     * deal chain.
     */
    ArrayList<ImageView> pendingCardViews;
    boolean isPaused;
    float cardScale2;
    double cardRatio;

    private boolean isActive;

    /**
     * Flies a face-down card from the store button to a seat avatar over 500 ms, shrinking it to
     * half size and fading it out. Only after the flight is the real card view added to the user's
     * card frame.
     */
    void animateBlindCard(int userNumber, final CardView card, TextView cardCountView) {
        int talonRes = 0;
        // talonRes stays 0 when the preference matches none of the five modes, so the flying view
        // shows no image.
        if (GamePreferences.getFlagT() == CommonUtils.modeOne)
            talonRes = R.drawable.blind_card1;
        else if (GamePreferences.getFlagT() == CommonUtils.modeTwo)
            talonRes = R.drawable.blind_card2;
        else if (GamePreferences.getFlagT() == CommonUtils.modeThree)
            talonRes = R.drawable.blind_card3;
        else if (GamePreferences.getFlagT() == CommonUtils.modeFour)
            talonRes = R.drawable.blind_card4;
        else if (GamePreferences.getFlagT() == CommonUtils.modeFive)
            talonRes = R.drawable.blind_card5;
        int[] tempLocation = new int[2];
        final ImageView flyingCard = new ImageView(this.getApplication());
        // The store button's window coordinates are used directly as the card's starting x and y
        // inside frmTemp.
        findViewById(R.id.btnStoreCard).getLocationInWindow(tempLocation);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                (int) CommonUtils.scaleWidth(55),
                (int) CommonUtils.scaleWidth(80));
        FrameLayout frmTemp = findViewById(R.id.frmTemp);
        frmTemp.addView(flyingCard, cardParams);

        flyingCard.setVisibility(View.VISIBLE);
        flyingCard.setX(tempLocation[0]);
        flyingCard.setY(tempLocation[1]);

        flyingCard.setAlpha(1f);
        flyingCard.setImageResource(talonRes);

        final int[] targetLocation = new int[2];

        // For a seat number outside 0 to 5, targetLocation stays at {0, 0}.
        if (userNumber == seatSelf) {
            findViewById(R.id.frmUserImage1).getLocationInWindow(targetLocation);
        } else if (userNumber == seatLeft) {
            findViewById(R.id.frmUserImage2).getLocationInWindow(targetLocation);
        } else if (userNumber == seatTop) {
            findViewById(R.id.frmUserImage3).getLocationInWindow(targetLocation);
        } else if (userNumber == seatRight) {
            findViewById(R.id.frmUserImage4).getLocationInWindow(targetLocation);
        } else if (userNumber == seatTopRight) {
            findViewById(R.id.frmUserImage5).getLocationInWindow(targetLocation);
        } else if (userNumber == seatSixth) {
            findViewById(R.id.frmUserImage6).getLocationInWindow(targetLocation);
        }

        // The end point is offset by a quarter card. For example, with a target x of 400 and
        // cardWidth 120, the card ends at x = 370.
        ObjectAnimator moveX = ObjectAnimator.ofFloat(flyingCard, "x", targetLocation[0] - cardWidth / 4.0F);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(flyingCard, "y", targetLocation[1] - cardHeight / 4.0F);

        // Scaling to 0.5 happens around the view's pivot, which defaults to its centre.
        ObjectAnimator snapToCenter = ObjectAnimator.ofFloat(flyingCard, "scaleX", 0.5f);
        ObjectAnimator snapToCenter2 = ObjectAnimator.ofFloat(flyingCard, "scaleY", 0.5f);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(flyingCard, "alpha", 1f, 0f);
        AnimatorSet flyAnim;
        flyAnim = new AnimatorSet();

        // A duration set on the AnimatorSet overrides the duration of every child animator.
        flyAnim.setDuration(500);
        flyAnim.playTogether(moveX, moveY, snapToCenter, snapToCenter2, fadeOut);
        flyAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Clears the image so the spent flying view draws nothing.
                flyingCard.setImageResource(0);

                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);

                // Android throws when a view that already has a parent is added to another
                // ViewGroup. This guard also keeps a repeated call from adding the card twice.
                if (card.getParent() == null) {
                    FrameLayout frmUserCards = findViewById(R.id.frmUserCards);
                    frmUserCards.addView(card, cardParams);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        flyAnim.start();
    }

    /**
     * Serialises the table into one JSON object, writes it through JsonFileStore and returns its
     * bytes. The discarded cards and the take-card lock flag go to GamePreferences instead. On
     * JSONException nothing is written to the file and an empty array is returned. The key strings
     * must stay as they are, because onCreate reads "BootValuE" and "PrizeValuE" back.
     */
    public byte[] saveGameState() {
        try {

            // This local name hides the static gameState field, which is why the phase is read as
            // Playing.gameState below.
            JSONObject gameState = new JSONObject();
            gameState.put("mUsers", GameJsonWriter.toJsonPlayers(players));
            gameState.put("currentTurn", currentTurn2);
            gameState.put("endTurn", endTurn);
            gameState.put("BootValuE", startTime);
            gameState.put("PrizeValuE", endTime);
            gameState.put("lastThosoType", leadSuit);

            gameState.put("currentGamePhase", Playing.gameState);
            gameState.put("centerFourCards", GameJsonWriter.toJsonCardMap(centerCards));
            gameState.put("SeatIndexArray", GameJsonWriter.toJsonIntArray(activeSeats));
            gameState.put("Winner", GameJsonWriter.toJsonIntArray(bidValues));
            gameState.put("HistoryCenterCardsList", GameJsonWriter.toJsonRoundResults(historyCenterCards));
            gameState.put("User1Kapat", GameJsonWriter.toJsonStringArray(discardedSuitA));
            gameState.put("User2Kapat", GameJsonWriter.toJsonStringArray(discardedSuitB));
            gameState.put("User3Kapat", GameJsonWriter.toJsonStringArray(discardedSuitC));
            gameState.put("User4Kapat", GameJsonWriter.toJsonStringArray(cardNames2));
            gameState.put("User5Kapat", GameJsonWriter.toJsonStringArray(bottomLeftCards));
            gameState.put("User6Kapat", GameJsonWriter.toJsonStringArray(bottomRightCards));
            GamePreferences.saveCardList(discardedCards, "discardedCards");

            // Visibility has only three values, so one branch always runs. VISIBLE locks the
            // table, and INVISIBLE or GONE unlocks it.
            if (findViewById(R.id.linTakeCard).getVisibility() == View.VISIBLE)
                GamePreferences.setTableLocked(true);
            else if (findViewById(R.id.linTakeCard).getVisibility() == View.INVISIBLE
                    || findViewById(R.id.linTakeCard).getVisibility() == View.GONE)
                GamePreferences.setTableLocked(false);

            JsonFileStore.writeSavedGame(this, gameState);
            // getBytes uses the platform default charset.
            return gameState.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    public void saveGame() {
        saveGameInBackground(gameState);
    }

    /**
     * Runs the save on a new thread but joins it at once, so the caller waits until saving
     * finishes. Exceptions thrown inside the thread are printed and never reach the caller.
     */
    public void saveGameInBackground(final int gp) {
        Thread bgThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // In phases 0, 6 and 9, or while HomeScreenNew.pendingReward is set, flag D0
                    // is cleared and no state is written. Otherwise the flag is set before saving.
                    if (gp != 6 && gp != 9 && !HomeScreenNew.pendingReward && gp != 0) {
                        GamePreferences.setFlagD0(true);
                        saveGameState();
                    } else {
                        GamePreferences.setFlagD0(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        bgThread.start();
        try {
            // Without this join the method would return before the file is written. An
            // interruption is only printed, and the save thread keeps running.
            bgThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one finished round. The card map is copied into a new LinkedHashMap, so later
     * changes to b do not alter the stored entry, but the CardView objects are shared. The image
     * index is the first key in b's iteration order. An empty b throws inside the try, and in that
     * case nothing is added.
     */
    public void addHistoryEntry(int i, Map<Integer, CardView> b, String r) {
        try {
            RoundResult result = new RoundResult();
            Map<Integer, CardView> newMap = new LinkedHashMap<Integer, CardView>();
            newMap.putAll(b);
            result.setImageIndex(b.keySet().iterator().next());
            result.setCards(newMap);
            result.setName(r);
            result.setCoins(i);
            historyCenterCards.add(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After 500 ms, draws a random card from discardedCards and flies it into the user's hand. It
     * then either schedules startRound, when the cards are exhausted, or records the turn and
     * calls sendTurnDone. Nothing happens when adManager is null.
     */
    public void playTurnForSeat(final int userNumber) {

        if (Playing.adManager != null) {
            Playing.adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes at most one "k-14" entry. indexOfCard gives -1 when the card is
                    // absent.
                    int cIndex = indexOfCard(createCard("k-14"), discardedCards);
                    if (cIndex != -1)
                        discardedCards.remove(cIndex);

                    Collections.shuffle(discardedCards);
                    Random random = new Random();
                    // discardedCards must still hold at least one card here, because
                    // Random.nextInt needs a positive bound.
                    int cardToFly = random.nextInt(discardedCards.size());
                    // A fresh view is built from the picked card's string form. The picked entry
                    // itself stays in discardedCards.
                    final CardView handCard = createCard(discardedCards.get(cardToFly).toString());
                    // View work is posted to the UI thread from the delayed runnable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateCardToStore(handCard, new EvdaNex.AdCompleteListener() {

                                @Override
                                public void onComplete() {
                                    // The card joins the hand only after its animation completes.
                                    // The count is then shown in tvTitle and the hand is relaid
                                    // out after 10 ms.
                                    Playing.players.get(Playing.seatSelf).getCards().add(handCard);
                                    tvTitle.setText("" + Playing.players.get(Playing.seatSelf).getCards().size());
                                    if (Playing.adManager != null) {
                                        Playing.adManager.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The slider scales the layout time. For example, a
                                                // slider value of 0.5 passes 175.
                                                rearrangeCards((int) (GamePreferences.getSliderValue() * 350f));
                                            }
                                        }, 10);
                                    }
                                }
                            });
                        }
                    });

                    // This check runs without waiting for the animation above, so the hand size it
                    // reads does not yet include handCard.
                    if (noCardsLeft() || (Playing.players.get(Playing.seatSelf).getCards().size() == 0)) {
                        // The whole layout is disabled so no input arrives during the 500 ms
                        // before startRound.
                        setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                        if (Playing.adManager != null) {
                            Playing.adManager.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRound();
                                }
                            }, 500);
                        }
                    } else {

                        // currentTurn2 and endTurn are the values saveGameState writes as
                        // "currentTurn" and "endTurn".
                        currentTurn2 = userNumber;
                        endTurn = nextPlayer();

                        // Shows the take-card action when the first seat holding cards, checked in
                        // the order left, top, right, topRight, is followed by another later seat
                        // with cards. For left, only top, right and topRight count as later seats.
                        // For example, left empty, top with 3 cards and sixth with 2 shows it.
                        // Left with 2 and only sixth with 1 does not.
                        if (userNumber == seatSelf) {
                            if ((players.get(seatLeft).getCards().size() > 0 && players.get(seatTop).getCards().size() > 0)
                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatTop).getCards().size() > 0)
                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatRight).getCards().size() > 0)
                                    || (players.get(seatLeft).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatTop).getCards().size() > 0 && players.get(seatRight).getCards().size() > 0)
                                    || (players.get(seatTop).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)
                                    || (players.get(seatTop).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0))
                                    && (players.get(seatLeft).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if (((players.get(seatRight).getCards().size() > 0 && players.get(seatTopRight).getCards().size() > 0)
                                    || (players.get(seatRight).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0))
                                    && (players.get(seatLeft).getCards().size() == 0)
                                    && (players.get(seatTop).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            } else if ((players.get(seatTopRight).getCards().size() > 0 && players.get(seatSixth).getCards().size() > 0)

                                    && (players.get(seatLeft).getCards().size() == 0)
                                    && (players.get(seatTop).getCards().size() == 0)
                                    && (players.get(seatRight).getCards().size() == 0)) {
                                actionLayout.setVisibility(View.VISIBLE);
                                updateTakeCardText();
                            }
                        }

                        // isActive is set before sendTurnDone.
                        isActive = true;
                        sendTurnDone();

                    }
                }
            }, 500);
        }

    }

    /**
     * Deals one queued card view to userNumber. The view fades to 0.4, turns 180 degrees and flies
     * to the seat. A third of the animation time later, the method calls itself for the next seat.
     * When the queue is empty, dealNewRound runs after 400 ms instead.
     */
    public void passCardToNextPlayer(final int userNumber) {

        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.cardDistributeSound);
        // The slider scales every timing. For example, a value of 0.5 gives 200 ms flights, the
        // next step after 200 / 3 = 66 ms, and view removal after 250 ms.
        long animationSpeed = (long) ((float) GamePreferences.getSliderValue() * 400);
        if (pendingCardViews.size() > 0) {

            ImageView fillImg = pendingCardViews.get(0);
            pendingCardViews.remove(0);
            int[] targetLocation = new int[2];

            if (userNumber == seatSelf) {
                findViewById(R.id.frmUserImage1).getLocationInWindow(targetLocation);
            } else if (userNumber == seatLeft) {
                findViewById(R.id.frmUserImage2).getLocationInWindow(targetLocation);
            } else if (userNumber == seatTop) {
                findViewById(R.id.frmUserImage3).getLocationInWindow(targetLocation);
            } else if (userNumber == seatRight) {
                findViewById(R.id.frmUserImage4).getLocationInWindow(targetLocation);
            } else if (userNumber == seatTopRight) {
                findViewById(R.id.frmUserImage5).getLocationInWindow(targetLocation);
            } else if (userNumber == seatSixth) {
                findViewById(R.id.frmUserImage6).getLocationInWindow(targetLocation);
            }

            final float targetX = targetLocation[0];
            final float targetY = targetLocation[1];

            fillImg.bringToFront();
            fillImg.invalidate();

            // Animating from the current value means a view that is already rotated does not spin
            // again.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fillImg, "alpha", 0.4f).setDuration(animationSpeed);
            ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(fillImg, "rotation", 180).setDuration(animationSpeed);

            ObjectAnimator moveX = ObjectAnimator.ofFloat(fillImg, "x", targetX).setDuration(animationSpeed);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(fillImg, "y", targetY).setDuration(animationSpeed);

            AnimatorSet flyAnim;
            flyAnim = new AnimatorSet();
            flyAnim.playTogether(fadeOut, moveX, moveY, rotateAnim);
            flyAnim.start();

            flyAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    fillImg.setVisibility(View.GONE);
                    // The parent is captured now, because once the view is removed getParent would
                    // no longer return it.
                    final ViewGroup parent = (ViewGroup) fillImg.getParent();
                    if (Playing.adManager != null) {
                        Playing.adManager.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parent.removeView(fillImg);
                            }
                        }, (long) ((float) GamePreferences.getSliderValue() * 500));
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            if (Playing.adManager != null) {
                Playing.adManager.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The last occupied seat wraps back to the user; seats unused
                        // at the current player count are skipped.
                        int lastSeat;
                        // lastSeat is seatSixth only when the player count equals speedTurbo or
                        // speedFast, and seatTopRight otherwise.
                        if (GamePreferences.getPlayerCount() != CommonUtils.speedTurbo && GamePreferences.getPlayerCount() != CommonUtils.speedFast)
                            lastSeat = seatTopRight;
                        else
                            lastSeat = seatSixth;
                        // Seat order for each count. speedFast goes 0,1,2,4,5 then back to 0,
                        // skipping seatRight. speedMedium goes 0,2,3,4, skipping seatLeft.
                        // speedSlow goes 0,2,4, skipping seatLeft and seatRight. Any other count
                        // steps by one each time.
                        if (GamePreferences.getPlayerCount() == CommonUtils.speedFast) {
                            if (userNumber == seatTop)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);
                        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                            if (userNumber == seatSelf)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);
                        } else if (GamePreferences.getPlayerCount() == CommonUtils.speedSlow) {
                            if (userNumber == seatSelf || userNumber == seatTop)
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 2);
                            else
                                passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);

                        } else
                            passCardToNextPlayer(userNumber == lastSeat ? seatSelf : userNumber + 1);

                    }
                }, (long) (animationSpeed / 3));
            }
        } else {
            // The queue is empty, so dealing is finished and the next round is started.
            if (adManager != null) {
                adManager.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealNewRound();
                    }
                }, 400);
            }
        }
    }

    /**
     * Shows the default table name and loads the avatar from the Base64 string that
     * GamePreferences.getLastLanguage returns.
     */
    public void setPlayerAvatar(MyImageView m, TextView t) {
        t.setText(GamePreferences.getDefaultTableName());
        m.loadBase64Image(GamePreferences.getLastLanguage(), this);
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of finishing the activity.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView. Versions other than
        // API 19, 20 and 26 or later keep the manifest theme.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(R.style.Transparent11, true);
        } else if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);

        // Returns before the layout, adManager or instance are set up, so nothing else in this
        // method runs.
        if (restartIfProcessChanged()) return;
        setContentView(R.layout.layout_playing);
        // Created before any game starts, because the deal and turn chains need it to schedule
        // their steps.
        adManager = new GameHandler(this, "GameHandler");
        instance = this;
        hideSystemUi();


        // Every per-player array gets one slot for each configured player.
        cardSpriteIds = new int[GamePreferences.getPlayerCount()];
        cardCounts = new int[GamePreferences.getPlayerCount()];
        cardOrder = new int[GamePreferences.getPlayerCount()];
        cardIndexes = new int[GamePreferences.getPlayerCount()];
        playerActive = new boolean[GamePreferences.getPlayerCount()];
        bidCounts = new int[GamePreferences.getPlayerCount()];
        bids = new int[GamePreferences.getPlayerCount()];
        playerTricks = new int[GamePreferences.getPlayerCount()];

        // lastTickTime sits 10% below endTime, computed with integer division. For example, an
        // endTime of 5000 gives 5000 / 100 * 10 = 500, so lastTickTime is 4500.
        endTime = startTime * GamePreferences.getPlayerCount();
        lastTickTime = endTime - ((endTime / 100) * 10);

        // The card width follows from the height times cardRatio, truncated to an int.
        cardHeight = CommonUtils.scaleWidth((int) cardScale);
        cardWidth = (int) ((double) cardHeight * cardRatio);

        Intent inIntent = getIntent();
        boolean resume = inIntent.getBooleanExtra("RESUME", false);
        GamePreferences.setFlagF(false);
        // The phase is set to 2 before resuming or starting, so any save triggered from here is
        // written.
        gameState = 2;
        if (resume) {
            JSONObject gameData = JsonFileStore.readSavedGame(this);
            // A full resume needs both a saved file and checkGamePhase's approval. Otherwise a new
            // game starts, reusing the saved timing values when a file exists.
            if (gameData != null && checkGamePhase(gameData)) {
                showLoadingOverlay();
                resumeGame(gameData);
            } else {
                if (gameData != null) {
                    try {
                        startTime = gameData.getLong("BootValuE");
                        endTime = gameData.getLong("PrizeValuE");
                        // Here the margin is 1%, not the 10% used above. For example, an endTime
                        // of 5000 gives a lastTickTime of 4950.
                        lastTickTime = endTime - ((endTime / 100));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no saved data, startTime comes from coinRewardTable, indexed by the
                    // preference returned by getBnsOne.
                    startTime = HomeScreenNew.coinRewardTable[GamePreferences.getBnsOne()];
                    endTime = startTime * GamePreferences.getPlayerCount();
                    lastTickTime = endTime - ((endTime / 100));
                }

                initGame();
            }

        } else {
            // A new game resets the stored popup time to 0 before initGame.
            GamePreferences.setLastPopupTime(0);
            initGame();
        }

        // A nonzero rank value is turned into a date that many seconds ahead and stored.
        if (GamePreferences.getLeaderboardRank() != 0) {
            GamePreferences.setStringY1(CommonUtils.getDateAfterSeconds(GamePreferences.getLeaderboardRank()));
        }

        // Created last. onRestart restarts its timer only when this field is set.
        gameTable = new FreeCoinDialog2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer may never have been created, so it is cancelled only when present.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Besides requesting garbage collection and toggling ads, pausing stores FreeCoinDialog2's
        // remaining seconds as count A1.
        System.gc();
        toggleAds(true);
        GamePreferences.setCountA1(FreeCoinDialog2.remainingSeconds);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from the stopped state, the dialog's coin timer is started again.
        if (gameTable != null) {
            gameTable.startTimer();
            Log.d("__MegicCoin__", "startMagicCoinsTimer: START3");
        }
    }


}
