/*
 * Drives a win effect made of two parts that start and stop together: an ImageView spun by an
 * ObjectAnimator and a looping Lottie animation. The rotator is built once in the constructor and
 * reused by every start and stop.
 */
package app.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

public class WinAnimation {
    private LottieAnimationView animView;
    private ImageView imageView;
    private Activity activity;
    private ObjectAnimator rotator;


    WinAnimation(final Activity activity, final LottieAnimationView animView, final ImageView imageView) {
        this.animView = animView;
        this.activity = activity;
        this.imageView = imageView;
        this.setupRotation();
    }

    private void setupRotation() {
        // Rotates from 360 to 0 degrees over 2000 ms at constant speed, and a repeat count of -1
        // makes it repeat forever.
        this.rotator = ObjectAnimator.ofFloat(imageView, View.ROTATION, new float[]{360f, 0f});
        this.rotator.setRepeatCount(-1);
        this.rotator.setRepeatMode(ValueAnimator.RESTART);
        this.rotator.setDuration(2000L);
        this.rotator.setInterpolator(new LinearInterpolator());
        // The image stays hidden until start() is called.
        imageView.setVisibility(View.INVISIBLE);
    }

    public void stop() {
        imageView.setVisibility(View.INVISIBLE);
        this.rotator.cancel();
        animView.setVisibility(View.INVISIBLE);
        animView.cancelAnimation();
    }

    public void start() {
        imageView.setVisibility(View.VISIBLE);
        this.rotator.start();
        animView.setVisibility(View.VISIBLE);
        animView.setAnimation("lottie/anim_win/anim_win.json");
        // Images that the animation's JSON refers to are loaded from this asset folder.
        animView.setImageAssetsFolder("lottie/anim_win/images");
        animView.setRepeatCount(ValueAnimator.INFINITE);
        animView.setRepeatMode(ValueAnimator.RESTART);
        animView.playAnimation();
    }
}
