/*
 * Holds what a determinate progress drawable shares: the context, the spec, one ActiveIndicator
 * for the drawn span, and the animator and interpolators for the wave amplitude. The class is
 * abstract and draws nothing itself, so subclasses do the drawing from this state.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A determinate progress drawable: its active indicator spans the track up to endFraction, and for
 * the wavy style its wave amplitude ramps on and off with the amplitude animator.
 */
public abstract class DeterminateProgressDrawable extends Drawable {
    public final Context context;
    public final ProgressSpec spec;
    /**
     * Created once and final, so subclasses update its fields in place instead of replacing it.
     */
    public final ActiveIndicator activeIndicator = new ActiveIndicator();
    public ValueAnimator amplitudeAnimator;
    public TimeInterpolator amplitudeInterpolator;
    public TimeInterpolator amplitudeOnInterpolator;
    public TimeInterpolator amplitudeOffInterpolator;
    public float targetAmplitudeFraction;

    public DeterminateProgressDrawable(Context context, ProgressSpec spec) {
        this.context = context;
        this.spec = spec;
    }

    /** The drawn part of the track and the share of the full wave amplitude it is drawn with. */
    public static final class ActiveIndicator {
        public float endFraction;
        public float amplitudeFraction;
    }
}
