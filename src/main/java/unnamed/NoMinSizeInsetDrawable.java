/*
 * Insets a drawable like InsetDrawable but reports -1 as its minimum width and height. Its
 * getPadding returns false without writing to the given rect.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class NoMinSizeInsetDrawable extends InsetDrawable {
    public NoMinSizeInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }
}
