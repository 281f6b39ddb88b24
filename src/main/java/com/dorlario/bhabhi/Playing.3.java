/*
 * Runs a card table of up to six seats, keyed 0 to 5 in the static players map, with shared static
 * state that other classes can reach through handler, adManager, players and gameState.
 * createPlayingHandler installs a GameHandler that acts on integer message codes. Code 19 carries
 * a seat index "si" and makes that seat play a card, or skips the seat when its hand is empty.
 * initGame builds views, seats, players and the handler, then schedules settleRound. resumeGame
 * does the same setup, then restores a JSON snapshot through restoreGameState and calls
 * resumeAfterState, each step one second apart. Every delayed step runs only while adManager is
 * non-null.
 */
package com.dorlario.bhabhi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.gamedata.GameJsonReader;
import handlers.GameHandler;
import app.player.CardView;
import app.player.PlayerInfo;
import app.player.RoundResult;
import app.popup.AlertPopupDialog;
import app.popup.FreeCoinDialog2;
import app.popup.NativeAdDialog;

import org.json.JSONException;
import org.json.JSONObject;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Playing extends Activity {

    public static int currentTurn;
    public static GameHandler handler;
    public static GameHandler adManager;

    /**
     * Keyed by seat index. restoreGameState and the code-19 handler look up keys 0 to 5 through
     * the seat constants, so a non-empty map is expected to hold all six.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<Integer, PlayerInfo>();
    /**
     * Starts at -2. Message code 23 sets it to -1, and restoreGameState overwrites it with the
     * snapshot's "currentGamePhase".
     */
    public static int gameState = -2;


    /**
     * These six values, 0 to 5, are both the keys of players and the "si" values compared in the
     * handler. PHASE_OVER, value 5, is used as the sixth seat like the others.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int PHASE_OVER = 5;

    /**
     * Filled from the snapshot keys "BootValuE" and "PrizeValuE" in restoreGameState.
     */
    public static long startTime;
    public static long endTime;

    static CommonUtils helper = new CommonUtils();
    public static int[] bidCounts;
    public ArrayList<Dialog> dialogs;
    public int cardWidth;
    public int cardHeight;
    public int[] cardOrder;
    ArrayList<String> discardedSuitA;
    ArrayList<String> discardedSuitB;
    ArrayList<String> discardedSuitC;
    ArrayList<String> cardNames2;
    ArrayList<String> bottomLeftCards;
    ArrayList<String> bottomRightCards;
    ArrayList<Integer> bidValues;
    int tiltAngle;
    /**
     * restoreGameState appends the saved "discardedCards" list to whatever this already holds; it
     * does not replace it.
     */
    ArrayList<CardView> discardedCards;
    ArrayList<RoundResult> historyCenterCards;
    boolean isPaused;
    /**
     * Base delay for automatic plays. Handler delays are animationSpeed multiplied by the slider
     * value, so 500 with a slider of 2 gives 1000 ms.
     */
    int animationSpeed;
    /**
     * Passed to findNextSeat when the seat named in a code-19 message has no cards left.
     */
    int currentTurn2;
    int endTurn;
    String leadSuit;
    /**
     * Iteration order matters: highlightWinningCard decides the winning card by walking this map
     * in order. restoreGameState builds it as a LinkedHashMap so the parsed order is kept.
     */
    Map<Integer, CardView> centerCards;

    private final int playerCount;
    private final int maxPlayers;


    ArrayList<ImageView> cardImageViews;

    float cardScale;
    float cardScale2;
    /**
     * Attached to each of the player's own cards by rearrangeCards only when that card's move
     * animation ends.
     */
    View.OnTouchListener cardTouchListener;
    AlertPopupDialog bidPanel;
    NativeAdDialog cardInfoView;
    TextView tvTitle;
    TextView cardCountView2;
    TextView bidText;
    TextView cardCountView4;
    TextView cardCountView5;
    TextView cardCountView6;
    private boolean isActive;
    private ArrayList<Integer> activeSeats;
    private ArrayList<String> cardNames;
    private int[] centerGameTagImages;

    /**
     * Returns true as soon as any list holds a string that exactly matches cardToCheck, comparing
     * content. An empty outer list, or a list holding only the skipped tail, returns false.
     * Example: with 4 lists and skipLastCount 1, only indices 0 and 1 are searched.
     */
    private boolean containsCardInLists(ArrayList<ArrayList<String>> discardedLists, String cardToCheck, int skipLastCount) {
        if (discardedLists.size() > 0) {
            // The bound leaves out the last list plus skipLastCount more lists from the end.
            for (int outer = 0; outer < discardedLists.size() - 1 - skipLastCount; outer++) {
                if (discardedLists.get(outer).size() > 0) {
                    for (int inner = 0; inner < discardedLists.get(outer).size(); inner++) {
                        if (discardedLists.get(outer).get(inner).contentEquals(cardToCheck)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds offsets for cardCount cards, spread evenly around zero and in ascending order,
     * because each negative value is inserted at the front. Spacing is 40 scaled units when there
     * are fewer than 13 cards. Otherwise it is 95% of the screen height divided among the cards,
     * never above 40 scaled units.
     */
    private ArrayList<Float> calculateCardOffsets(int cardCount) {
        ArrayList<Float> offsets = new ArrayList<Float>();
        float height = CommonUtils.getInstance().screenHeight * 0.95f;
        // With an even count no card sits at zero; offsets start half a spacing out. Example with
        // spacing 40: 4 cards give -60, -20, 20, 60.
        if (cardCount % 2 == 0) {
            float spacing = (cardCount < 13) ? CommonUtils.scaleHeight(40) : (height / cardCount);
            if (spacing > CommonUtils.scaleHeight(40)) {
                spacing = CommonUtils.scaleHeight(40);
            }
            float start = spacing / 2.0f;
            for (int i = 0; i < cardCount / 2; i++) {
                float val = start + (i * spacing);
                offsets.add(val);
                offsets.add(0, -val);
            }
        } else {
            // With an odd count one card sits at 0, and the height is divided by cardCount + 1.
            // Example with spacing 40: 3 cards give -40, 0, 40.
            float spacing = (cardCount < 13) ? CommonUtils.scaleHeight(40) : (height / (cardCount + 1));
            offsets.add(0.0f);
            if (spacing > CommonUtils.scaleHeight(40)) {
                spacing = CommonUtils.scaleHeight(40);
            }
            for (int i = 0; i < cardCount / 2; i++) {
                float val = (i + 1) * spacing;
                offsets.add(val);
                offsets.add(0, -val);
            }
        }
        return offsets;
    }

    /**
     * Copies the snapshot fields into this activity in a fixed order. Only JSONException is
     * caught. A missing key stops the restore at that key, and the fields already set keep their
     * new values. Null data only shows a toast.
     */
    private void restoreGameState(Activity activity, final JSONObject data) {
        try {
            if (data != null) {
                gameState = data.getInt("currentGamePhase");
                // The list is read from stored preferences, not from data.
                discardedCards.addAll(GamePreferences.loadCardList(false, "discardedCards", Playing.this));
                GameJsonReader.updatePlayers(data.getJSONObject("mUsers"));
                currentTurn2 = data.getInt("currentTurn");
                endTurn = data.getInt("endTurn");
                startTime = data.getLong("BootValuE");
                endTime = data.getLong("PrizeValuE");
                leadSuit = data.getString("lastThosoType");
                historyCenterCards = new ArrayList<>();
                historyCenterCards.addAll(GameJsonReader.parseRoundResults(Playing.this, data.getJSONArray("HistoryCenterCardsList")));
                // A LinkedHashMap keeps the parsed order of the centre cards, which
                // highlightWinningCard relies on.
                centerCards = new LinkedHashMap<>();
                Map<Integer, CardView> parsed = GameJsonReader.parseCardMap(Playing.this, data.getJSONArray("centerFourCards"));
                centerCards.putAll(parsed);
                activeSeats = new ArrayList<>();
                // The empty list made on the line above is replaced by the parsed list. The same
                // pattern repeats for the lists that follow.
                activeSeats = GameJsonReader.parseIntList(data.getJSONArray("SeatIndexArray"));
                bidValues = new ArrayList<>();
                bidValues = GameJsonReader.parseIntList(data.getJSONArray("Winner"));
                discardedSuitA = new ArrayList<>();
                discardedSuitA = GameJsonReader.parseStringList(data.getJSONArray("User1Kapat"));
                discardedSuitB = new ArrayList<>();
                discardedSuitB = GameJsonReader.parseStringList(data.getJSONArray("User2Kapat"));
                discardedSuitC = new ArrayList<>();
                discardedSuitC = GameJsonReader.parseStringList(data.getJSONArray("User3Kapat"));
                cardNames2 = new ArrayList<>();
                cardNames2 = GameJsonReader.parseStringList(data.getJSONArray("User4Kapat"));
                bottomLeftCards = new ArrayList<>();
                bottomLeftCards = GameJsonReader.parseStringList(data.getJSONArray("User5Kapat"));
                bottomRightCards = new ArrayList<>();
                bottomRightCards = GameJsonReader.parseStringList(data.getJSONArray("User6Kapat"));
                // Seats are rebuilt only when the snapshot held none. Cards are arranged only when
                // players exist.
                if (Playing.players != null && Playing.players.size() > 0) {
                    if (activeSeats.size() == 0) {
                        setupActiveSeats();
                    }
                    arrangeCards();
                }
                // Each centre card is reset flat, tilted back to tiltAngle and hidden. It is added
                // to frmUserCards only when it has no parent, because Android refuses to add a
                // view that already has a parent.
                for (Integer key : centerCards.keySet()) {
                    centerCards.get(key).setRotation(0);
                    centerCards.get(key).resetState();
                    centerCards.get(key).bringToFront();
                    centerCards.get(key).setVisibility(View.INVISIBLE);
                    centerCards.get(key).setRotationX(tiltAngle);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
                    if (centerCards.get(key).getParent() == null) {
                        ((FrameLayout) findViewById(R.id.frmUserCards)).addView(centerCards.get(key), params);
                    }
                }

                // Shows each seat's hand size on its counter. This needs all six seat keys in
                // players.
                if (players.size() > 0) {
                    tvTitle.setText(players.get(seatSelf).getCards().size() + "");
                    cardCountView2.setText(players.get(seatLeft).getCards().size() + "");
                    bidText.setText(players.get(seatTop).getCards().size() + "");
                    cardCountView4.setText(players.get(seatRight).getCards().size() + "");
                    cardCountView5.setText(players.get(seatTopRight).getCards().size() + "");
                    cardCountView6.setText(players.get(PHASE_OVER).getCards().size() + "");
                }
            } else {
                Toast.makeText(activity, "Resume Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless flag O1 is set. Otherwise it disables the leave button and builds a
     * confirm dialog. The plain AlertPopupDialog is used when there is no network or flag K is
     * set; otherwise the NativeAdDialog is used. The dialog is kept in dialogs.
     */
    private void showExitDialog() {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        if (GamePreferences.isFlagO1()) {
            findViewById(R.id.btn_leaveTable).setClickable(false);
            toggleAds(true);
            if (!GamePreferences.isNetworkConnected(Playing.this) || GamePreferences.isFlagK()) {
                bidPanel = new AlertPopupDialog(Playing.this, "Are you sure?", "You will lose your bet value if you quit without save this game, are you sure?", "Exit ", "Save & Exit", 0);
                dialogs.add(bidPanel.dialog);
            } else {
                cardInfoView = new NativeAdDialog(Playing.this, "Are you sure?", "You will lose your bet value if you quit without save this game, are you sure?", "Exit ", "Save & Exit", 0);
                dialogs.add(cardInfoView.dialog);
            }
        }
    }

    /**
     * Lists every seat once, starting at startSeat and wrapping to 0 after players.size() - 1.
     * Example: 6 players and startSeat 4 give 4, 5, 0, 1, 2, 3. This assumes seat keys run from 0
     * to size - 1.
     */
    private ArrayList<Integer> buildSeatOrder(int startSeat) {
        ArrayList<Integer> ordered = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            ordered.add(startSeat);
            if (startSeat == players.size() - 1) {
                startSeat = 0;
            } else {
                startSeat++;
            }
        }
        return ordered;
    }

    /**
     * Replaces the static handler. Every branch below picks its work by msg.what. Messages
     * carrying data must have a JSON string as obj.
     */
    @SuppressLint("HandlerLeak")
    private void createPlayingHandler() {
        handler = new GameHandler(this, "PlayingHandler") {

            @Override
            public void handleMessage(Message msg) {

                int msgType = msg.what;

                // Code 19: re-enables the table, prepares the turn, then acts for the seat named
                // by "si".
                if (msgType == 19) {
                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
                    prepareTurn();
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        int seatIndex = data.getInt("si");
                        // Own seat. If the hand has more than one card and its last card matches
                        // the card named "k-14", that card is played after the usual delay. If
                        // exactly one card remains, it is played at once and the table is
                        // disabled. In every other case the state is set to 1, which waits for a
                        // touch.
                        if (seatIndex == seatSelf) {
                            if (players.get(seatSelf).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                final CardView card = createCard("k-14");
                                if (players.get(seatSelf).getCards().size() > 1 && players.get(seatSelf).getCards().get(players.get(seatSelf).getCards().size() - 1).matches(card) && !isActive) {
                                    isActive = false;
                                    String cardId = card.getCardName();
                                    Arrays.asList(CardView.allCardNames).indexOf(cardId);
                                    if (adManager != null) {
                                        adManager.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setPlayState(3);
                                                playCard(seatSelf, findMatchingCard(card, players.get(seatSelf).getCards()));
                                            }
                                        }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                    }
                                } else if (players.get(seatSelf).getCards().size() == 1 && !isActive) {
                                    isActive = false;
                                    cardImageViews.clear();
                                    CardView aiCard = players.get(seatSelf).getCards().get(0);
                                    setPlayState(3);
                                    playCard(seatSelf, aiCard);
                                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), false);
                                } else {
                                    setPlayState(1);
                                }
                            } else {
                                // An empty hand plays nothing: the turn moves on from currentTurn2
                                // and is reported done straight away.
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatLeft) {
                            if (players.get(seatLeft).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The hand is checked again inside the delayed task,
                                            // so an empty hand at fire time is skipped and no card
                                            // is requested from it.
                                            if (players.get(seatLeft).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatLeft).getCards());
                                                playCard(seatLeft, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatTop) {
                            // Same flow as seatLeft, for seatTop.
                            if (players.get(seatTop).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatTop).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatTop).getCards());
                                                playCard(seatTop, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatRight) {
                            // Same flow as seatLeft, for seatRight.
                            if (players.get(seatRight).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatRight).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatRight).getCards());
                                                playCard(seatRight, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == seatTopRight) {
                            // Same flow as seatLeft, for seatTopRight.
                            if (players.get(seatTopRight).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(seatTopRight).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(seatTopRight).getCards());
                                                playCard(seatTopRight, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        } else if (seatIndex == PHASE_OVER) {
                            // Same flow as seatLeft, for the seat whose index is PHASE_OVER.
                            if (players.get(PHASE_OVER).getCards().size() > 0) {
                                players.get(seatIndex).getTurnIndicator().show();
                                if (adManager != null) {
                                    adManager.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (players.get(PHASE_OVER).getCards().size() > 0) {
                                                CardView card = pickCardByTurnOrder(players.get(PHASE_OVER).getCards());
                                                playCard(PHASE_OVER, card);
                                            }
                                        }
                                    }, (long) (animationSpeed * GamePreferences.getSliderValue()));
                                }
                            } else {
                                findNextSeat(currentTurn2);
                                sendTurnDone();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 23) {
                    gameState = -1;
                    refreshTable();
                    resetRound();
                    checkGameOver();
                } else if (msgType == 22) {
                    // Code 22: closes the activity, stores FreeCoinDialog2.count, then drops all
                    // pending adManager tasks and nulls it. After that, every null-guarded
                    // runDelayed call does nothing.
                    Playing.this.finish();
                    GamePreferences.setCountA1(FreeCoinDialog2.count);
                    if (adManager != null) {
                        adManager.removeCallbacksAndMessages(null);
                        adManager = null;
                    }
                } else if (msgType == 13) {
                    SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        long coins = data.getLong("coins");
                        showCoinDelta(coins);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 31) {
                    collectPlayedCards();
                } else if (msgType == 26) {
                    setViewEnabledRecursive(findViewById(R.id.frmParentLayout), true);
                    onResume();
                } else if (msgType == 30) {
                    try {
                        JSONObject data = new JSONObject(msg.obj.toString());
                        int seatIndex = data.getInt("si");
                        playTurnForSeat(seatIndex);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msgType == 12) {
                    GamePreferences.setSwp(false);
                    try {
                        JSONObject msgData = new JSONObject(msg.obj.toString());
                        long coinsAmount = msgData.getLong("coins");
                        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.coinCollectionSound);
                        GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + coinsAmount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        };
    }

    /**
     * Order matters: views are found before they are laid out, seats are set before players, and
     * the handler is created after the players exist. settleRound runs only if adManager is
     * non-null, after slider times 1000 ms, so a slider of 1.5 waits 1500 ms.
     */
    private void initGame() {

        findViews();
        layoutTableViews();
        createPlayerViews();
        applyThemeResources();
        setupActiveSeats();
        setupPlayers(false);
        createPlayingHandler();

        GamePreferences.setFlagE2(true);
        resizeTable();

        if (adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeScreenNew.idleTimestamp = GamePreferences.getTimestamp();
                    settleRound();
                }
            }, (long) (GamePreferences.getSliderValue() * 1000));
        }

    }

    /**
     * First finds the winning centre card by walking the map in order. It keeps the first card,
     * then replaces it with any card named "k-14", or with a card of the current winner's suit
     * that has rank 14 or a higher rank. Example order: hearts 5, hearts 9, spades 13. Hearts 9
     * wins, because spades differs in suit from the current winner.
     */
    private void highlightWinningCard() {
        CardView previousCard = null;
        int previousKey = 0;
        Iterator<Integer> iter = centerCards.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = iter.next();
            boolean highier = false;
            if (previousCard == null ||
                    centerCards.get(key).toString().contentEquals("k-14") ||
                    (centerCards.get(key).getRank() == 14 && centerCards.get(key).getSuit().contentEquals(previousCard.getSuit())) ||
                    (centerCards.get(key).getRank() > previousCard.getRank() && centerCards.get(key).getSuit().contentEquals(previousCard.getSuit()))) {
                highier = true;
            }
            if (highier || previousCard == null) {
                previousCard = centerCards.get(key);
                previousKey = key;
            }
        }

        final ArgbEvaluator mColorEvaluator = new ArgbEvaluator();
        Iterator<Integer> iterator = centerCards.keySet().iterator();

        // Second pass: the winner's colour filter is cleared, and every other card fades its
        // filter to transparent over slider times 200 ms.
        while (iterator.hasNext()) {
            final Integer key = iterator.next();

            centerCards.get(key).clearColorFilter();
            // key is unboxed, so the comparison with the int previousKey is by value.
            if (key != previousKey) {

                final ValueAnimator va = new ValueAnimator();
                // The fade starts from the card's stored filter colour. The update listener writes
                // each frame's colour back as the stored colour, so a later fade starts from where
                // this one is.
                va.setIntValues(centerCards.get(key).getColoFilterColor(), Color.parseColor("#00000000"));
                va.setEvaluator(mColorEvaluator);
                va.setDuration((long) (GamePreferences.getSliderValue() * 200));
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        int colorFilter = (Integer) animator.getAnimatedValue();
                        // The card is looked up again on every frame and skipped when it is no
                        // longer in centerCards.
                        if (centerCards.get(key) != null) {
                            centerCards.get(key).setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
                            centerCards.get(key).setColoFilterColor(colorFilter);
                        }
                    }
                });
                va.start();
            }
        }
    }

    /**
     * Builds views and seats but not players. One second later it restores the snapshot and sets
     * up players in resume mode. One second after that it calls resumeAfterState. Both steps
     * depend on adManager being non-null. A null snapshot shows a toast here but does not stop the
     * setup.
     */
    private void resumeGame(final JSONObject data) {
        if (data == null) {
            Toast.makeText(CommonUtils.currentActivity, "Resume Failed", Toast.LENGTH_SHORT).show();

        }
        findViews();
        layoutTableViews();
        createPlayerViews();
        applyThemeResources();
        setupActiveSeats();

        createPlayingHandler();
        if (Playing.adManager != null) {
            adManager.runDelayed(new Runnable() {
                @Override
                public void run() {
                    restoreGameState(Playing.this, data);
                    setupPlayers(true);
                    if (adManager != null) {
                        adManager.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resumeAfterState();
                            }
                        }, 1000);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Sorts the player's own hand, then animates every card over duration ms, at linear speed, to
     * the x and y positions computed for the hand size. Rotation, tilt, scale and alpha are reset
     * as it moves.
     */
    final void rearrangeCards(int duration) {
        Collections.sort(players.get(seatSelf).getCards());

        int screenWidth = CommonUtils.screenWidth;
        int totalCards = players.get(seatSelf).getCards().size();

        final float[] offsetX = computeCardPositions(totalCards, true);
        final float[] offsetY = computeCardPositions(totalCards, false);

        for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {

            Log.d("PLAYING", "ReArrangeCardsNew" + ": " + players.get(seatSelf).getCards().size());
            final int finalIndex = i;
            CardView cardView = players.get(seatSelf).getCards().get(i);
            cardView.setVisibility(View.VISIBLE);

            cardView.resetState();
            cardView.bringToFront();
            // Each card's tag is set to its card name.
            cardView.setTag(cardView.getCardName());

            ObjectAnimator oaX = ObjectAnimator.ofFloat(cardView, View.X, offsetX[i]);
            ObjectAnimator oaY = ObjectAnimator.ofFloat(cardView, View.Y, offsetY[i]);
            ObjectAnimator oaRot = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0);
            ObjectAnimator oaRotX = ObjectAnimator.ofFloat(cardView, View.ROTATION_X, 0);
            ObjectAnimator oaScX = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1);
            ObjectAnimator oaScY = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1);
            ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(cardView, View.ALPHA, 1);

            final AnimatorSet animset = new AnimatorSet();
            animset.playTogether(oaX, oaY, oaRot, oaRotX, oaScX, oaScY, oaAlpha);
            animset.setDuration(duration);
            LinearInterpolator li = new LinearInterpolator();
            animset.setInterpolator(li);
            animset.start();
            animset.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // finalIndex is fixed when the loop runs. The listener therefore goes to
                    // whichever card sits at that index in the hand when this animation ends.
                    players.get(seatSelf).getCards().get(finalIndex).setOnTouchListener(cardTouchListener);
                }
            });
        }
    }

}
