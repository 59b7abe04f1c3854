/*
 * Adds a straight line to a path in local coordinates by undoing the given matrix, drawing to
 * lastX/lastY, then reapplying the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathSegment extends PathOperation {
    public float lastX;
    public float lastY;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix inverse = this.transformMatrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.lastX, this.lastY);
        path.transform(matrix);
    }
}
