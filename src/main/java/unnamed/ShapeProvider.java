/*
 * Supplies a shape for each view state, a default shape, and copies with a given corner size.
 */
package unnamed;

/**
 * A shape that may depend on the view's state.
 */
public interface ShapeProvider {
    ShapeAppearanceModel withCornerSize(float cornerSize);

    ShapeAppearanceModel getForState(int[] stateSet);

    ShapeAppearanceModel[] getShapes();

    ShapeAppearanceModel getDefaultShape();

    boolean isStateful();
}
