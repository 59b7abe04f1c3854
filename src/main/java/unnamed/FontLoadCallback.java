/*
 * Receives the result of a font load and hands a typeface to the TextAppearanceController held in
 * owner.target: the loaded typeface on success, or the fallback given at construction on failure.
 * Either way, recalculate(false) runs only when applyTypeface returns true. Once cancelled is set,
 * both callbacks do nothing.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontLoadCallback extends TextAppearanceFontCallback {

    /**
     * Nothing in this class sets the flag, so other code must set it to stop later callbacks.
     */
    public boolean cancelled;

    public final Typeface fallbackTypeface;

    public final MultiTaskHandler owner;

    public FontLoadCallback(MultiTaskHandler multiTaskHandler, Typeface typeface) {
        this.fallbackTypeface = typeface;
        this.owner = multiTaskHandler;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        if (!this.cancelled) {
            // owner.target must hold a TextAppearanceController, or this cast throws
            // ClassCastException.
            TextAppearanceController textAppearanceController = (TextAppearanceController) this.owner.target;
            if (textAppearanceController.applyTypeface(this.fallbackTypeface)) {
                textAppearanceController.recalculate(false);
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        if (!this.cancelled) {
            TextAppearanceController textAppearanceController = (TextAppearanceController) this.owner.target;
            if (textAppearanceController.applyTypeface(typeface)) {
                textAppearanceController.recalculate(false);
            }
        }
    }
}
