/*
 * Decides after matches whether to ask for a rating. On some match counts it starts the Play
 * in-app review flow; on others it shows its own dialog that opens the store listing.
 * checkRatePrompt is the entry point and creates the ReviewManager that requestReview needs. The
 * static CommonUtils.isRateDialogShowing flag keeps two review flows from overlapping.
 */
package utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.dorlario.bhabhi.R;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

public class RateUsManager {

    String logTag = "__RateUs__";
    ReviewManager reviewManager;
    Activity activity;


    /**
     * Launches only if the info request succeeded, no flow is marked as showing and the activity
     * is alive. The flag is set before launch and cleared by whichever listener fires, so a
     * failure does not leave it stuck.
     */
    private void launchReviewFlow(Task<ReviewInfo> task) {
        if (task.isSuccessful() && !CommonUtils.isRateDialogShowing && !activity.isFinishing()) {
            CommonUtils.isRateDialogShowing = true;

            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            // We can launch the in-app review flow
            Task<Void> reviewFlow = reviewManager.launchReviewFlow(activity, reviewInfo);
            reviewFlow.addOnCompleteListener(task_ -> {
                // The flow has finished, whatever its result
                CommonUtils.isRateDialogShowing = false;
            });
            reviewFlow.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d(logTag, "onFailure: " + e.getMessage());
                    CommonUtils.isRateDialogShowing = false;
                }
            });
        }
    }


    /**
     * Builds a dialog the user cannot cancel. Later just dismisses; Rate Now records the rating in
     * GamePreferences and opens the store.
     */
    private void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog));
        builder.setMessage(activity.getResources().getString(R.string.hs_TextRATEGame)).setCancelable(false).setNegativeButton(activity.getResources().getString(R.string.hs_TextLater), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                if (dialog != null)
                    dialog.dismiss();
            }
        }).setPositiveButton(activity.getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SoundManager.getInstance(activity).playSound(SoundManager.buttonClickSound);
                GamePreferences.setRated(true);

                try {
                    // Tries the market: scheme first. If no app handles it, the
                    // ActivityNotFoundException branch opens the web listing instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.setIcon(R.drawable.iv_star);
        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(R.string.hs_TextRATE));

        // The dialog is shown only while the activity still returns an intent.
        if (activity.getIntent() != null)
            alert.show();
    }

    public RateUsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs reviewManager to be set, as checkRatePrompt does just before calling it; called
     * earlier, it throws NullPointerException. Does nothing below API 21.
     */
    public void requestReview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                launchReviewFlow(task);
            });
        }
    }

    public void checkRatePrompt() {
        // Sums the matches played in the three modes counted by GamePreferences.
        int totalMatches = GamePreferences.getClassicPlayed() + GamePreferences.getChallengePlayed() + GamePreferences.getProPlayed();

        // The review flow runs at 3 and at every multiple of 30, including 0; for example 0, 3, 30
        // and 60.
        if (totalMatches % 30 == 0 || totalMatches == 3) {
            reviewManager = ReviewManagerFactory.create(activity);
            // in-app review flow of Google Play
            requestReview();
        }
        // The custom dialog shows at 15, 45, 75 and so on, so it never falls on the same count as
        // the review flow.
        if (totalMatches % 30 == 15 || totalMatches == 15) {
            // custom rate dialog
            showRateDialog();
        }
    }
}
