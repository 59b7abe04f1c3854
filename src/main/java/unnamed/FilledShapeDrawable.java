/*
 * Material shape drawable created directly from a ShapeAppearanceModel, which gives its outline
 * and corners.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A drawable filled with the outline of a shape appearance.
 */
public class FilledShapeDrawable extends MaterialShapeDrawable {
    public FilledShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }
}
