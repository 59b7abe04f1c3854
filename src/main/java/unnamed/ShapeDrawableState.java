/*
 * Base constant state for shape drawables, sharing one shape model among the drawables created
 * from it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The shared state of shape drawables: the shape they fill and the configuration changes they
 * depend on.
 */
public abstract class ShapeDrawableState extends Drawable.ConstantState {
    public final ShapeModel shapeAppearance;
    public int changingConfigurations;

    /**
     * Copies the model reference and the configuration mask, so both states share one model.
     */
    public ShapeDrawableState(ShapeDrawableState other) {
        this.shapeAppearance = other.shapeAppearance;
        this.changingConfigurations = other.changingConfigurations;
    }

    /**
     * changingConfigurations starts at 0 until a subclass sets it.
     */
    public ShapeDrawableState(ShapeModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    @Override
    public final int getChangingConfigurations() {
        return changingConfigurations;
    }
}
