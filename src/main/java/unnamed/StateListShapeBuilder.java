/*
 * Plain holder; entry i of stateSpecs and entry i of shapes belong to the same item.
 */
package unnamed;

/**
 * The items of a shape selector read so far: their state specs and shapes, in XML order, and the
 * default shape.
 */
public final class StateListShapeBuilder {
    public int stateCount;
    public ShapeAppearanceModel defaultShape;
    public int[][] stateSpecs;
    public ShapeAppearanceModel[] shapes;
}
