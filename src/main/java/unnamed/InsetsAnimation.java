/*
 * Holds an insets animation for a type mask, interpolator and duration, choosing a platform-backed
 * or field-backed implementation once in the constructor and keeping it in impl for other code to
 * read.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class InsetsAnimation {
    public InterpolatedAnimation impl;

    public InsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // API 30 and newer wrap a platform WindowInsetsAnimation. Older releases use BaseImpl
        // with the same mask, interpolator and duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.impl = new Api30Impl(new WindowInsetsAnimation(typeMask, interpolator, durationMillis));
        } else {
            this.impl = new BaseImpl(typeMask, interpolator, durationMillis);
        }
    }
}
