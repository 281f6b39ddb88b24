package com.dorlario.bhabhi;

/**
 * Scheduled by ContinueAfterPileCollect once the round has ended; calls startRound on the Playing
 * screen.
 */
class ShowNextRoundDelay implements Runnable {

    final ContinueAfterPileCollect outer;

    ShowNextRoundDelay(ContinueAfterPileCollect continueAfterPileCollect) {
        outer = continueAfterPileCollect;
    }

    @Override
    public void run() {
        outer.outer.owner.startRound();
    }
}
