package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LinePathSegment extends PathOperation {
    public float lastX;
    public float lastY;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix matrix2 = this.transformMatrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.lastX, this.lastY);
        path.transform(matrix);
    }
}
