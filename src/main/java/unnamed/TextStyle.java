/*
 * Wraps a Material TextAppearance in two steps: the measure state sets typeface and size, and the
 * draw state adds the painting details. A font that is still loading is handed to the callback
 * instead of being applied at once.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * A text appearance applied to a paint: first what sizes the text, then how it is drawn.
 */
public final class TextStyle {
    public final TextAppearance appearance;

    public TextStyle(TextAppearance appearance) {
        this.appearance = appearance;
    }

    /** Applies typeface and size; a font still loading is reported to callback. */
    public final void applyMeasureState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        // Use this when only size matters, for example while measuring; the draw state is needed
        // before painting.
        appearance.updateMeasureState(context, paint, callback);
    }

    /** Applies the measure state plus colour, links and shadow for the paint's drawable state. */
    public final void applyDrawState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        appearance.updateDrawState(context, paint, callback);
    }
}
