package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The shape model a rectangle drawable or a track layout is built from.
 */
public class ShapeModel extends ShapeAppearanceModel {
}
