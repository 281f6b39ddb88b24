/*
 * Runs on HomeScreenNew.messageHandler after a collect tap outside play, and turns the popup type
 * into a message for that handler. Level-up and reward types carry the coin count as JSON under
 * codes 12 and 16. Bonus sends code 15 with no payload and shows a toast. Diamond and store-coin
 * types only update preferences and play a sound.
 */
package app.popup;

import android.util.Log;
import android.widget.Toast;

import com.dorlario.bhabhi.HomeScreenNew;
import com.dorlario.bhabhi.R;

import org.json.JSONObject;

import utility.GamePreferences;
import utility.SoundManager;

class CollectHomeTask implements Runnable {
    final CollectClickListener clickListener;

    CollectHomeTask(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        android.os.Message msg = new android.os.Message();
        if (clickListener.type == PopUpCollectCoins.TYPE_LEVEL_UP) {
            JSONObject objData = new JSONObject();
            try {
                objData.put("coins", clickListener.coins);
                msg.obj = objData;
                msg.what = 12;
            } catch (Exception e) {
                Log.e(clickListener.popup.logTag, e.getMessage(), e);
                e.printStackTrace();
            }
        } else if (clickListener.type == PopUpCollectCoins.TYPE_BONUS) {
            msg.what = 15;
            Toast.makeText(clickListener.popup.activity.getApplicationContext(),
                    clickListener.popup.activity.getString(R.string._TextWpshareSuccess),
                    Toast.LENGTH_SHORT).show();
        } else if (clickListener.type == PopUpCollectCoins.TYPE_REWARD) {

            // Only the six-argument constructor can set this listener. It is told of completion
            // before the reward message is built.
            if (clickListener.popup.listener != null)
                clickListener.popup.listener.onComplete();

            JSONObject objData = new JSONObject();
            try {
                objData.put("coins", clickListener.coins);
                msg.obj = objData;
                msg.what = 16;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clickListener.type == PopUpCollectCoins.TYPE_DIAMONDS) {
            SoundManager.getInstance(clickListener.popup.activity.getApplicationContext()).playSound(SoundManager.coinCollectionSound);
            // Adds one to the stored diamond-popup count on each diamond collect.
            GamePreferences.setDiamondPopupCount(GamePreferences.getDiamondPopupCount() + 1);
        } else if (clickListener.type == PopUpCollectCoins.TYPE_STORE_COINS) {
            SoundManager.getInstance(clickListener.popup.activity.getApplicationContext()).playSound(SoundManager.coinCollectionSound);
            // Adds the coin amount to the stored timestamp value rather than to a balance. For
            // example, a stored 1000 plus 500 coins saves 1500.
            GamePreferences.saveTimestamp(GamePreferences.getTimestamp() + clickListener.coins);
        }

        // Sent for every type. For diamonds, store coins, minigame and playing coins the message
        // has what 0 and no obj.
        HomeScreenNew.messageHandler.sendMessage(msg);
    }
}
