package unnamed;

/**
 * What a shape's edge is drawn with; the builder's default edges are plain sizes.
 */
public interface EdgeShape {
}
