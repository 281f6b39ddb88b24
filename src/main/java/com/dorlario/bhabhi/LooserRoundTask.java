/*
 * Handles a trick lost by playerIndex: posts the history entry to the UI thread, sets currentTurn2
 * to the loser and endTurn from findNextSeat(), and adds every center card to the loser's hand.
 * For the self seat the hand is sorted, laid out again and ContinueAfterPileCollect scheduled
 * after 500; for other seats animateCardSelect runs with AfterLooserCallback. The game is saved in
 * both cases.
 */
package com.dorlario.bhabhi;

import java.util.Collections;
import java.util.Set;

import app.player.CardView;

import handler.GameHandler;

class LooserRoundTask implements Runnable {

    final Playing owner;
    final int playerIndex;

    LooserRoundTask(Playing playing, int playerNo) {
        owner = playing;
        playerIndex = playerNo;
    }


    @Override
    public void run() {
        owner.runOnUiThread(new LooserBanner(this));
        owner.currentTurn2 = playerIndex;
        owner.endTurn = owner.findNextSeat();

        // The loser picks up every card on the table
        Set<Integer> keySet = owner.centerCards.keySet();
        if (playerIndex == Playing.seatSelf) {
            for (Integer key : keySet) {
                CardView gameCard = owner.centerCards.get(key);
                Playing.players.get(Playing.seatSelf).getCards().add(gameCard);
            }
            // Sorting comes before rearrangeCards(500) so the redrawn hand shows the collected
            // cards in order.
            Collections.sort(Playing.players.get(Playing.seatSelf).getCards());
            owner.rearrangeCards(500);
            GameHandler handler = Playing.adManager;
            if (handler != null) {
                handler.runDelayed(new ContinueAfterPileCollect(this), 500);
            }
        } else {
            for (Integer key : keySet) {
                CardView tmp = owner.centerCards.get(key);
                Playing.players.get(playerIndex).getCards().add(tmp);
            }

            owner.animateCardSelect(playerIndex, new AfterLooserCallback(this));
        }

        owner.saveGame();
    }



}
