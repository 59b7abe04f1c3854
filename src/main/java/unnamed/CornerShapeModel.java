package unnamed;

/**
 * Mutable builder. build() copies references, so each part object is shared by the builder and
 * every model built from it.
 */
public final class CornerShapeModel {

  /** The shape of the top-left corner. */
  public BaseRequest topLeftCorner;

  /** The shape of the top-right corner */
  public BaseRequest topRightCorner;

  /** The shape of the bottom-right corner. */
  public BaseRequest bottomRightCorner;

  /** The shape of the bottom-left corner. */
  public BaseRequest bottomLeftCorner;

  /** The shape of the top edge. */
  public EdgeShape topEdge;

  /** The shape of the right edge. */
  public EdgeShape rightEdge;

  /** The shape of the bottom edge. */
  public EdgeShape bottomEdge;

  /** The shape of the left edge. */
  public EdgeShape leftEdge;

  /** The size of the top-left corner. */
  public CornerSize topLeftCornerSize;

  /** The size of the top-right corner */
  public CornerSize topRightCornerSize;

  /** The size of the bottom-right corner. */
  public CornerSize bottomRightCornerSize;

  /** The size of the bottom-left corner. */
  public CornerSize bottomLeftCornerSize;

  /** Initializes the corner shape builder. */
  public CornerShapeModel() {
    // By default every corner uses an arc treatment, every edge a zero size and every corner size
    // a zero value.
    topLeftCorner = new ArcCornerTreatment();
    topRightCorner = new ArcCornerTreatment();
    bottomRightCorner = new ArcCornerTreatment();
    bottomLeftCorner = new ArcCornerTreatment();

    // Edges are typed as EdgeShape but hold FixedCornerSize instances, both here and in
    // setAllEdgeSizes.
    topEdge = new FixedCornerSize(0.0f);
    rightEdge = new FixedCornerSize(0.0f);
    bottomEdge = new FixedCornerSize(0.0f);
    leftEdge = new FixedCornerSize(0.0f);

    topLeftCornerSize = new FixedCornerSize(0.0f);
    topRightCornerSize = new FixedCornerSize(0.0f);
    bottomRightCornerSize = new FixedCornerSize(0.0f);
    bottomLeftCornerSize = new FixedCornerSize(0.0f);
  }

  /** Builds a shape appearance model using the specificed attributes. */
  public final ShapeAppearanceModel build() {
    ShapeAppearanceModel model = new ShapeAppearanceModel(0);

    // After the int constructor, parts never set are copied as null.
    model.topLeftCorner = topLeftCorner;
    model.topRightCorner = topRightCorner;
    model.bottomRightCorner = bottomRightCorner;
    model.bottomLeftCorner = bottomLeftCorner;

    model.topEdge = topEdge;
    model.rightEdge = rightEdge;
    model.bottomEdge = bottomEdge;
    model.leftEdge = leftEdge;

    model.topLeftCornerSize = topLeftCornerSize;
    model.topRightCornerSize = topRightCornerSize;
    model.bottomRightCornerSize = bottomRightCornerSize;
    model.bottomLeftCornerSize = bottomLeftCornerSize;
    return model;
  }

  /**
   * Each edge gets a new object rather than being changed in place, so models built earlier keep
   * their old edges.
   */
  public final void setAllEdgeSizes(float size) {
    topEdge = new FixedCornerSize(size);
    rightEdge = new FixedCornerSize(size);
    bottomEdge = new FixedCornerSize(size);
    leftEdge = new FixedCornerSize(size);
  }

  /** Creates a builder with every part left unset. */
  public CornerShapeModel(int variant) {}
}
