/*
 * Picks the card a computer seat plays and enforces follow-suit for the human seat in a
 * trick-taking card game, on top of static table state shared by every instance. Six seat indices,
 * 0 through 5, key the `players` map. `centerCards` holds the current trick. `leadSuit` carries a
 * suit name from one `chooseBestCard` call to the next. `chooseBestCard` sorts the hand, groups it
 * by suit letter and branches on how many cards are in the center: it either leads, follows the
 * lead suit, or discards and records the missing suit. `updatePlayableCards` applies the same
 * lead-suit rule to the `seatSelf` hand. The remaining helpers cover UI state, bitmaps, card
 * placement and restarting after a process change.
 */
package com.dorlario.bhabhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.player.CardView;
import app.player.PlayerInfo;
import app.popup.FreeCoinDialog2;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class Playing extends Activity {

    public static int[] playerTricks;

    public static int[] bidCounts;

    /**
     * Seat index to player state. `chooseBestCard` reads every key from `seatSelf` (0) through
     * `PHASE_OVER` (5), so all six entries must exist before it runs, or `get` returns null and
     * `getCards` throws.
     */
    public static HashMap<Integer, PlayerInfo> players = new HashMap<>();

    /**
     * Seat keys into `players`. In the fallback chains of `chooseBestCard`, seats are visited in
     * rising index order and wrap from `PHASE_OVER` (5) back to `seatSelf` (0).
     */
    public static int seatSelf = 0;

    public static int seatLeft = 1;

    public static int seatTop = 2;

    public static int seatRight = 3;

    public static int seatTopRight = 4;

    public static int PHASE_OVER = 5;

    public static char[] digitChars = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9',
            'K','L','C',
            '.','-','+',
    };

    static CommonUtils helper = new CommonUtils();

    FreeCoinDialog2 gameTable;
    public int cardWidth;
    TextView cardCountView5;
    public ArrayList<Dialog> dialogs;
    /**
     * Parallel to the `seatSelf` hand: entry i mirrors whether card i is clickable. If the array
     * is shorter than the hand, the ArrayIndexOutOfBoundsException is absorbed by the catch in
     * `updatePlayableCards`, and the later cards stay unclickable.
     */
    boolean[] cardEnabled;

    /**
     * Cards in the current trick. Its size, 0 to 5, selects the branch in `chooseBestCard`. The
     * entry the key iterator yields first is always treated as the lead card, so the map's
     * ordering must put the lead card first.
     */
    Map<Integer, CardView> centerCards;
    /**
     * Either "" or a full suit name from `suitName`. `.equals` is called on it directly, so it
     * must never be null.
     */
    String leadSuit;
    /**
     * Passed to `findNextKapatCard` when the next seat holding cards is `seatSelf` (A), `seatLeft`
     * (B) or `seatTop` (C).
     */
    ArrayList<String> discardedSuitA, discardedSuitB, discardedSuitC;

    float cardScale2;
    private ArrayList<Integer> activeSeats;
    private int[] centerGameTagImages;
    private int[] cardPositions;
    /**
     * Seat currently choosing a card. It selects which fallback chain `chooseBestCard` walks; no
     * chain exists for `seatSelf`.
     */
    int currentTurn2;
    private ArrayList<String> nameList;


    /**
     * Plays the click sound, then opens `ThemeSetting` with the slide animation as the enter
     * transition and none for exit.
     */
    private void openThemeSetting() {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);
        Intent i = new Intent(this, ThemeSetting.class);
        startActivity(i);
        overridePendingTransition(R.anim.outfromleft, 0);
    }

    /**
     * Cycles the stored slider value Full → Medium → Small → Full and shows the matching button
     * background. A stored value that matches none of the three leaves both the preference and the
     * button unchanged.
     */
    private void cycleSpeedButton(int btnId) {
        SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.buttonClickSound);

        // The chain must stay else-if. With separate ifs, the Medium just written would match the
        // next test, and one tap would advance the setting twice.
        if (GamePreferences.getSliderValue() == CommonUtils.scaleFull) {
            GamePreferences.setSliderValue(CommonUtils.scaleMedium);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedmediumbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleMedium) {
            GamePreferences.setSliderValue(CommonUtils.scaleSmall);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedfastbtn);
        } else if (GamePreferences.getSliderValue() == CommonUtils.scaleSmall) {
            GamePreferences.setSliderValue(CommonUtils.scaleFull);
            ((Button) findViewById(btnId)).setBackgroundResource(R.drawable.click_speedslowbtn);
        }
    }

    /**
     * Passed to `findNextKapatCard` when the next seat holding cards is `seatRight`,
     * `seatTopRight` or `PHASE_OVER` respectively.
     */
    ArrayList<String> cardNames2, bottomLeftCards, bottomRightCards;

    private CardView chooseBestCard(ArrayList<CardView> playerCards, ArrayList<ArrayList<String>> knownCardsGroups) {
        // Fresh reference cards, used only as `matches` targets. When the lead branch returns one,
        // the caller gets this new object rather than the instance in `playerCards`;
        // `findMatchingCard` maps it back to the hand.
        CardView fulliAce = createCard("f-14");
        CardView laalAce = createCard("l-14");
        CardView charkatAce = createCard("c-14");
        CardView kaaliAce = createCard("k-14");
        CardView fulliKing = createCard("f-13");
        CardView laalKing = createCard("l-13");
        CardView charkatKing = createCard("c-13");
        CardView kaaliKing = createCard("k-13");
        CardView fulliQueen = createCard("f-12");
        CardView laalQueen = createCard("l-12");
        CardView charkatQueen = createCard("c-12");
        CardView kaaliQueen = createCard("k-12");

        ArrayList<CardView> kaaliList = new ArrayList<>();
        ArrayList<CardView> laalList = new ArrayList<>();
        ArrayList<CardView> charkatList = new ArrayList<>();
        ArrayList<CardView> fulliList = new ArrayList<>();

        // Buckets are filled before the sort below, so `get(0)` of a bucket is the first card of
        // that suit in the incoming hand order, not necessarily its lowest. Cards whose suit is
        // not one of the four letters land in no bucket.
        for (CardView c : playerCards) {
            String s = c.getSuit();
            switch (s) {
                case "k":
                    kaaliList.add(c);
                    break;
                case "l":
                    laalList.add(c);
                    break;
                case "c":
                    charkatList.add(c);
                    break;
                case "f":
                    fulliList.add(c);
                    break;
            }
        }

        // `baseList` stays empty and `leadSuitType` stays "" when the trick is empty; those values
        // are only read in the follow branches.
        ArrayList<CardView> baseList = new ArrayList<>();
        String leadSuitType = "";

        // Get lead suit type (if center card exists)
        if (centerCards.size() > 0) {
            int firstKey = centerCards.keySet().iterator().next();
            CardView leadCard = centerCards.get(firstKey);
            if (leadCard.getSuit().contentEquals("k")) {
                leadSuitType = "kaali";
                baseList = kaaliList;
            }
            if (leadCard.getSuit().contentEquals("l")) {
                leadSuitType = "laal";
                baseList = laalList;
            }
            if (leadCard.getSuit().contentEquals("f")) {
                leadSuitType = "fulli";
                baseList = fulliList;
            }
            if (leadCard.getSuit().contentEquals("c")) {
                leadSuitType = "charkat";
                baseList = charkatList;
            }
        }

        // Sorts the caller's list in place using CardView's own ordering, so the caller sees the
        // reordered hand afterwards.
        Collections.sort(playerCards);

        // Leading the trick: no card in the center yet
        if (centerCards.size() == 0) {
            // The loop scans from the top of the sorted hand and tests each card against all
            // twelve patterns. The card reached first therefore wins, and the pattern order only
            // matters within one card. If nothing qualifies, `leadSuit` is still "", so control
            // skips the next block and lands in the else branch below.
            if (leadSuit.equals("")) {
                // Lead a 14, 13 or 12 unless containsCardInLists flags its suit
                for (int i = playerCards.size() - 1; i >= 0; i--) {
                    if (playerCards.get(i).matches(kaaliAce) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliAce;
                    if (playerCards.get(i).matches(laalAce) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalAce;
                    if (playerCards.get(i).matches(fulliAce) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliAce;
                    if (playerCards.get(i).matches(charkatAce) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatAce;
                    if (playerCards.get(i).matches(laalKing) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalKing;
                    if (playerCards.get(i).matches(fulliKing) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliKing;
                    if (playerCards.get(i).matches(charkatKing) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatKing;
                    if (playerCards.get(i).matches(kaaliKing) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliKing;
                    if (playerCards.get(i).matches(laalQueen) && !containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalQueen;
                    if (playerCards.get(i).matches(fulliQueen) && !containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliQueen;
                    if (playerCards.get(i).matches(charkatQueen) && !containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatQueen;
                    if (playerCards.get(i).matches(kaaliQueen) && !containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliQueen;
                }
            }
            // A suit was set earlier: lead the lowest first card of an unflagged suit,
            // else follow the next seat that still holds cards
            ArrayList<CardView> nonFailingCards;
            // Offers the first card of every suit that `containsCardInLists` does not flag,
            // clearing `leadSuit` whenever one is found, and plays the lowest of them. If every
            // held suit is flagged, `leadSuit` keeps its value and the seat chains below decide.
            if (!leadSuit.equals("")) {
                Log.d("kapat", "GetBestCard: " + playerCards);
                nonFailingCards = new ArrayList<>();
                if (charkatList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "charkat", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(charkatList.get(0));
                    }
                }
                if (kaaliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "kaali", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(kaaliList.get(0));
                    }
                }
                if (laalList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "laal", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(laalList.get(0));
                    }
                }
                if (fulliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "fulli", centerCards.size())) {
                        leadSuit = "";
                        nonFailingCards.add(fulliList.get(0));
                    }
                }
                Log.d("kapat", "kapatarray:" + nonFailingCards);
                if (nonFailingCards.size() != 0)
                    return lowestCard(nonFailingCards, null);

                // Each chain checks the seats after `currentTurn2` in wrapping index order and
                // calls `findNextKapatCard` with the list paired to the first seat that still
                // holds cards. For example, from `seatTop` (2) it tries 3, 4, 5, 0, then 1. If no
                // seat has cards, control reaches the final return.
                if (currentTurn2 == seatLeft) {
                    if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(PHASE_OVER).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatTop) {
                    if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(PHASE_OVER).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatRight) {
                    if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(PHASE_OVER).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == seatTopRight) {
                    if (players.get(PHASE_OVER).getCards().size() != 0)
                        return findNextKapatCard(bottomRightCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                } else if (currentTurn2 == PHASE_OVER) {
                    if (players.get(seatSelf).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitA, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatLeft).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitB, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTop).getCards().size() != 0)
                        return findNextKapatCard(discardedSuitC, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatRight).getCards().size() != 0)
                        return findNextKapatCard(cardNames2, charkatList, kaaliList, laalList, fulliList, playerCards);
                    else if (players.get(seatTopRight).getCards().size() != 0)
                        return findNextKapatCard(bottomLeftCards, charkatList, kaaliList, laalList, fulliList, playerCards);
                }
            } else { // Lead the first card of the first suit held, in charkat, kaali, laal, fulli order
                // Only the first non-empty suit, in the order charkat, kaali, laal, fulli, is
                // examined. If that suit is flagged, the later suits are never tried and control
                // falls to the final return.
                if (charkatList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "charkat", centerCards.size()))
                        return charkatList.get(0);
                } else if (kaaliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "kaali", centerCards.size()))
                        return kaaliList.get(0);
                } else if (laalList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "laal", centerCards.size()))
                        return laalList.get(0);
                } else if (fulliList.size() > 0) {
                    if (!containsCardInLists(knownCardsGroups, "fulli", centerCards.size()))
                        return fulliList.get(0);
                } else {
                    // Reached only when the hand has none of the four suit letters.
                    return lowestCard(playerCards, null);
                }
            }
        } else if (centerCards.size() == 1) {
            // With a single card there is no choice, so the lead-suit logic is skipped.
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            // Holding the lead suit: the top card of that suit when the suit is not flagged.
            // Otherwise `hasBeatenTopCard` chooses between `findBestCard` and
            // `pickCardAgainstPlayed`.
            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList)) {
                        return findBestCard(centerCards, baseList);
                    } else {
                        return pickCardAgainstPlayed(centerCards, baseList);
                    }
                }
            } else { // no card with lead suit is present
                // Void in the lead suit: the suit name goes into the last group of
                // `knownCardsGroups`, at most once. That list must be non-empty, or `get(-1)`
                // throws.
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                // Discards the highest-ranked card of any suit and stores its suit name in
                // `leadSuit`. A non-empty `leadSuit` sends this seat's next lead through the
                // unflagged-suit block above.
                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 2) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);

                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 3) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 4) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);

                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        } else if (centerCards.size() == 5) {
            if (playerCards.size() == 1) {
                return playerCards.get(0);
            }

            if (baseList.size() > 0) {
                if (!containsCardInLists(knownCardsGroups, leadSuitType, centerCards.size())) {
                    return highestRankCard(baseList);
                } else {
                    if (hasBeatenTopCard(centerCards, baseList))
                        return findBestCard(centerCards, baseList);
                    else
                        return pickCardAgainstPlayed(centerCards, baseList);
                }
            } else { // no card with lead suit is present
                if (!knownCardsGroups.get(knownCardsGroups.size() - 1).contains(leadSuitType))
                    knownCardsGroups.get(knownCardsGroups.size() - 1).add(leadSuitType);
                Log.d("kapat", discardedSuitA + "," + discardedSuitB + "," + discardedSuitC + "," + cardNames2 + "," + bottomLeftCards + "," + bottomRightCards);

                CardView c = highestRankCard(playerCards);
                leadSuit = suitName(c.getSuit());
                return c;
            }
        }
        // Reached when the trick holds more than five cards, or a lead branch found nothing. It
        // returns the first card of the sorted hand.
        return playerCards.get(0);
    }

    /**
     * Returns the hand's own instance equal by `matches` to `target`, or the first card when none
     * matches. An empty hand throws IndexOutOfBoundsException here, and nothing catches it.
     */
    private CardView findMatchingCard(CardView target, ArrayList<CardView> hand) {
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).matches(target))
                return hand.get(i);
        }
        return hand.get(0);
    }

    /**
     * Scans from the end with a strict `>`, so among equal top ranks the highest index wins. For
     * example, ranks [5,9,9,3] give index 3, then 2, and the 9 at index 1 does not replace it, so
     * index 2 is returned. Ranks of 0 or below never move `index` off 0. An empty list makes
     * `get(0)` throw; the catch then returns the blank CardView created at the start.
     */
    private CardView highestRankCard(ArrayList<CardView> cards) {
        CardView best = new CardView(this);
        int maxRank = 0;

        try {
            int index = 0;
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getRank() > maxRank) {
                    maxRank = cards.get(i).getRank();
                    index = i;
                }
            }
            best = cards.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return best;
    }

    // Pick the first card ranked above the highest center card, else the first card
    private CardView pickCardAgainstPlayed(Map<Integer, CardView> centerCards, ArrayList<CardView> cards) {
        // The comparison bar is the highest rank among all center cards, whatever their suit. For
        // example, center ranks 7 and 11 with cards [4,9,12,13]: the downward scan sets index 3,
        // then 2, and leaves it, so the 12 is returned. If no card beats the bar, index 0 is used.
        // An empty list returns the blank CardView.
        CardView betterCard = new CardView(this);
        CardView highestCard = new CardView(this);
        int maxRank = 0;

        try {
            int index = 0;

            for (Integer key : centerCards.keySet()) {
                if (centerCards.get(key).getRank() > maxRank) {
                    highestCard = centerCards.get(key);
                    maxRank = centerCards.get(key).getRank();
                }
            }

            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getRank() > (highestCard).getRank()) {
                    index = i;
                }
            }

            betterCard = cards.get(index);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return betterCard;
    }

    /**
     * Applies the same enabled flag depth-first to the view and every descendant, so a disabled
     * container also disables its nested buttons.
     */
    public static void setViewEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewEnabledRecursive(vg.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Decodes the drawable, recompresses it as JPEG at quality 100, and Base64-encodes it with the
     * DEFAULT flag, which inserts line breaks into the output.
     */
    String bitmapToBase64(int drawableRes) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();

        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Position of `name` in `CardView.cardNames`, or -1 when absent. Passing that -1 to
     * `getCardValue` throws ArrayIndexOutOfBoundsException.
     */
    public int indexOfCardName(String name) {
        return Arrays.asList(CardView.cardNames).indexOf(name);
    }

    public int getCardValue(int index) {
        return CardView.cardValues[index];
    }

    /**
     * Fits the image inside `maxWidth`×`maxHeight`, keeping the aspect ratio. For example, a
     * 400×200 bitmap with a 100×100 box gives height 200/(400/100) = 50, so the result is 100×50.
     * A square source takes both maxima as given, so it is stretched whenever the box is not
     * square.
     */
    public Bitmap scaleBitmapKeepAspect(Bitmap original, int maxWidth, int maxHeight) {
        int width = original.getWidth();
        int height = original.getHeight();

        int newWidth = maxWidth;
        int newHeight = maxHeight;

        if (width > height) {
            // Landscape
            newHeight = (int) (height / ((float) width / maxWidth));
        } else if (height > width) {
            // Portrait
            newWidth = (int) (width / ((float) height / maxHeight));
        }

        return Bitmap.createScaledBitmap(original, newWidth, newHeight, true);
    }

    /**
     * Maps a suit letter to the full name used in `leadSuit` and in `knownCardsGroups`. Any other
     * input returns null, which would break the `leadSuit.equals` calls if stored there.
     */
    public String suitName(String s) {
        switch (s) {
            case "k":
                return "kaali";
            case "l":
                return "laal";
            case "c":
                return "charkat";
            case "f":
                return "fulli";
        }
        return null;
    }

    /**
     * Returns one x coordinate per card. With `spread`, each is the window x of `ivMyCard7` plus
     * the matching offset from `calculateCardOffsets`, which must supply at least `count` values.
     * Without it, every card stacks at `screenWidth - 0.97*cardWidth`; for example, 1920 and 100
     * give 1823.
     */
    public float[] computeCardPositions(int count, boolean spread) {
        float[] positions = new float[count];
        int[] location = new int[2];
        findViewById(R.id.ivMyCard7).getLocationInWindow(location);

        ArrayList<Float> targets = calculateCardOffsets(count);

        if (spread) {
            for (int i = 0; i < count; i++)
                positions[i] = location[0] + targets.get(i);
        } else {
            for (int i = 0; i < count; i++)
                positions[i] = CommonUtils.screenWidth - (cardWidth * 0.97f);
        }
        return positions;
    }

    /**
     * A stored pid of 0 means none was recorded and is ignored. Any other stored pid that differs
     * from the running process closes every activity in the task and starts `Splash`. A true
     * result tells the caller to stop its own setup.
     */
    public boolean restartIfProcessChanged() {
        if (GamePreferences.getPid() != 0 && GamePreferences.getPid() != android.os.Process.myPid()) {
            Log.d("__MyPID__", "MyPIDisChanged: ---------------------->");
            finishAffinity();
            startActivity(new Intent(getApplicationContext(), Splash.class));
            return true;
        }
        return false;
    }

    public void updatePlayableCards() {
        try {
            // Every card starts disabled. If an exception interrupts the rest, the hand stays
            // locked rather than partly enabled.
            for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                players.get(seatSelf).getCards().get(i).setClickable(false);
                cardEnabled[i] = false;
            }

            String center = "";
            // Despite its name, this flag stays true unless the hand holds a card of the lead
            // suit; the loop below sets it to false on the first match.
            boolean containsCenterCard = true;

            if (centerCards.size() > 0) {
                // extract the first card's suit
                int firstKey = centerCards.keySet().iterator().next();
                // The lead suit comes from the first key the center map yields, the same rule
                // `chooseBestCard` uses.
                center = centerCards.get(firstKey).getSuit();

                // check if any card in hand matches the center suit
                for (CardView c : players.get(seatSelf).getCards()) {
                    if (c.getSuit().contentEquals(center)) {
                        containsCenterCard = false; // player has at least one card of the required suit
                        break;
                    }
                }
            }

            // If no center played, or there is no card of this suit in $me.cards
            // (if $me.cards does not contain a card of the required suit then all cards shall be playable))
            if (containsCenterCard || centerCards.size() == 0) {
                for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                    players.get(seatSelf).getCards().get(i).refreshState();
                    players.get(seatSelf).getCards().get(i).setClickable(true);
                    cardEnabled[i] = true;
                    players.get(seatSelf).getCards().get(i).clearColorFilter();
                }
            } else {
                // Follow-suit is enforced here: only cards of the lead suit become clickable, and
                // the rest are tinted with the `disablecard` color using MULTIPLY.
                for (int i = 0; i < players.get(seatSelf).getCards().size(); i++) {
                    players.get(seatSelf).getCards().get(i).refreshState();
                    if (!players.get(seatSelf).getCards().get(i).getSuit().contentEquals(center)) {
                        players.get(seatSelf).getCards().get(i).setClickable(false);
                        cardEnabled[i] = false;
                        players.get(seatSelf).getCards().get(i).setColorFilter(getResources().getColor(R.color.disablecard), PorterDuff.Mode.MULTIPLY);
                    } else {
                        players.get(seatSelf).getCards().get(i).setClickable(true);
                        cardEnabled[i] = true;
                        players.get(seatSelf).getCards().get(i).clearColorFilter();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
