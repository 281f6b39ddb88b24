/*
 * Shows a full-screen loading indicator over an activity that the user cannot cancel.
 * showWithTransition opens it in immersive mode with a slide-in animation. dismissDelayed closes
 * it 300 ms later, but only if the activity is still alive and the dialog is still showing.
 */
package utility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.dorlario.bhabhi.R;

public class ProgressDialog extends Dialog {
    private Activity activity;
    private ProgressBar progressBar;

    public ProgressDialog(Activity activity) {
        super(activity, R.style.Theme_Transparent);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_progress_popup);
        // Back press and outside taps do not close it; only dismissDelayed or a direct dismiss
        // call does.
        setCancelable(false);
        getWindow();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public void dismissDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing() && isShowing()) {
                    Log.d("LogConnections", "LogConnections Loader is Hide");
                    dismiss();
                }
            }
        }, 300);
    }

    public void showWithTransition() {
        if (activity != null) {
            CommonUtils.hideSystemUi(getWindow());
            if (!activity.isFinishing() && !isShowing()) {
                // Showing while not focusable keeps the dialog window from taking focus and
                // bringing the system bars back. After show, the activity's UI flags are copied
                // and focus is restored.
                if (getWindow() != null) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                show();
                if (getWindow() != null) {
                    getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }
        } else {
            // With no activity, none of the finishing, showing or immersive handling applies.
            show();
        }
    }
}
