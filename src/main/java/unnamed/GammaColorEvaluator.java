/*
 * Blends two packed ARGB colours for animations. Each RGB channel is decoded from 0–255 into
 * linear light with exponent 2.2, interpolated there, and re-encoded with exponent 1/2.2, while
 * alpha is interpolated directly.
 */
package unnamed;

import android.animation.TypeEvaluator;

public abstract class GammaColorEvaluator implements TypeEvaluator {
    /**
     * Interpolates two ARGB colours, blending the RGB channels in linear (gamma 2.2) space.
     */
    public static Integer blend(final float fraction, final Integer	start, final Integer end) {
        // Halfway between channel values 0 and 255 gives 0.5 in linear space, which re-encodes to
        // about 186 rather than 128.
        final float	a0 = ((start >> 24) & 0xff) / (float) 255, a1 = ((end >> 24) & 0xff) / (float) 255,
                r0 = (float) Math.pow(((start >> 16) & 0xff) / (float) 255, 2.2), g0 = (float) Math.pow(((start >> 8) & 0xff) / (float) 255, 2.2), b0 = (float) Math.pow((start & 0xff) / (float) 255, 2.2),
                r1 = (float) Math.pow(((end   >> 16) & 0xff) / (float) 255, 2.2), g1 = (float) Math.pow(((end   >> 8) & 0xff) / (float) 255, 2.2), b1 = (float) Math.pow((end & 0xff) / (float) 255, 2.2);
        final float	r = (float) Math.pow((r1 - r0) * fraction + r0, 1 / 2.2) * 255,
                g = (float) Math.pow((g1 - g0) * fraction + g0, 1 / 2.2) * 255,
                b = (float) Math.pow((b1 - b0) * fraction + b0, 1 / 2.2) * 255;

        // Each channel is rounded before it is shifted into its byte.
        return Math.round(((a1 - a0) * fraction + a0) * 255) << 24 | Math.round(r) << 16
                | Math.round(g) << 8 | Math.round(b);
    }
}
