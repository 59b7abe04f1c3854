/*
 * Forwards drawing, bounds, alpha and colour filter to the wrapped drawable, and routes that
 * drawable's invalidate and schedule requests through callback.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws through a wrapped drawable; the wrapped drawable's callbacks come back through callback.
 */
public class AnimatedDrawable extends Drawable {
    public Drawable wrappedDrawable;
    /**
     * Field initialisers run before the constructor body, so callback already exists when it is
     * set on the wrapped drawable.
     */
    public final Drawable.Callback callback = new DrawableCallbackForwarder(this);

    public AnimatedDrawable(Drawable drawable) {
        wrappedDrawable = drawable;
        // A null drawable gets no callback.
        if (drawable != null) {
            drawable.setCallback(callback);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the wrapped drawable's bounds equal to this one's.
        wrappedDrawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // With no wrapped drawable the result is TRANSPARENT.
        return wrappedDrawable != null ? wrappedDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
