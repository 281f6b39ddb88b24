/*
 * Runs 100 ms after the collect button on an achievement popup is tapped outside play. It puts the
 * listener's coins and diamonds into a JSON object and sends it as message code 34 to
 * AchivementClass.messageHandler.
 */
package app.popup;

import com.dorlario.bhabhi.AchivementClass;

import org.json.JSONObject;

class CollectAchievementTask implements Runnable {
    final CollectClickListener clickListener;

    CollectAchievementTask(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        android.os.Message msg = new android.os.Message();
        JSONObject objData = new JSONObject();
        try {
            objData.put("coins", clickListener.coins);
            objData.put("diams", clickListener.diamonds);
            msg.obj = objData;
            msg.what = 34;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AchivementClass.messageHandler.sendMessage(msg);
    }
}
