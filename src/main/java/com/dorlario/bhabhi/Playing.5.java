/*
 * Keeps per-seat card and turn state for a card game screen with up to six seats, numbered 0 to 5
 * from seatSelf through PHASE_OVER. The static players map is keyed by these seat numbers, and
 * most methods assume an entry exists for every seat. Turn order comes from activeSeats.
 * findPreviousSeat sets endTurn to the seat just before the holder of "k-14", findNextSeat
 * advances currentTurn2 with wrap-around, and refreshPendingSeats uses endTurn to decide the order
 * in which empty-handed seats are appended to bidValues. Six string lists, one per seat, are
 * trimmed by removeCardFromSeat and cleared for every seat listed in bidValues. Other helpers
 * handle immersive mode, ad visibility, theme images and dialog text.
 */
package com.dorlario.bhabhi;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.player.CardView;
import app.player.PlayerInfo;
import app.popup.AlertPopupDialog;
import app.popup.NativeAdDialog;

import handler.GameHandler;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.MyImageView;

public class Playing extends Activity {
    double cardRatio;
    float cardScale2;

    TextView cardCountView2;
    TextView cardCountView5;

    public int[] cardCounts;
    public boolean[] playerActive;
    public int turnCount;

    /**
     * String list for seat 3 (seatRight); removeCardFromSeat and refreshPendingSeats both use this
     * seat-to-list pairing.
     */
    ArrayList<String> cardNames2;
    /**
     * String list for seat 4 (seatTopRight).
     */
    ArrayList<String> bottomLeftCards;
    /**
     * String list for seat 5 (PHASE_OVER).
     */
    ArrayList<String> bottomRightCards;
    /**
     * String lists for seats 0, 1 and 2 in order: A is seatSelf, B is seatLeft, C is seatTop.
     */
    ArrayList<String> discardedSuitA;
    ArrayList<String> discardedSuitB;
    ArrayList<String> discardedSuitC;

    public ArrayList<Dialog> dialogs;
    /**
     * Seat whose turn it is. findPreviousSeat sets it to the holder of "k-14", and findNextSeat
     * moves it to the following entry of activeSeats.
     */
    int currentTurn2;
    /**
     * Seat numbers of seats whose hands are empty, appended in turn order by refreshPendingSeats
     * and removed again by removeSeatFromPending.
     */
    ArrayList<Integer> bidValues;
    /**
     * Seat placed just before the "k-14" holder in activeSeats. refreshPendingSeats starts its
     * scan at the seat after this one and finishes on this one.
     */
    int endTurn;

    /**
     * Set to true by setPlayState(1) and to false by setPlayState(3).
     */
    boolean isPaused;

    /**
     * Holds the card string most recently passed to removeCardFromSeat, whether or not that card
     * was found in a list.
     */
    String leadSuit;
    TextView tvTitle;

    /**
     * toggleAds always shows or hides these two handlers together and skips whichever is null.
     */
    public static GameHandler adManager;
    public static GameHandler handler;

    NativeAdDialog cardInfoView;
    AlertPopupDialog bidPanel;

    ImageView imgBackground;

    ImageView ivSeatSelf, ivSeatLeft, dealerImage, ivSeatBottomLeft, ivSeatBottomRight;
    /**
     * Keyed by seat number, with one card per seat on the table. refreshCardViews animates these
     * cards and applyThemeResources redraws them.
     */
    Map<Integer, CardView> centerCards;

    /**
     * Static, so every instance of the activity shares the same seat-to-player map.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();
    /**
     * Base amount for the opponent coin top-up in assignRandomCardValues: an opponent holding
     * fewer than startTime * 10 coins receives more.
     */
    public static long startTime;
    private final int maxPlayers;
    /**
     * Seats in play, in turn order. Index 0 is where the rotation wraps back to after the last
     * entry.
     */
    private ArrayList<Integer> activeSeats;
    /**
     * Seat numbers 0 to 5. Every per-seat branch compares against these values, and PHASE_OVER
     * acts as the sixth seat, paired with bottomRightCards and ivSeatBottomRight.
     */
    public static int seatSelf = 0;
    public static int seatLeft = 1;
    public static int seatTop = 2;
    public static int seatRight = 3;
    public static int seatTopRight = 4;
    public static int PHASE_OVER = 5;

