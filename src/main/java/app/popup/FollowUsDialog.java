/*
 * Builds and immediately shows a fixed-size, non-cancelable popup that invites the player to
 * follow the game on Facebook or Instagram. The constructor runs setupLayout, which inflates the
 * layout, scales each view from design units, starts two looping arrow animations, wires the
 * buttons and checkbox, and then shows the window. Each social button tries the native app first
 * and falls back to a plain view intent. The checkbox only saves a preference flag and leaves the
 * dialog open.
 */
package app.popup;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorlario.bhabhi.R;

import utility.CommonUtils;
import utility.GamePreferences;
import utility.SoundManager;

public class FollowUsDialog {
    public Dialog dialog;
    public Activity activity;

    /**
     * Building and showing both happen here, so creating an instance is enough to put the popup on
     * screen.
     */
    public FollowUsDialog(Activity activity) {
        this.activity = activity;
        setupLayout();
    }

    /**
     * Restricting the intent to packageName makes only that app eligible; if it is absent,
     * startActivity throws ActivityNotFoundException and the same URI is reopened without a
     * package, so any handler such as a browser can take it. The fallback call is outside the try,
     * so a failure there propagates.
     */
    private void openUrl(String urlString, String packageName) {
        Uri uri = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        // Dismisses the dialog built by this instance.
        dialog.dismiss();
    }

    private void openFacebook() {
        try {
            if (isPackageNotInstalled("com.facebook.katana", activity)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegames"));
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + activity.getResources().getString(R.string.facebook_page_id)));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegames"));
            activity.startActivity(intent);
        }
    }

    private void setupLayout() {

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_followus);
        // Back presses and outside taps cannot close the popup, so only the close button and the
        // two social buttons dismiss it.
        dialog.setCancelable(false);

        dialog.getWindow().getAttributes().windowAnimations = R.style.SlideAnimation;

        // Sizes come from a 327-unit-high design and keep its ratios. For example, if
        // scaleWidth(327) returned 654, the frame would be 654 * 702 / 327 = 1404 wide, and the
        // content would be 880 wide with a 40 left margin. Multiplying before dividing limits
        // integer truncation to a single step.
        int h = CommonUtils.scaleWidth(327);

        ViewGroup.LayoutParams params = dialog.findViewById(R.id.frmmain).getLayoutParams();
        // These casts throw ClassCastException unless each view's layout params are of the cast
        // type.
        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) params;
        fParams.height = h;
        fParams.width = h * 702 / 327;

        Log.d("h", "setLay: " + h);

        params = dialog.findViewById(R.id.frmContent).getLayoutParams();
        fParams = (FrameLayout.LayoutParams) params;
        fParams.width = h * 440 / 327;
        fParams.leftMargin = h * 20 / 327;

        // From here on, each block rescales h from its own design size so that each view's margins
        // stay in proportion to it.
        h = CommonUtils.scaleWidth(45);
        params = dialog.findViewById(R.id.btnClose).getLayoutParams();
        fParams = (FrameLayout.LayoutParams) params;
        fParams.width = h;
        fParams.height = h;
        fParams.topMargin = h * 10 / 45;

        h = CommonUtils.scaleWidth(70);
        params = dialog.findViewById(R.id.linContent).getLayoutParams();
        fParams = (FrameLayout.LayoutParams) params;
        fParams.height = h;
        fParams.width = h * 340 / 70;
        fParams.bottomMargin = h * 45 / 70;
        fParams.rightMargin = h * 9 / 70;

        h = CommonUtils.scaleWidth(58);
        params = dialog.findViewById(R.id.imgRightArrow).getLayoutParams();
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
        lParams.height = h;
        lParams.width = h * 55 / 58;

        h = CommonUtils.scaleWidth(58);
        params = dialog.findViewById(R.id.imgLeftArrow).getLayoutParams();
        lParams = (LinearLayout.LayoutParams) params;
        lParams.height = h;
        lParams.width = h * 55 / 58;

        h = CommonUtils.scaleWidth(62);
        params = dialog.findViewById(R.id.btnFB).getLayoutParams();
        lParams = (LinearLayout.LayoutParams) params;
        lParams.height = h;
        lParams.width = h * 57 / 62;

        // The Facebook button gets margins on both sides, but the Instagram button only on the
        // right, so the gap between the two icons is set once.
        lParams.rightMargin = lParams.leftMargin = h * 10 / 62;

        h = CommonUtils.scaleWidth(62);
        params = dialog.findViewById(R.id.btnINSTA).getLayoutParams();
        lParams = (LinearLayout.LayoutParams) params;
        lParams.height = h;
        lParams.width = h * 57 / 62;

        lParams.rightMargin = h * 10 / 62;

        h = CommonUtils.scaleWidth(28);
        params = dialog.findViewById(R.id.chkFollow).getLayoutParams();
        fParams = (FrameLayout.LayoutParams) params;
        fParams.width = h;
        fParams.height = h;
        fParams.bottomMargin = h * 17 / 28;
        fParams.rightMargin = h * 120 / 28;

        // The animations start before the dialog is shown and use ValueAnimator.INFINITE, so they
        // keep running for as long as their views exist.
        startArrowAnimations();


        dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnINSTA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                openUrl("https://www.instagram.com/example_games", "com.instagram.android");
                // This cancel runs after openUrl has already dismissed the dialog.
                dialog.cancel();
            }
        });

        dialog.findViewById(R.id.btnFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                openFacebook();
                dialog.cancel();
            }
        });

        ((CheckBox) dialog.findViewById(R.id.chkFollow)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                SoundManager.getInstance(activity.getApplicationContext()).playSound(SoundManager.buttonClickSound);
                // The checkbox writes the follow-us-shown flag that the home screen reads; the
                // click sound plays before that value is saved.
                GamePreferences.setFollowUsShown(b);
            }
        });


        // System bars are hidden on the dialog's own window before it is shown.
        CommonUtils.hideSystemUi(dialog.getWindow());

        // Showing a window for a finishing activity would fail, so nothing is shown in that case.
        if (!activity.isFinishing()) {
            if (!dialog.isShowing()) {
                // Show while not focusable so the activity's system UI visibility can be copied before focus is taken
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.show();

                // This copies the activity's current system UI flags so the dialog matches its
                // immersive state. Focus is then restored so the buttons can take input.
                dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // This plays outfromleft as the enter transition with no exit animation.
                activity.overridePendingTransition(R.anim.outfromleft, 0);
            }

        }


    }

    /**
     * The arrows move 10 pixels over 500 ms and then reverse, linearly and forever. The left arrow
     * runs 10 to 0 and the right arrow 0 to 10, so the two move outward and inward in mirror
     * image.
     */
    private void startArrowAnimations() {

        ObjectAnimator animator = ObjectAnimator.ofFloat(dialog.findViewById(R.id.imgLeftArrow), "translationX", 10, 0);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        animator = ObjectAnimator.ofFloat(dialog.findViewById(R.id.imgRightArrow), "translationX", 0, 10);
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }


    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is visible, so
     * the result is true only in that case. The GET_ACTIVITIES flag adds activity data that is not
     * used here.
     */
    public boolean isPackageNotInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return !installed;
    }
}
