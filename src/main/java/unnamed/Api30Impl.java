/*
 * Wraps a platform WindowInsetsAnimation; every override reads or writes the wrapped object rather
 * than base-class state.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

/**
 * Insets animation on API 30 and up: every call goes to the platform animation.
 */
public final class Api30Impl extends InterpolatedAnimation {
    public final WindowInsetsAnimation animation;

    public Api30Impl(WindowInsetsAnimation animation) {
        super(0, null, 0);
        this.animation = animation;
    }

    @Override
    public long getDuration() {
        // Duration is in milliseconds.
        return animation.getDurationMillis();
    }

    @Override
    public float getInterpolatedProgress() {
        return animation.getInterpolatedFraction();
    }

    @Override
    public int getTypeMask() {
        return animation.getTypeMask();
    }

    @Override
    public void setProgress(float progress) {
        // Sets the platform animation's fraction, which getInterpolatedProgress then reads back
        // through its interpolator.
        animation.setFraction(progress);
    }
}