    /**
     * Removes the first occurrence of cardToRemove from the list paired with seatPosition. A card
     * that is missing, or a seat outside 0 to 5, leaves the lists unchanged but still updates
     * leadSuit.
     */
    private void removeCardFromSeat(int seatPosition, String cardToRemove) {
        leadSuit = cardToRemove;
        if (seatPosition == seatSelf) {
            if (discardedSuitA.contains(cardToRemove)) {
                discardedSuitA.remove(cardToRemove);
            }
        } else if (seatPosition == seatLeft) {
            if (discardedSuitB.contains(cardToRemove)) {
                discardedSuitB.remove(cardToRemove);
            }
        } else if (seatPosition == seatTop) {
            if (discardedSuitC.contains(cardToRemove)) {
                discardedSuitC.remove(cardToRemove);
            }
        } else if (seatPosition == seatRight) {
            if (cardNames2.contains(cardToRemove)) {
                cardNames2.remove(cardToRemove);
            }
        } else if (seatPosition == seatTopRight) {
            if (bottomLeftCards.contains(cardToRemove)) {
                bottomLeftCards.remove(cardToRemove);
            }
        } else if (seatPosition == PHASE_OVER) {
            if (bottomRightCards.contains(cardToRemove)) {
                bottomRightCards.remove(cardToRemove);
            }
        }
        // Logs the seat, the card and the state of all six lists after the removal.
        Log.d("kapat", seatPosition + "," + cardToRemove + "-" + discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);
    }

    /**
     * Shuffles the indices 0 to cardDrawables.length - 1 so that each opponent position draws a
     * different avatar and name index. Position i in activeSeats takes shuffled entry i, so
     * cardDrawables needs at least as many entries as activeSeats, and playerNames needs at least
     * as many as cardDrawables.
     */
    private void assignRandomCardValues() {
        ArrayList<Integer> randomIndices = new ArrayList<>();
        for (int i = 0; i < cardDrawables.length; i++) {
            randomIndices.add(i);
        }
        Collections.shuffle(randomIndices);
        // activeSeats is rebuilt here before the loop reads it.
        setupActiveSeats();
        // The loop starts at 1, so the seat at activeSeats index 0 is never topped up or renamed.
        for (int i = 1; i < activeSeats.size(); i++) {
            // Only opponents below the threshold are refilled and given a new identity. The others
            // keep their name, avatar and coins.
            if (players.get(activeSeats.get(i)).getCoins() < startTime * 10L) {
                // Random.nextInt(10) returns 0 to 9, so the multiplier ranges from 10 to 19. For
                // example, startTime 50 gives a threshold of 500 and a top-up between 5000 and
                // 9500.
                players.get(activeSeats.get(i)).updateCoins(startTime * 10L * (new Random().nextInt(10) + 10));
                int index = randomIndices.get(i);
                String name = playerNames[index].toUpperCase();
                players.get(activeSeats.get(i)).setName(name);
                players.get(activeSeats.get(i)).setAvatarImage(cardDrawables[randomIndices.get(i)]);
                players.get(activeSeats.get(i)).setImageIndex(randomIndices.get(i));
            }
        }
    }

    /**
     * Drops the entries that equal seat. remove(i) uses the int overload, so it removes by
     * position, and equals compares the Integer against the boxed seat value.
     */
    private void removeSeatFromPending(int seat) {
        for (int i = 0; i < bidValues.size(); i++) {
            if (bidValues.get(i).equals(seat)) {
                bidValues.remove(i);
            }
        }
    }

