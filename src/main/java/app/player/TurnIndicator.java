/*
 * Shows or hides a looping Lottie turn animation on a single view.
 */
package app.player;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class TurnIndicator {
    private LottieAnimationView animView;
    private Activity activity;

    TurnIndicator(Activity activity, LottieAnimationView animView) {
        this.animView = animView;
        this.activity = activity;
    }

    public void hide() {
        // Cancels playback as well as hiding the view.
        animView.setVisibility(View.INVISIBLE);
        animView.cancelAnimation();
    }

    /**
     * Reloads the asset on every call, then loops it indefinitely and restarts from the first
     * frame after each pass.
     */
    public void show() {
        animView.setVisibility(View.VISIBLE);
        animView.setAnimation("lottie/anim_turn/turn_anim.json");
        animView.setRepeatCount(ValueAnimator.INFINITE);
        animView.setRepeatMode(ValueAnimator.RESTART);
        animView.playAnimation();
    }
}
