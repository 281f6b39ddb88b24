/*
 * Runs 100 ms after a spinner popup's collect tap outside play. It sends the won amount as JSON
 * "coins" under code 35 to MySpinnerClass.mainHandler, including wins of 1 to 3 that the popup
 * displayed as diamonds.
 */
package app.popup;

import com.dorlario.bhabhi.MySpinnerClass;

import org.json.JSONObject;

class CollectSpinnerTask implements Runnable {
    final CollectClickListener clickListener;

    CollectSpinnerTask(CollectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        android.os.Message msg = new android.os.Message();
        JSONObject objData = new JSONObject();
        try {
            objData.put("coins", clickListener.coins);
            msg.obj = objData;
            msg.what = 35;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MySpinnerClass.mainHandler.sendMessage(msg);
    }
}
