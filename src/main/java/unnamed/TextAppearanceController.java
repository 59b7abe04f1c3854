/*
 * Applies a font that loads later to the text and lays the text out again, optionally by force.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A text renderer whose typeface arrives later: applies it and lays the text out again.
 */
public interface TextAppearanceController {
    /** True when the typeface differs from the one in use and was applied. */
    boolean applyTypeface(Typeface typeface);

    void recalculate(boolean force);
}
