package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable base that keeps its bounds rectangle in a RectDrawableState. setRect only changes the
 * bounds and calls invalidateSelf when a coordinate differs.
 */
public abstract class RectDrawable extends FilledShapeDrawable {

	public static final int DEFAULT_FLAGS = 0;
	public RectDrawableState state;

	/**
	 * Builds a new state from the current one, so this drawable stops sharing its state object
	 * with others.
	 */
	@Override
	public final Drawable mutate() {
		this.state = new RectDrawableState(this.state);
		return this;
	}

	public final void setRect(float left, float top, float right, float bottom) {
		RectF rectF = this.state.bounds;
		// An identical rectangle returns early and skips a needless redraw.
		if (left == rectF.left) {
			if (top == rectF.top) {
				if (right == rectF.right) {
					if (bottom == rectF.bottom) {
						return;
					}
				}
			}
		}
		rectF.set(left, top, right, bottom);
		invalidateSelf();
	}

	public RectDrawable(ShapeModel model) {
		super(model);
	}
}
