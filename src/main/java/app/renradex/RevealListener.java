/*
 * Watches one card's scratch progress; past the threshold it uncovers every card and, once per
 * deal, starts the coin animation for this card's prize with a RevealDoneCallback chained after
 * it.
 */
package app.renradex;

import utility.ScratchView;

class RevealListener implements ScratchView.ScratchStartListener {

    final ScratchCardFragment fragment;
    final int index;

    RevealListener(ScratchCardFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onScratchProgress(ScratchView i, float percent) {
        // once 70% of a card is scratched, reveal all cards and pay out only the first time
        if (percent >= 0.7) {
            for (int j = 0; j < fragment.cells.size(); j++) {
                fragment.cells.get(j).getView().reveal();
            }
            // dealCards resets revealCount, so later progress events in the same deal only repeat
            // the reveal.
            if (fragment.revealCount == 0) {
                fragment.revealCount += 1;
                fragment.playCoinAnimation(fragment.cells.get(index).getPrize(), new RevealDoneCallback(this));
            }
        }
    }

    @Override
    public void onScratchStart(ScratchView i) {
    }
}
