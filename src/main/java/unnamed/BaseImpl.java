/*
 * Adds nothing to InterpolatedAnimation; it passes the type mask, interpolator and duration
 * straight through.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Insets animation before API 30: the state lives in the InterpolatedAnimation fields.
 */
public final class BaseImpl extends InterpolatedAnimation {
    public BaseImpl(int typeMask, Interpolator interpolator, long durationMillis) {
        super(typeMask, interpolator, durationMillis);
    }
}
