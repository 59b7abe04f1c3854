/*
 * Abstract step of a compat shadow; subclasses draw their part given a transform, a
 * ShadowRenderer, the elevation and the canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

/**
 * One piece of an outline's compat shadow, drawn with the shadow renderer under a transform.
 */
public abstract class ShadowCompatOperation {
    public abstract void draw(Matrix transform, ShadowRenderer renderer, int shadowElevation, Canvas canvas);
}
