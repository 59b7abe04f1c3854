/*
 * Plain holder of shape children, parent, an int matrix and size.
 */
package unnamed;

public final class TrackLayoutState {
  public ShapeModel[] children; public ShapeModel parent; public int[][] matrix; public int size;
}
