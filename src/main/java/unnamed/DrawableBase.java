/*
 * Material shape drawable that reports how far its stroke reaches inside its bounds.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A shape drawable whose corners are drawn inside its stroke.
 */
public class DrawableBase extends MaterialShapeDrawable {
    /**
     * How far the stroke reaches inside the bounds: half its width.
     */
    public float getStrokeInsetLength() {
        // A stroke 4 pixels wide gives an inset of 2.0, since half the stroke lies inside.
        return getStrokeWidth() / 2f;
    }
}
