package com.dorlario.bhabhi;

/**
 * Posted to the UI thread by RoundWinnerTask; logs the winner's seat and the center cards to
 * history as "Winner".
 */
class WinnerBanner implements Runnable {

    final RoundWinnerTask outer;

    WinnerBanner(RoundWinnerTask outerInstance) {
        outer = outerInstance;
    }

    @Override
    public void run() {
        Playing playing = outer.owner;
        playing.addHistoryEntry(outer.winnerIndex, playing.centerCards, "Winner");
    }
}
