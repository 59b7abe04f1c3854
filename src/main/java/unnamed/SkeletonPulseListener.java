/*
 * On each animation frame, sets a placeholder view's alpha to the animator's current value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Fades a loading placeholder with the animated value. */
public final class SkeletonPulseListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public SkeletonPulseListener(int kind, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values, such as
        // ValueAnimator.ofFloat(0.4f, 1f); any other value type throws ClassCastException.
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
