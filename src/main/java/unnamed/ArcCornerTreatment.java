package unnamed;

public final class ArcCornerTreatment extends BaseRequest {

  public final void getCornerPath(OutlinePath shapePath, float size, float interpolation) {
    shapePath.reset(interpolation * size, 180.0f, 90.0f);
    // The radius is interpolation times size. For example, 0.5 and 8 give radius 4 and diameter
    // 8.
    float diameter = 2.0f * interpolation * size;
    // Quarter arc starting at 180 degrees and sweeping 90 degrees.
    PathArcOperation arc = new PathArcOperation(0.0f, 0.0f, diameter, diameter);
    arc.startAngle = 180.0f;
    arc.sweepAngle = 90.0f;
    shapePath.operations.add(arc);

    ArcShadowOperation shadow = new ArcShadowOperation(arc);
    shapePath.addConnectingShadow(180.0f);
    shapePath.shadowOperations.add(shadow);
    shapePath.shadowAngle = 270.0f;
    float center = (0.0f + diameter) * 0.5f;
    float radius = (diameter - 0.0f) / 2f;
    // The path ends at the arc's 270 degree point.
    shapePath.endX = (float) Math.cos(Math.toRadians(270.0)) * radius + center;
    shapePath.endY = radius * (float) Math.sin(Math.toRadians(270.0)) + center;
  }
}
