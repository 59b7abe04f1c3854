package unnamed;

public final class ArcCornerTreatment extends BaseRequest {

  public final void getCornerPath(OutlinePath shapePath, float angle, float interpolation) {
    shapePath.reset((float) (interpolation * angle), 180.0f, 90.0f);
    // The radius is interpolation times angle. For example, 0.5 and 8 give radius 4 and diameter
    // 8.
    float diameter = 2.0f * interpolation * angle;
    // Quarter arc starting at 180 degrees and sweeping 90 degrees.
    ArcPathOperation2 arcPathOperation = new ArcPathOperation2(0.0f, 0.0f, diameter, diameter);
    arcPathOperation.startAngle = 180.0f;
    arcPathOperation.sweepAngle = 90.0f;
    shapePath.operations.add(arcPathOperation);

    ArcPathOperation pathOperation = new ArcPathOperation(arcPathOperation);
    shapePath.addConnectingShadow(180.0f);
    shapePath.shadowOperations.add(pathOperation);
    shapePath.shadowAngle = 270.0f;
    float center = (0.0f + diameter) * 0.5f;
    float radius = (diameter - 0.0f) / 2f;
    // The path ends at the arc's 270 degree point.
    shapePath.endX = (float) Math.cos(Math.toRadians(270.0)) * radius + center;
    shapePath.endY = radius * (float) Math.sin(Math.toRadians(270.0)) + center;
  }
}
