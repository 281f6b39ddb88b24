/*
 * Runs when the scratch payout animation finishes: it shows the lose message or the win for the
 * scratched card's prize, then re-enables the close button and shows the play-again button that
 * dealCards hid.
 */
package app.renradex;

import android.view.View;

import com.dorlario.bhabhi.R;

class RevealDoneCallback implements EvdaNex.AdCompleteListener {
    final RevealListener listener;

    RevealDoneCallback(RevealListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdComplete() {
        if (listener.fragment.cells.get(listener.index).getPrize() == 0) {
            // no prize won
            listener.fragment.showLoseMessage();
        } else {
            listener.fragment.showWin(listener.fragment.cells.get(listener.index).getPrize());
        }
        listener.fragment.requireActivity().findViewById(R.id.btnCloseMini).setEnabled(true);
        listener.fragment.getView().findViewById(R.id.llPlayFor1).setVisibility(View.VISIBLE);
    }
}
