/*
 * play adds a ring view over the frame, runs scale and fade animators together for 600 ms, then
 * detaches the frame from its parent and calls the listener.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import EvdaNex.AdCompleteListener;

/**
 * The "thulla" burst over a thrown card: a golden ring grows and fades inside the given frame,
 * then the frame is taken off screen and the listener runs.
 */
public class AnimationHelper {
    private final Activity activity;
    /**
     * Host view; at animation end its parent must be a ViewGroup, as the cast is unchecked.
     */
    private final FrameLayout frame;

    public AnimationHelper(Activity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    public void play(String name, final AdCompleteListener listener) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(8, Color.parseColor("#FFD54F"));
        View burst = new View(activity);
        burst.setBackground(ring);
        // Fills the frame in both axes, so scale 1 equals the frame's size.
        frame.addView(burst, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AnimatorSet set = new AnimatorSet();
        // Scale 0.3 to 1.5 about the centre while alpha falls 1 to 0; the ring overshoots the
        // frame as it fades.
        set.playTogether(ObjectAnimator.ofFloat(burst, View.SCALE_X, 0.3f, 1.5f),
                ObjectAnimator.ofFloat(burst, View.SCALE_Y, 0.3f, 1.5f),
                ObjectAnimator.ofFloat(burst, View.ALPHA, 1f, 0f));
        set.setDuration(600);
        // AnimatorSet also calls onAnimationEnd after cancel, so the frame is removed then too.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) frame.getParent()).removeView(frame);
                if (listener != null) {
                    listener.onAdComplete();
                }
            }
        });
        set.start();
    }
}
