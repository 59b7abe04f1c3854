/*
 * Passes font-load results on to a text label. A late or failed load marks the label for relayout
 * and asks its owner to restyle, if the owner can still be reached.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Told when a label's font finishes loading: the label's size is stale and its owner relays out.
 * Fonts resolved at once need nothing, as the label was measured with them.
 */
public final class PaintCallback extends TextAppearanceFontCallback {
    public final TextLabel label;

    public PaintCallback(TextLabel label) {
        this.label = label;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // A font that resolved at once is ignored here.
        if (!fontResolvedSynchronously) {
            fontChanged();
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        fontChanged();
    }

    private void fontChanged() {
        // The flag is set before the owner is told, so the owner's restyle sees that the size is
        // stale.
        label.needsLayout = true;
        StatefulView owner = (StatefulView) label.ownerRef.get();
        // ownerRef may no longer hold the owner. In that case only the flag is set.
        if (owner != null) {
            owner.onTextStyleChanged();
        }
    }
}
