package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Main-looper handler that can be paused. Work that falls due while paused is held and runs, in
 * order, on resume. processMessage delivers at once, paused or not.
 */
public class GameHandler2 extends Handler {
    private final ArrayList<Message> heldMessages = new ArrayList<>();
    private boolean paused;

    public GameHandler2() {
        super(Looper.getMainLooper());
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (paused) {
            heldMessages.add(Message.obtain(msg));
            return;
        }
        super.dispatchMessage(msg);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        while (!heldMessages.isEmpty()) {
            sendMessage(heldMessages.remove(0));
        }
    }

    public void processMessage(Message msg) {
        handleMessage(msg);
    }
}
