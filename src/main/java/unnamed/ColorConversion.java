/*
 * Thin helpers that pass colour work to library utilities and return packed ARGB ints.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Conversions between colour spaces and blending of packed ARGB colours.
 */
public final class ColorConversion {
    /** The opaque sRGB colour of CIE XYZ coordinates on the 0-100 scale. */
    public static int argbFromXyz(float x, float y, float z) {
        // Delegates to the Material colour utilities.
        return com.google.android.material.color.utilities.ColorUtils.argbFromXyz(x, y, z);
    }

    /** The colour ratio of the way from start to end, channel by channel. */
    public static int blendColors(int start, int end, float ratio) {
        // A ratio of 0 gives start and 1 gives end. Black and white at 0.5 give 0xFF7F7F7F,
        // because each channel's 127.5 is truncated to 127.
        return ColorUtils.blendARGB(start, end, ratio);
    }
}
