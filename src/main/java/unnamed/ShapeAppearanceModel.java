/*
 * Holds the twelve parts of an outline shape and derives new models instead of editing one. Models
 * come from a CornerShapeModel builder, or from builder() reading a ShapeAppearance style.
 * withCornerSize also gives a new model: it copies an existing one and replaces only the four
 * sizes. Corner sizes read from a style are resolved to fixed pixel sizes.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.TypedValue;

import com.oops.wheelhub.R;

/**
 * The shape of a view's outline: a treatment and a size for each corner and a treatment for each
 * edge. Models are built with CornerShapeModel and never changed once built.
 */
public final class ShapeAppearanceModel {
    /**
     * Corner treatments run clockwise from top left; the edges and sizes below follow the same
     * order.
     */
    public BaseRequest topLeftCorner;
    public BaseRequest topRightCorner;
    public BaseRequest bottomRightCorner;
    public BaseRequest bottomLeftCorner;
    public EdgeShape topEdge;
    public EdgeShape rightEdge;
    public EdgeShape bottomEdge;
    public EdgeShape leftEdge;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;

    /** A model of rounded corners of size 0 and plain edges. */
    public ShapeAppearanceModel() {
        // Delegates to the copy constructor with a freshly built default builder result.
        this(new CornerShapeModel().build());
    }

    /** A model with every part unset, for a builder to fill. */
    public ShapeAppearanceModel(int variant) {
    }

    /**
     * Copies references only, so the copy shares every part object with its source.
     */
    private ShapeAppearanceModel(ShapeAppearanceModel other) {
        topLeftCorner = other.topLeftCorner;
        topRightCorner = other.topRightCorner;
        bottomRightCorner = other.bottomRightCorner;
        bottomLeftCorner = other.bottomLeftCorner;
        topEdge = other.topEdge;
        rightEdge = other.rightEdge;
        bottomEdge = other.bottomEdge;
        leftEdge = other.leftEdge;
        topLeftCornerSize = other.topLeftCornerSize;
        topRightCornerSize = other.topRightCornerSize;
        bottomRightCornerSize = other.bottomRightCornerSize;
        bottomLeftCornerSize = other.bottomLeftCornerSize;
    }

    /**
     * A builder from a ShapeAppearance style: cornerSize sets every corner, a per-corner size
     * overrides it, and corners without a pixel size get defaultCornerSize.
     */
    public static CornerShapeModel builder(TypedArray attributes, CornerSize defaultCornerSize) {
        // The overall size falls back to defaultCornerSize and then serves as the fallback for
        // each corner. With cornerSize 8dp and cornerSizeTopLeft 16dp at density 2, top left
        // becomes 32 px and the other three 16 px.
        CornerSize size = cornerSizeOf(attributes, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
        CornerShapeModel builder = new CornerShapeModel();
        builder.topLeftCornerSize = cornerSizeOf(attributes, R.styleable.ShapeAppearance_cornerSizeTopLeft, size);
        builder.topRightCornerSize = cornerSizeOf(attributes, R.styleable.ShapeAppearance_cornerSizeTopRight, size);
        builder.bottomRightCornerSize =
                cornerSizeOf(attributes, R.styleable.ShapeAppearance_cornerSizeBottomRight, size);
        builder.bottomLeftCornerSize =
                cornerSizeOf(attributes, R.styleable.ShapeAppearance_cornerSizeBottomLeft, size);
        // The array is recycled here, so callers must not read it after this call.
        attributes.recycle();
        return builder;
    }

    private static CornerSize cornerSizeOf(TypedArray attributes, int index, CornerSize defaultValue) {
        TypedValue value = attributes.peekValue(index);
        // Only dimension values count; a missing attribute or any other type, such as a fraction,
        // gives the default.
        if (value == null || value.type != TypedValue.TYPE_DIMENSION) {
            return defaultValue;
        }
        // Converts to whole pixels using the resources' display metrics.
        return new FixedCornerSize(TypedValue.complexToDimensionPixelSize(value.data,
                attributes.getResources().getDisplayMetrics()));
    }

    /** This model with every corner of the given pixel size. */
    public final ShapeAppearanceModel withCornerSize(float cornerSize) {
        // The receiver stays unchanged; the copy keeps its treatments and edges and gets new
        // sizes.
        ShapeAppearanceModel model = new ShapeAppearanceModel(this);
        model.topLeftCornerSize = new FixedCornerSize(cornerSize);
        model.topRightCornerSize = new FixedCornerSize(cornerSize);
        model.bottomRightCornerSize = new FixedCornerSize(cornerSize);
        model.bottomLeftCornerSize = new FixedCornerSize(cornerSize);
        return model;
    }
}
