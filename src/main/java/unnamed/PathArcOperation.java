/*
 * Adds an elliptical arc, bounded by a rectangle in the operation's own coordinates, to an outline
 * path that lives in the transformed space.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class PathArcOperation extends PathOperation{

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * These angles are in degrees, as Path.arcTo takes them, with 0 at the positive x axis. They
     * are set after construction.
     */
    public float startAngle;
    public float sweepAngle;

    public PathArcOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Only one instance exists, so concurrent calls from different threads would overwrite each
     * other's bounds.
     */
    public static final RectF tempRect = new RectF();

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The arc bounds are in local coordinates. The path is moved into local space, the arc is
        // appended there, then the path is moved back. Changing this order would misplace the arc.
        Matrix localMatrix = this.transformMatrix;
        matrix.invert(localMatrix);
        path.transform(localMatrix);

        // tempRect is static and shared by all instances, and is refilled on every call.
        tempRect.set(this.left, this.top, this.right, this.bottom);
        // forceMoveTo is false, so the arc joins the path's current point with a line instead of
        // starting a new contour.
        path.arcTo(tempRect, this.startAngle, this.sweepAngle, false);

        path.transform(matrix);
    }
}
