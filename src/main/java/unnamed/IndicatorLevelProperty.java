/*
 * Lets a dynamic animation drive a drawable through one float. In mode 0, setValue stores value /
 * 10000 as the active indicator's end fraction and, when the spec has the wavy effect, switches
 * the wave amplitude on or off by starting or reversing one shared 500 ms animator whose frames go
 * to an AnimatorUpdateDispatcher. getValue reads the end fraction back on the same scale, so an
 * animation resumes from where the indicator is. Other modes pass the value through the drawable's
 * integer level.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.motion.MotionUtils;
import com.oops.wheelhub.R;

/**
 * Adapts a drawable value for animation. In mode 0 the value is a determinate progress drawable's
 * level on a 0 to 10000 scale. Other modes use the drawable's own level as the value. The
 * no-argument constructor fixes mode at 0.
 */
public final class IndicatorLevelProperty extends FloatPropertyCompat<Drawable> {
    /**
     * Selects the setValue and getValue branch; 0 means determinate progress.
     */
    public final int mode;

    public IndicatorLevelProperty() {
        super("indicatorLevel");
        this.mode = 0;
    }

    @Override
    public final void setValue(Drawable drawable, float value) {
        switch (this.mode) {
            case 0:
                // In mode 0 the drawable must be a DeterminateProgressDrawable, otherwise the cast
                // throws ClassCastException.
                DeterminateProgressDrawable progressDrawable = (DeterminateProgressDrawable) drawable;
                // value is on a 0 to 10000 scale, so 2500 gives an endFraction of 0.25.
                progressDrawable.activeIndicator.endFraction = value / 10000.0f;
                // Asks for a redraw so the new end fraction shows.
                progressDrawable.invalidateSelf();
                // The cast truncates toward zero, so 999.9 becomes 999; the wave range test uses
                // this truncated value, not endFraction.
                int level = (int) value;
                ProgressSpec spec = progressDrawable.spec;
                // When the spec reports no wavy effect, the amplitude state is left untouched.
                if (spec.hasWavyEffect(true)) {
                    Context context = progressDrawable.context;
                    // The amplitude animator and both interpolators are built once, on the first
                    // wavy update, and reused afterwards.
                    if (progressDrawable.amplitudeAnimator == null) {
                        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
                        // The theme's standard easing is kept for ramping the wave in and its
                        // emphasized-accelerate easing for ramping out, with linear as the
                        // fallback when the theme does not resolve the attribute.
                        progressDrawable.amplitudeOnInterpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingStandardInterpolator, linearInterpolator);
                        progressDrawable.amplitudeOffInterpolator = MotionUtils.resolveThemeInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, linearInterpolator);
                        progressDrawable.amplitudeAnimator = new ValueAnimator();
                        progressDrawable.amplitudeAnimator.setDuration(500L);
                        progressDrawable.amplitudeAnimator.setFloatValues(0.0f, 1.0f);
                        // In ValueAnimator a null interpolator means linear progress.
                        progressDrawable.amplitudeAnimator.setInterpolator(null);
                        // Each frame of the ramp is passed to AnimatorUpdateDispatcher with this
                        // drawable.
                        progressDrawable.amplitudeAnimator.addUpdateListener(new AnimatorUpdateDispatcher(progressDrawable));
                    }
                    float truncatedLevel = level;
                    // The wave is on only while the truncated value lies in the ramp range scaled
                    // by 10000. A range of 0.1 to 0.9 turns it on for values 1000 through 9000.
                    float targetAmplitude = (truncatedLevel >= spec.waveRampMin * 10000.0f && truncatedLevel <= spec.waveRampMax * 10000.0f) ? 1.0f : 0.0f;
                    // Holds the last target chosen, so an unchanged target does not restart the
                    // ramp on every frame.
                    float currentTarget = progressDrawable.targetAmplitudeFraction;
                    ValueAnimator valueAnimator = progressDrawable.amplitudeAnimator;
                    // When the target changes, a running ramp is cancelled. The ramp then plays
                    // forward to fade in or in reverse to fade out.
                    if (targetAmplitude != currentTarget) {
                        if (valueAnimator.isRunning()) {
                            progressDrawable.amplitudeAnimator.cancel();
                        }
                        progressDrawable.targetAmplitudeFraction = targetAmplitude;
                        // start plays the ramp from 0 to 1, reverse from 1 to 0; the matching
                        // interpolator is stored first so it is in place for the ramp's frames.
                        if (targetAmplitude == 1.0f) {
                            progressDrawable.amplitudeInterpolator = progressDrawable.amplitudeOnInterpolator;
                            progressDrawable.amplitudeAnimator.start();
                        } else {
                            progressDrawable.amplitudeInterpolator = progressDrawable.amplitudeOffInterpolator;
                            progressDrawable.amplitudeAnimator.reverse();
                        }
                    } else if (!valueAnimator.isRunning()) {
                        progressDrawable.activeIndicator.amplitudeFraction = targetAmplitude;
                        progressDrawable.invalidateSelf();
                    }
                }
                break;
            default:
                // The level is truncated to int, since Drawable.setLevel takes an int; what a
                // level means is up to the drawable.
                drawable.setLevel((int) value);
                break;
        }
    }

    @Override
    public final float getValue(Drawable drawable) {
        switch (this.mode) {
            case 0:
                // Inverse of setValue: endFraction scaled back to the 0 to 10000 range.
                return ((DeterminateProgressDrawable) drawable).activeIndicator.endFraction * 10000.0f;
            default:
                // getLevel is an int, so a value set as 12.7 reads back as 12.
                return drawable.getLevel();
        }
    }
}
