package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A drawable filled with the outline of a shape appearance.
 */
public class SheetCallback extends MaterialShapeDrawable {
    public SheetCallback(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }
}
