/*
 * Draws the compat shadow for one arc of a shape outline by copying the arc's edges into a RectF
 * and handing them, with the start and sweep angles, to ShadowRenderer.drawCornerShadow.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.android.material.shadow.ShadowRenderer;

/**
 * The compat shadow of an arc of the outline: a corner shadow over the arc's bounds and angles.
 */
public final class ArcShadowOperation extends ShadowCompatOperation {
    public final PathArcOperation arc;

    public ArcShadowOperation(PathArcOperation arc) {
        this.arc = arc;
    }

    @Override
    public final void draw(Matrix transform, ShadowRenderer renderer, int shadowElevation, Canvas canvas) {
        // A fresh RectF is built from the arc's current edges on every draw.
        RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
        renderer.drawCornerShadow(canvas, transform, bounds, shadowElevation, arc.startAngle, arc.sweepAngle);
    }
}
