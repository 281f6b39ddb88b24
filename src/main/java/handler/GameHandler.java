package handler;

import android.app.Activity;
import android.os.Message;

/**
 * The screens' handler: game steps are scheduled with runDelayed and game messages go to
 * handleMessage, which a screen overrides.
 */
public class GameHandler extends GameHandler2 {

    public GameHandler(Activity activity, String name) {
        super();
    }

    public void runDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public void sendGameMessage(Message msg) {
        sendMessage(msg);
    }
}
