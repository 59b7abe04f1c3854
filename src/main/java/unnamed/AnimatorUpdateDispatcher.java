/*
 * On every frame it maps the animator's elapsed fraction, 0 to 1, through the drawable's
 * interpolator, stores the result, then invalidates.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Applies the amplitude animator's progress, through the drawable's current amplitude
 * interpolator, to the wave amplitude of its active indicator.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final DeterminateProgressDrawable drawable;

    public AnimatorUpdateDispatcher(DeterminateProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The interpolator is read from the drawable on each frame, so replacing it takes effect
        // mid-animation.
        drawable.activeIndicator.amplitudeFraction =
                drawable.amplitudeInterpolator.getInterpolation(animation.getAnimatedFraction());
        // invalidateSelf asks the drawable's host to redraw with the new amplitude.
        drawable.invalidateSelf();
    }
}
