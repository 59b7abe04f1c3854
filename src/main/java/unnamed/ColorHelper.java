/*
 * Replaces the alpha of packed colours through ColorUtils.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic on packed ARGB ints.
 */
public final class ColorHelper {
    /** The colour with its alpha replaced by alpha (0-255). */
    public static int withAlpha(int color, int alpha) {
        // For example, 0xFFFF0000 with alpha 128 gives 0x80FF0000. ColorUtils throws for an alpha
        // outside 0-255.
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
