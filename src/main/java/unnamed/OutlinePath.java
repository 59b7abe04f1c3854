/*
 * Tracks the end point and shadow direction reached while an outline is built, keeping path and
 * shadow operations in two lists that reset empties. addConnectingShadow draws from the current
 * point and angle, so the end point and shadowAngle must be current when it is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape outline being built from path operations, with the compat-shadow operations that follow
 * it and the point and shadow angle it has reached.
 */
public final class OutlinePath {
    public final List operations = new ArrayList();
    public final List shadowOperations = new ArrayList();
    public float endX;
    public float endY;
    public float shadowAngle;
    public float endShadowAngle;

    /** Starts over at (0, startY), the shadow sweeping shadowSweepAngle from shadowStartAngle. */
    public final void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        endX = 0.0f;
        endY = startY;
        shadowAngle = shadowStartAngle;
        // Modulo keeps the end angle within one turn: start 270 with sweep 180 gives 90.
        endShadowAngle = (shadowStartAngle + shadowSweepAngle) % 360.0f;
        operations.clear();
        shadowOperations.clear();
    }

    /**
     * Fills the turn from the current shadow angle to nextShadowAngle with a corner shadow at the
     * current point; turns of more than 180 degrees are concave and get none.
     */
    public final void addConnectingShadow(float nextShadowAngle) {
        if (shadowAngle == nextShadowAngle) {
            return;
        }
        // Adding 360 first keeps the sweep positive: from 270 to 0 gives (0 - 270 + 360) % 360 =
        // 90.
        float sweep = ((nextShadowAngle - shadowAngle) + 360.0f) % 360.0f;
        if (sweep > 180.0f) {
            return;
        }
        // A zero-size arc at the end point; only its angles give the shadow its extent.
        PathArcOperation arc = new PathArcOperation(endX, endY, endX, endY);
        arc.startAngle = shadowAngle;
        arc.sweepAngle = sweep;
        shadowOperations.add(new ArcShadowOperation(arc));
        shadowAngle = nextShadowAngle;
    }
}
