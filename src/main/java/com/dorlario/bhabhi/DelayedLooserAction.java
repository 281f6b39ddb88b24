package com.dorlario.bhabhi;

/**
 * Runs after the slider delay and passes the loser to Playing.onLooserCollected.
 */
class DelayedLooserAction implements Runnable {

    final AfterLooserCallback outer;

    DelayedLooserAction(AfterLooserCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        LooserRoundTask task = outer.outer;
        task.owner.onLooserCollected(task.playerIndex);
    }
}
