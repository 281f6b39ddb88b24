/*
 * Runs when a rewarded video completes. It clears the pending-ad flag, dismisses the shared popup
 * dialog, then has the click listener's popup send the doubled reward for its type and coins.
 */
package app.popup;

import utility.GamePreferences;

class WatchAdCallback implements EvdaNex.AdCompleteListener {
        final WatchAdClickListener clickListener;

        WatchAdCallback(WatchAdClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onAdComplete() {
            GamePreferences.setAdPending(false);
            PopUpCollectCoins.dialog.dismiss();
            clickListener.popup.sendRewardMessage(clickListener.type, clickListener.coins);
        }
    }
