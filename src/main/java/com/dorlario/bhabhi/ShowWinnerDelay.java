package com.dorlario.bhabhi;

/**
 * Runs after the slider delay and passes the winner to Playing.animateCardsToStore.
 */
class ShowWinnerDelay implements Runnable {

    final AfterWinCallback outer;

    ShowWinnerDelay(AfterWinCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        RoundWinnerTask task = outer.outer;
        task.owner.animateCardsToStore(task.winnerIndex);
    }
}
