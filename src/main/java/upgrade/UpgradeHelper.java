/*
 * Shows an AlertDialog with a fixed update notice and records in GamePreferences that it was
 * shown.
 */
package upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorlario.bhabhi.R;

import utility.GamePreferences;

/**
 * The notice shown once after the game was updated.
 */
public class UpgradeHelper {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage("The game has been updated to the latest version. Enjoy!")
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Set on dismiss rather than on OK, so closing the dialog any way, back
                        // included, records it.
                        GamePreferences.setUpgradeShown(true);
                    }
                }).show();
    }
}
