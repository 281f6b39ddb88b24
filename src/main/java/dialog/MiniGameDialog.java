/*
 * Turns each entry into one line of text, joins the lines with newlines and shows them in an
 * AlertDialog whose OK button only dismisses it.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

/**
 * Announces the goals just completed: entries "q-<title>" are quests and "a-<title>"
 * achievements. An empty list shows nothing.
 */
public class MiniGameDialog {

    public MiniGameDialog(Activity activity, ArrayList<String> list) {
        if (list.isEmpty()) return;
        StringBuilder message = new StringBuilder();
        for (String entry : list) {
            // The newline goes between lines, never before the first.
            if (message.length() > 0) message.append("\n");
            if (entry.startsWith("q-")) {
                // Drops the two-character prefix: "q-Watch Video" becomes "Quest completed: Watch
                // Video".
                message.append("Quest completed: ").append(entry.substring(2));
            } else if (entry.startsWith("a-")) {
                message.append("Achievement unlocked: ").append(entry.substring(2));
            }
        }
        new AlertDialog.Builder(activity).setTitle("Congratulations").setMessage(message).setPositiveButton("OK", null).show();
    }
}
