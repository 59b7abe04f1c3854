/*
 * Sets up one ValueAnimator from 0 to 1 that repeats without end, with a listener that reacts to
 * its repeats and its end. cancelAnimatorImmediately stops it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Runs the endless animation of a circular indeterminate indicator: each repeat moves on to the
 * next indicator colour, and the completion callback is told when the animation ends.
 */
public final class CircularAnimatorDelegate {
    /**
     * The length of one cycle in milliseconds, so the animator repeats every 5400 ms.
     */
    public static final long CYCLE_MILLIS = 5400;

    public final Drawable drawable;
    public final ProgressSpec spec;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public Animatable2Compat.AnimationCallback animatorCompleteCallback;
    public int colorIndexOffset;

    public CircularAnimatorDelegate(Drawable drawable, ProgressSpec spec) {
        this.drawable = drawable;
        this.spec = spec;
        animator.setDuration(CYCLE_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new AnimationCallbackListener(this, 0));
    }

    public final void cancelAnimatorImmediately() {
        // ValueAnimator.cancel also calls onAnimationEnd on its listeners, so the end handling
        // runs on a cancel too.
        animator.cancel();
    }
}
