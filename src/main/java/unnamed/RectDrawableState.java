/*
 * A shape drawable state that also holds a rectangle. The rectangle object is shared between
 * copied states and the drawables made from them.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawableState extends ShapeDrawableState {
    public final RectF bounds;

    public RectDrawableState(RectDrawableState other) {
        super(other);
        // The copy shares the same RectF instance, so changing one state's bounds changes the
        // other's.
        this.bounds = other.bounds;
    }

    @Override
    public final Drawable newDrawable() {
        CutoutShapeDrawable drawable = new CutoutShapeDrawable(this);
        // Every drawable created here shares this state object rather than a copy of it.
        drawable.drawableState = this;
        // Invalidating makes the new drawable redraw using the state that was just assigned.
        drawable.invalidateSelf();
        return drawable;
    }

    public RectDrawableState(ShapeModel shapeAppearance, RectF rectF) {
        super(shapeAppearance);
        // The caller's RectF is kept by reference, so later changes to it move these bounds.
        this.bounds = rectF;
    }
}
