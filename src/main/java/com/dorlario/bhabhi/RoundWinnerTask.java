/*
 * Handles a trick won by winnerIndex: posts the "Winner" history entry, sets currentTurn2 and
 * endTurn, then runs animateCardSelect with AfterWinCallback; no card moves into a hand.
 */
package com.dorlario.bhabhi;

class RoundWinnerTask implements Runnable {

    final Playing owner;
    final int winnerIndex;

    RoundWinnerTask(Playing playing, int i) {
        owner = playing;
        winnerIndex = i;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new WinnerBanner(this));
        owner.currentTurn2 = winnerIndex;
        owner.endTurn = owner.findNextSeat();

        owner.animateCardSelect(winnerIndex, new AfterWinCallback(this));
    }
}
