/*
 * Posted to the UI thread by LooserRoundTask; logs the loser's seat and the center cards to
 * history as "Looser".
 */
package com.dorlario.bhabhi;

class LooserBanner implements Runnable {

    final LooserRoundTask outer;

    LooserBanner(LooserRoundTask outerInstance) {
        outer = outerInstance;
    }

    @Override
    public void run() {
        Playing playing = outer.owner;
        playing.addHistoryEntry(outer.playerIndex, playing.centerCards, "Looser");
    }
}
