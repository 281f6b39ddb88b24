package com.dorlario.bhabhi;

import android.view.View;

import java.util.Set;

import handler.GameHandler;

/**
 * Runs after the human player picks up the pile. It clears the table, then either continues play
 * or ends the round.
 */
class ContinueAfterPileCollect implements Runnable {

    final LooserRoundTask outer;

    ContinueAfterPileCollect(LooserRoundTask outerInstance) {
        outer = outerInstance;
    }

    @Override
    public void run() {
        Set<Integer> keySet = outer.owner.tableCards.keySet();
        for (Integer keySet1 : keySet) {
            if (outer.owner.tableCards.containsKey(keySet1)) {
                if (outer.owner.tableCards.get(keySet1) != null) {
                    outer.owner.tableCards.get(keySet1).clearColorFilter();
                }
            }

        }
        // The table is cleared only after the colour filters are removed, since clearing first
        // would lose the card references.
        outer.owner.tableCards.clear();
        outer.owner.txtUserCardCount.setText("" + Playing.players.get(Playing.player0).getCards().size());

        // The game stops when it is over or when the human player has no cards left.
        if (!outer.owner.isGameOver() && Playing.players.get(Playing.player0).getCards().size() != 0) {

            // When the human player took the pile, the alert shows only if at least two opponents
            // still hold cards. Each branch checks the lowest-numbered opponent still holding
            // cards against a later one. This assumes all six player slots exist.
            if (outer.playerIndex == Playing.player0) {
                // Show the alert only while at least two opponents still hold cards
                if ((Playing.players.get(Playing.player1).getCards().size() > 0 && Playing.players.get(Playing.player2).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player1).getCards().size() > 0 && Playing.players.get(Playing.player3).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player1).getCards().size() > 0 && Playing.players.get(Playing.player4).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player1).getCards().size() > 0 && Playing.players.get(Playing.player5).getCards().size() > 0)) {
                    outer.owner.alertView.setVisibility(View.VISIBLE);
                    outer.owner.showAlertAnimation();

                } else if (((Playing.players.get(Playing.player2).getCards().size() > 0 && Playing.players.get(Playing.player3).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player2).getCards().size() > 0 && Playing.players.get(Playing.player4).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player2).getCards().size() > 0 && Playing.players.get(Playing.player5).getCards().size() > 0)
                ) && (Playing.players.get(Playing.player1).getCards().size() == 0)) {

                    outer.owner.alertView.setVisibility(View.VISIBLE);
                    outer.owner.showAlertAnimation();


                } else if (((Playing.players.get(Playing.player3).getCards().size() > 0 && Playing.players.get(Playing.player4).getCards().size() > 0) ||
                        (Playing.players.get(Playing.player3).getCards().size() > 0 && Playing.players.get(Playing.player5).getCards().size() > 0)
                ) && (Playing.players.get(Playing.player2).getCards().size() == 0) && (Playing.players.get(Playing.player1).getCards().size() == 0)) {


                    outer.owner.alertView.setVisibility(View.VISIBLE);
                    outer.owner.showAlertAnimation();


                } else if ((Playing.players.get(Playing.player4).getCards().size() > 0 && Playing.players.get(Playing.player5).getCards().size() > 0) &&
                        (Playing.players.get(Playing.player2).getCards().size() == 0) && (Playing.players.get(Playing.player1).getCards().size() == 0) && (Playing.players.get(Playing.player3).getCards().size() == 0)) {

                    outer.owner.alertView.setVisibility(View.VISIBLE);
                    outer.owner.showAlertAnimation();
                }
            }

            outer.owner.nextTurn();
        } else {
            // Touch is turned off so no input arrives while the result screen is pending.
            Playing.setTouchEnabled(outer.owner.findViewById(R.id.frmParentLayout), false);
            GameHandler handler = Playing.gameHandler;
            if (handler != null) {
                handler.runDelayed(new ShowNextRoundDelay(this), 500);
            }
        }
    }
}
