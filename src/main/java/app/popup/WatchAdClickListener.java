/*
 * Handles the popup's watch-ad button. It plays a click sound and opens the confirmation dialog
 * with a WatchAdCallback that carries this listener's type and coins to sendRewardMessage once the
 * video rewards.
 */
package app.popup;

import android.view.View;

import com.dorlario.bhabhi.R;

import utility.SoundManager;

class WatchAdClickListener implements View.OnClickListener {
    final PopUpCollectCoins popup;
    final int type;
    final long coins;

    WatchAdClickListener(PopUpCollectCoins popup, int type, long coins) {
        this.popup = popup;
        this.type = type;
        this.coins = coins;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance(popup.activity.getApplicationContext()).playSound(SoundManager.buttonClickSound);

        popup.showWatchAdDialog(
                popup.activity.getResources().getString(R.string.hsWatchAdDoubleReward),
                popup.activity.getResources().getString(R.string.collection),
                new WatchAdCallback(this));
    }
}
