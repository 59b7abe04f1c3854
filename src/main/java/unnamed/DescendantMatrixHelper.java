/*
 * Builds the matrix that maps a descendant view's local coordinates into a CoordinatorLayout's
 * coordinate system by walking up the parent chain. Two thread-local slots are declared for
 * holding matrices.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantMatrixHelper {

    public static final ThreadLocal matrix = new ThreadLocal<>();
    public static final ThreadLocal matrix2 = new ThreadLocal<>();

    /**
     * Ancestors are applied first through recursion, which stops at the layout or at a parent that
     * is not a View. Each level then subtracts its parent's scroll, translates by the view's left
     * and top, and appends any non-identity view transform. A view at left 10 inside a parent
     * scrolled by 4 gains a net x offset of 6. Since only pre-multiplication is used, whatever
     * outMatrix already holds stays the outermost transform.
     */
    public static void transformMatrix(CoordinatorLayout layout, View view, Matrix outMatrix) {
        //Logic to transform descendant view's matrix to parent coordinate system
        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != layout) {
            View parentView = (View) parent;
            transformMatrix(layout, parentView, outMatrix);
            outMatrix.preTranslate((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
        }
        outMatrix.preTranslate((float) view.getLeft(), (float) view.getTop());
        if (!view.getMatrix().isIdentity()) {
            outMatrix.preConcat(view.getMatrix());
        }
    }
}
