/*
 * Draws the inherited material shape with the state's bounds rectangle excluded, and hands out
 * that same state as its constant state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A shape drawable with a rectangle cut out of it, the shape and the rectangle held by its state.
 */
public final class CutoutShapeDrawable extends MaterialShapeDrawable {
    public RectDrawableState drawableState;

    public CutoutShapeDrawable(RectDrawableState drawableState) {
        super(drawableState.shapeAppearance);
        this.drawableState = drawableState;
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return drawableState;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the clip, so it does not affect later drawing on the same
        // canvas.
        canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // clipOutRect exists from API 26; older versions get the same clip through a
            // DIFFERENCE op.
            canvas.clipOutRect(drawableState.bounds);
        } else {
            canvas.clipRect(drawableState.bounds, Region.Op.DIFFERENCE);
        }
        super.draw(canvas);
        canvas.restore();
    }
}
