/*
 * Runs on Playing.handler after a collect tap on a popup built with inPlaying true. It sends the
 * coin count as JSON: under code 13 for playing-coins popups, or code 12 for level-up popups.
 */
package app.popup;

import android.util.Log;

import com.dorlario.bhabhi.Playing;

import org.json.JSONObject;

class CollectPlayingTask implements Runnable {
    final CollectClickListener clickListener;

    CollectPlayingTask(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        android.os.Message msg = new android.os.Message();
        if (clickListener.type == PopUpCollectCoins.TYPE_PLAYING_COINS) {
            JSONObject objData = new JSONObject();
            try {
                objData.put("coins", clickListener.coins);
                msg.obj = objData;
                msg.what = 13;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clickListener.type == PopUpCollectCoins.TYPE_LEVEL_UP) {
            JSONObject objData = new JSONObject();
            try {
                objData.put("coins", clickListener.coins);
                msg.obj = objData;
                msg.what = 12;
            } catch (Exception e) {
                Log.e(clickListener.popup.logTag, e.getMessage(), e);
                e.printStackTrace();
            }
        }
        // Any other type still sends a message, with what 0 and no payload.
        Playing.handler.sendMessage(msg);
    }
}
