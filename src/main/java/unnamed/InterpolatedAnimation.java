/*
 * Animation state whose raw progress is set from outside and read back through an optional
 * interpolator; the type mask and duration are fixed at construction.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation {
    public float progress;
    public final int typeMask;
    public final Interpolator interpolator;
    public final long durationMs;

    public InterpolatedAnimation(int typeMask, Interpolator interpolator, long durationMs) {
        this.typeMask = typeMask;
        this.interpolator = interpolator;
        this.durationMs = durationMs;
    }

    public float getTotalRange() {
        return 1.0f;
    }

    public long getDuration() {
        return this.durationMs;
    }

    public float getInterpolatedProgress() {
        float progress = this.progress;
        TimeInterpolator timeInterpolator = this.interpolator;
        // A null interpolator means linear, so raw progress is returned unchanged and 0.25 stays
        // 0.25.
        return timeInterpolator != null ? timeInterpolator.getInterpolation(progress) : progress;
    }

    public int getTypeMask() {
        return this.typeMask;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