    /**
     * Applies sticky immersive fullscreen on API 19 and above. Older versions are left unchanged.
     */
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout stays the same
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // layout as if the navigation bar were hidden
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // layout as if the status bar were hidden
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // navigation bar is not visible
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // status bar is not visible
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // bars come back only briefly
            // The listener below re-applies the same flags whenever the system clears fullscreen,
            // so the bars do not stay visible after being revealed.
            final View decorView = getWindow().getDecorView();

            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Acts only when the fullscreen bit is cleared, which keeps it from
                            // re-applying the flags on every visibility change.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout stays the same
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // layout as if the navigation bar were hidden
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // layout as if the status bar were hidden
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // navigation bar is not visible
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // status bar is not visible
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // bars come back only briefly
                            }
                        }
                    });
        }
    }

    /**
     * Animates each seat's center card from that seat's image view. Seat 3 starts from
     * imgBackground. Does nothing when no cards are on the table.
     */
    private void refreshCardViews() {
        if (centerCards.size() > 0) {
            for (Integer key : centerCards.keySet()) {
                if (key == seatSelf) {
                    animateCardFrom(ivSeatSelf, centerCards.get(key));
                } else if (key == seatLeft) {
                    animateCardFrom(ivSeatLeft, centerCards.get(key));
                } else if (key == seatTop) {
                    // Both arms of this player-count check make the same call, so the player count
                    // does not change the animation source.
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                        animateCardFrom(dealerImage, centerCards.get(key));
                    } else {
                        animateCardFrom(dealerImage, centerCards.get(key));
                    }
                } else if (key == seatRight) {
                    animateCardFrom(imgBackground, centerCards.get(key));
                } else if (key == seatTopRight) {
                    if (GamePreferences.getPlayerCount() == CommonUtils.speedMedium) {
                        animateCardFrom(ivSeatBottomLeft, centerCards.get(key));
                    } else {
                        animateCardFrom(ivSeatBottomLeft, centerCards.get(key));
                    }
                } else if (key == PHASE_OVER) {
                    animateCardFrom(ivSeatBottomRight, centerCards.get(key));
                }
            }
            // Called once, after every center card has started animating, and only when at least
            // one card is on the table.
            highlightWinningCard();
        }
    }

    // Finds the seat holding card "k-14"; the seat before it in turn order becomes the end turn.
    private void findPreviousSeat(ArrayList<Integer> activeSeats) {
        // Searches the hands of seats 0 to 5 in that order, each from back to front, and stops at
        // the first match. If no hand holds the card, currentTurn2 keeps its previous value. The
        // activeSeats parameter hides the field of the same name.
        try {
            CardView desiredCard = createCard("k-14");
            boolean found = false;
            for (int i = players.get(seatSelf).getCards().size() - 1; i >= 0; i--) {
                if (((CardView) players.get(seatSelf).getCards().get(i)).isSameCard(desiredCard)) {
                    found = true;
                    currentTurn2 = seatSelf;
                    break;
                }
            }
            if (!found) {
                for (int i = players.get(seatLeft).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatLeft).getCards().get(i)).isSameCard(desiredCard)) {
                        found = true;
                        currentTurn2 = seatLeft;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatTop).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatTop).getCards().get(i)).isSameCard(desiredCard)) {
                        found = true;
                        currentTurn2 = seatTop;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatRight).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatRight).getCards().get(i)).isSameCard(desiredCard)) {
                        found = true;
                        currentTurn2 = seatRight;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(seatTopRight).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(seatTopRight).getCards().get(i)).isSameCard(desiredCard)) {
                        found = true;
                        currentTurn2 = seatTopRight;
                        break;
                    }
                }
            }
            if (!found) {
                for (int i = players.get(PHASE_OVER).getCards().size() - 1; i >= 0; i--) {
                    if (((CardView) players.get(PHASE_OVER).getCards().get(i)).isSameCard(desiredCard)) {
                        currentTurn2 = PHASE_OVER;
                        break;
                    }
                }
            }
            // For example, with activeSeats [0,1,2,3]: a holder of 2 gives endTurn 1, and a holder
            // of 0 wraps round to 3. If currentTurn2 is not in the list, indexOf returns -1,
            // get(-2) throws, and endTurn stays unchanged.
            int nexTurnIndex = activeSeats.indexOf(currentTurn2);
            if (currentTurn2 == activeSeats.get(0)) {
                endTurn = activeSeats.get(activeSeats.size() - 1);
            } else {
                endTurn = activeSeats.get(nexTurnIndex - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value of 1 sets isPaused and updates the playable cards. A value of 3 clears the tint on
     * the user's cards and makes them unclickable. Any other value does nothing.
     */
    private void setPlayState(int play) {
        if (play == 1) {
            isPaused = true;
            updatePlayableCards();
        } else if (play == 3) {
            isPaused = false;
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                ((CardView) players.get(seatSelf).getCards().get(i)).clearColorFilter();
                ((CardView) players.get(seatSelf).getCards().get(i)).setClickable(false);
            }
        }
    }

    /**
     * Adds one to the counter for the current game mode, writing the value read by the matching
     * getter plus one. A mode that matches none of the three constants changes nothing.
     */
    private void incrementGameCounter() {
        if (GamePreferences.getGameModes() == CommonUtils.unitKilo) {
            GamePreferences.setScoreT(GamePreferences.getCountT() + 1);
        } else if (GamePreferences.getGameModes() == CommonUtils.unitLakh) {
            GamePreferences.setScoreU(GamePreferences.getCountU1() + 1);
        } else if (GamePreferences.getGameModes() == CommonUtils.unitCrore) {
            GamePreferences.setScoreV(GamePreferences.getCountV1() + 1);
        }
    }

    /**
     * Sets currentTurn2 to the seat after turn in activeSeats, wrapping from the last entry to the
     * first. For example, with [0,2,4], turn 2 gives 4 and turn 4 gives 0. If turn is not in the
     * list, index stays 0 and the result is the second entry. An empty list leaves currentTurn2
     * unchanged.
     */
    @SuppressLint("WrongViewCast")
    private void findNextSeat(int turn) {
        try {
            if (activeSeats.size() > 0) {
                int index = 0;
                for (int i = 0; i < activeSeats.size(); i++) {
                    if (turn == activeSeats.get(i)) {
                        index = i;
                        break;
                    }
                }
                // Seat numbers in activeSeats are expected to be distinct, so matching the last
                // value is the same as being at the last index.
                if (activeSeats.get(index).equals(activeSeats.get(activeSeats.size() - 1))) {
                    currentTurn2 = activeSeats.get(0);
                } else {
                    currentTurn2 = activeSeats.get(index + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from either handler is caught and printed, so a failed show or hide never
     * reaches the caller.
     */
    private void toggleAds(boolean visible) {
        try {
            if (visible) {
                if (adManager != null) {
                    adManager.show();
                }
                if (handler != null) {
                    handler.show();
                }
            } else {
                if (adManager != null) {
                    adManager.hide();
                }
                if (handler != null) {
                    handler.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android, a marquee scrolls only while the view is selected, and a repeat limit of -1
     * makes it scroll without end.
     */
    public static void enableMarquee(TextView textView) {
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSelected(true);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(-1);
    }

    /**
     * Selects the table image and the deck background from stored preferences. A value that
     * matches no branch keeps the current image.
     */
    private void applyThemeResources() {

        if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateNone) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_green);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateTwo) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_red);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateThree) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_yellow);
        } else if (GamePreferences.getSelectedGameMode() == CommonUtils.layoutStateOne) {
            ((ImageView) findViewById(R.id.ivPlayingTable)).setImageResource(R.drawable.iv_table_blue);
        }

        if (GamePreferences.getFlagT() == CommonUtils.modeOne) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch1);
        } else if (GamePreferences.getFlagT() == CommonUtils.modeTwo) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch2);
        } else if (GamePreferences.getFlagT() == CommonUtils.modeThree) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch3);
        } else if (GamePreferences.getFlagT() == CommonUtils.modeFour) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch4);
        } else if (GamePreferences.getFlagT() == CommonUtils.modeFive) {
            findViewById(R.id.btnStoreCard).setBackgroundResource(R.drawable.card_bunch5);
        }

        // The card images are reloaded first, so the updateCardImage calls that follow pick up the
        // newly selected set for both the hand and the table.
        CardView.loadCardImages();
        if (players.get(seatSelf).getCards().size() > 0) {
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                ((CardView) players.get(seatSelf).getCards().get(i)).updateCardImage();
            }
        }
        if (centerCards.size() > 0) {
            for (Integer key : centerCards.keySet()) {
                centerCards.get(key).updateCardImage();
            }
        }
    }

    /**
     * Passes the stored last-language value and this activity to loadBase64Image on the given
     * icon.
     */
    private void applyImageStyle(MyImageView icon) {
        icon.loadBase64Image(GamePreferences.getLastLanguage(), this);
    }


    /**
     * Names the first seat, in the order 1, 2, 3, 4, 5, that still holds cards. For example, if
     * seat 1 is empty and seat 2 is not, seat 2's name is used. If all of those seats are empty,
     * the text is set to an empty string. Seat 0 is never named.
     */
    final void updateTakeCardText() {
        String message = "";
        if (players.get(seatLeft).getCards().size() > 0) {
            message = "Do you want to take\ncards from " + players.get(seatLeft).getName() + "'s?";
        } else if (players.get(seatTop).getCards().size() > 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatTop).getName() + "'s?";
        } else if (players.get(seatRight).getCards().size() > 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatRight).getName() + "'s?";
        } else if (players.get(seatTopRight).getCards().size() > 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(seatTopRight).getName() + "'s?";
        } else if (players.get(PHASE_OVER).getCards().size() > 0 && players.get(seatTopRight).getCards().size() == 0 && players.get(seatRight).getCards().size() == 0 && players.get(seatTop).getCards().size() == 0 && players.get(seatLeft).getCards().size() == 0) {
            message = "Do you want to take\ncards from " + players.get(PHASE_OVER).getName() + "'s?";
        }
        ((TextView) findViewById(R.id.tvTakeCardDesc)).setText(message);
    }


    final void refreshPendingSeats() {
        // Scans seats starting just after endTurn, wrapping past 5 to 0 and ending on endTurn. For
        // example, endTurn 3 scans 4, 5, 0, 1, 2, 3. A seat is appended when its hand is empty and
        // canPlayCard accepts it. An endTurn outside 0 to 5 appends nothing.
        if (bidValues.size() >= 0) {
            // No check is made for seats already in bidValues, so each call appends every
            // qualifying seat again.
            if (endTurn == 0) {
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
            } else if (endTurn == 1) {
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
            } else if (endTurn == 2) {
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
            } else if (endTurn == 3) {
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
            } else if (endTurn == 4) {
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
            } else if (endTurn == 5) {
                if (players.get(seatSelf).getCards().size() == 0 && canPlayCard(seatSelf)) {
                    bidValues.add(seatSelf);
                }
                if (players.get(seatLeft).getCards().size() == 0 && canPlayCard(seatLeft)) {
                    bidValues.add(seatLeft);
                }
                if (players.get(seatTop).getCards().size() == 0 && canPlayCard(seatTop)) {
                    bidValues.add(seatTop);
                }
                if (players.get(seatRight).getCards().size() == 0 && canPlayCard(seatRight)) {
                    bidValues.add(seatRight);
                }
                if (players.get(seatTopRight).getCards().size() == 0 && canPlayCard(seatTopRight)) {
                    bidValues.add(seatTopRight);
                }
                if (players.get(PHASE_OVER).getCards().size() == 0 && canPlayCard(PHASE_OVER)) {
                    bidValues.add(PHASE_OVER);
                }
            }
        }
        // Clears the string list of every seat now in bidValues, including seats added by earlier
        // calls.
        for (int i = 0; i < bidValues.size(); i++) {
            if (bidValues.get(i) == seatSelf) {
                discardedSuitA.clear();
            } else if (bidValues.get(i) == seatLeft) {
                discardedSuitB.clear();
            } else if (bidValues.get(i) == seatTop) {
                discardedSuitC.clear();
            } else if (bidValues.get(i) == seatRight) {
                cardNames2.clear();
            } else if (bidValues.get(i) == seatTopRight) {
                bottomLeftCards.clear();
            } else if (bidValues.get(i) == PHASE_OVER) {
                bottomRightCards.clear();
            }
        }
    }

}
