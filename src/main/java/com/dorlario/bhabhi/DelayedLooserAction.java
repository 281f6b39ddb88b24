package com.dorlario.bhabhi;

/**
 * Runs after the slider delay and passes the loser to Playing.animateCardsToPlayer.
 */
class DelayedLooserAction implements Runnable {

    final AfterLooserCallback outer;

    DelayedLooserAction(AfterLooserCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        LooserRoundTask task = outer.outer;
        task.owner.animateCardsToPlayer(task.playerIndex);
    }
}
