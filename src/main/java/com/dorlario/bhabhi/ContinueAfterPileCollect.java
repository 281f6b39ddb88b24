/*
 * Runs after the self player has collected the table cards and the hand has been laid out again.
 * It clears and empties the center cards, shows the self hand size in tvTitle, then picks the next
 * step: while an opponent and the self player both hold cards it may show actionLayout and calls
 * sendTurnDone; otherwise it locks the screen and schedules ShowNextRoundDelay, which starts a new
 * round.
 */
package com.dorlario.bhabhi;

import android.view.View;

import java.util.Set;

import handler.GameHandler;

class ContinueAfterPileCollect implements Runnable {

    final LooserRoundTask outer;

    ContinueAfterPileCollect(LooserRoundTask outerInstance) {
        outer = outerInstance;
    }

    @Override
    public void run() {
        // LooserRoundTask added these same CardView objects to the self hand, so any color filter
        // is cleared here before the map is emptied, or the tint would stay on cards in hand.
        Set<Integer> keySet = outer.owner.centerCards.keySet();
        for (Integer keySet1 : keySet) {
            if (outer.owner.centerCards.containsKey(keySet1)) {
                if (outer.owner.centerCards.get(keySet1) != null) {
                    outer.owner.centerCards.get(keySet1).clearColorFilter();
                }
            }

        }
        outer.owner.centerCards.clear();
        // Concatenating with an empty string turns the int size into text, e.g. 14 cards shows
        // "14".
        outer.owner.tvTitle.setText("" + Playing.players.get(Playing.seatSelf).getCards().size());

        // Play goes on only when opponentsHaveNoCards() is false and the self hand is not empty;
        // otherwise the else branch ends the round.
        if (!outer.owner.opponentsHaveNoCards() && Playing.players.get(Playing.seatSelf).getCards().size() != 0) {

            if (outer.playerIndex == Playing.seatSelf) {
                // Show the alert only while at least two opponents still hold cards
                if ((Playing.players.get(Playing.seatLeft).getCards().size() > 0 && Playing.players.get(Playing.seatTop).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatLeft).getCards().size() > 0 && Playing.players.get(Playing.seatRight).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatLeft).getCards().size() > 0 && Playing.players.get(Playing.seatTopRight).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatLeft).getCards().size() > 0 && Playing.players.get(Playing.seatSixth).getCards().size() > 0)) {
                    // The four branches together cover every pair among the left, top, right,
                    // top-right and sixth seats; the size-zero tests only restate that earlier
                    // branches failed, and each branch does the same thing.
                    outer.owner.actionLayout.setVisibility(View.VISIBLE);
                    outer.owner.updateTakeCardText();

                } else if (((Playing.players.get(Playing.seatTop).getCards().size() > 0 && Playing.players.get(Playing.seatRight).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatTop).getCards().size() > 0 && Playing.players.get(Playing.seatTopRight).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatTop).getCards().size() > 0 && Playing.players.get(Playing.seatSixth).getCards().size() > 0)
                ) && (Playing.players.get(Playing.seatLeft).getCards().size() == 0)) {

                    outer.owner.actionLayout.setVisibility(View.VISIBLE);
                    outer.owner.updateTakeCardText();


                } else if (((Playing.players.get(Playing.seatRight).getCards().size() > 0 && Playing.players.get(Playing.seatTopRight).getCards().size() > 0) ||
                        (Playing.players.get(Playing.seatRight).getCards().size() > 0 && Playing.players.get(Playing.seatSixth).getCards().size() > 0)
                ) && (Playing.players.get(Playing.seatTop).getCards().size() == 0) && (Playing.players.get(Playing.seatLeft).getCards().size() == 0)) {


                    outer.owner.actionLayout.setVisibility(View.VISIBLE);
                    outer.owner.updateTakeCardText();


                } else if ((Playing.players.get(Playing.seatTopRight).getCards().size() > 0 && Playing.players.get(Playing.seatSixth).getCards().size() > 0) &&
                        (Playing.players.get(Playing.seatTop).getCards().size() == 0) && (Playing.players.get(Playing.seatLeft).getCards().size() == 0) && (Playing.players.get(Playing.seatRight).getCards().size() == 0)) {

                    outer.owner.actionLayout.setVisibility(View.VISIBLE);
                    outer.owner.updateTakeCardText();
                }
            }

            // Reached whether or not actionLayout was shown.
            outer.owner.sendTurnDone();
        } else {
            // Disables every view under frmParentLayout during the 500 wait before startRound; if
            // adManager is null nothing is scheduled and the screen stays disabled.
            Playing.setViewEnabledRecursive(outer.owner.findViewById(R.id.frmParentLayout), false);
            GameHandler handler = Playing.adManager;
            if (handler != null) {
                handler.runDelayed(new ShowNextRoundDelay(this), 500);
            }
        }
    }
}
