package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.ArrayList;

/**
 * Every child is drawn with this group's matrix rather than parentMatrix. Each child must be a
 * ShadowCompatOperation or the cast throws.
 */
public final class PathGroupDrawable extends ShadowCompatOperation {

    public final ArrayList children;

    public final Matrix matrix;

    public PathGroupDrawable(ArrayList children, Matrix matrix) {
        this.children = children;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix parentMatrix, ShadowRenderer renderer, int alpha, Canvas canvas) {
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ((ShadowCompatOperation) children.get(i)).draw(matrix, renderer, alpha, canvas);
        }
    }
}
