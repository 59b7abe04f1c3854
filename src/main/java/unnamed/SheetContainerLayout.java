/*
 * Holds the three views of a modal sheet together with the scrim drawable and the sizing numbers
 * that the code laying out the sheet reads. The class has no layout logic of its own; it only
 * stores these values.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container of a modal sheet: the sheet with its content, the scrim behind it, and how the
 * sheet is sized (mode 1 wraps its content, at most maxSheetWidth and sheetInset from each side).
 */
public final class SheetContainerLayout extends FrameLayout {
    public final View sheetView;
    public final View scrimView;
    public final View contentView;
    /**
     * Stays null until a caller assigns it; applyTo then installs it as a view's background.
     */
    public Scrim scrimDrawable;
    /**
     * The sizing fields start at zero and are written only by callers; nothing here checks their
     * range.
     */
    public int sizingMode;
    public int sheetWidthSpec;
    public int maxSheetWidth;
    public int sheetInset;

    public SheetContainerLayout(Context context, View sheetView, View scrimView, View contentView) {
        super(context);
        this.sheetView = sheetView;
        this.scrimView = scrimView;
        this.contentView = contentView;
    }

    /** The scrim's colour, drawn as a view's background. */
    public static final class Scrim extends ColorDrawable {
        public Scrim(int color) {
            super(color);
        }

        /** Makes this the view's background, tinted through filter (none when null). */
        public void applyTo(View view, ColorFilter filter) {
            // The filter is set before the drawable becomes the background, so the first draw
            // already uses it.
            setColorFilter(filter);
            view.setBackground(this);
        }
    }
}
