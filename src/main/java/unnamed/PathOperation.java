/*
 * Base type for the outline steps. Each subclass adds itself to a path through applyToPath and can
 * reuse the per-instance matrix instead of allocating one on each call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of an outline path, given in its own coordinates and appended to a path through the
 * outline's transform.
 */
public abstract class PathOperation {
    /** Scratch matrix each operation inverts the transform into. */
    public final Matrix transformMatrix = new Matrix();

    /**
     * The transform maps local coordinates into the path's space. Implementations add to the path
     * in place.
     */
    public abstract void applyToPath(Matrix transform, Path path);
}
