/*
 * Computes a corner's size from the bounds the shape is drawn in.
 */
package unnamed;

import android.graphics.RectF;

/**
 * The size of a shape's corner, possibly depending on the shape's bounds.
 */
public interface CornerSize extends EdgeShape {
    float getCornerSize(RectF bounds);
}
