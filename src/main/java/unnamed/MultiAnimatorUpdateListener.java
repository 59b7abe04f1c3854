/*
 * One animator update listener serves four animations, selected by kind, and each reads the
 * animator's current Float value. Kind 0 sets a shape's interpolation, kind 1 fades a fast
 * scroller, kind 2 sets a collapsing-text expansion fraction, and any other kind scales a
 * TextView. target must have the type its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final Object target;

    public MultiAnimatorUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                MaterialShapeDrawable shape = (MaterialShapeDrawable) target;
                // A null shape target is ignored.
                if (shape != null) {
                    shape.setInterpolation(floatValue);
                    return;
                }
                return;
            case 1:
                // The 0 to 1 value is scaled to a 0 to 255 alpha and truncated, so 0.5 gives 127.
                // Invalidating the RecyclerView then redraws both drawables.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255);
                FastScroller views = (FastScroller) target;
                views.thumbDrawable.setAlpha(alpha);
                views.trackDrawable.setAlpha(alpha);
                views.recyclerView.invalidate();
                return;
            case 2:
                ((CollapsingTextHelper) target).setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Every kind other than 0 to 2 scales the target equally on both axes.
                float scale = (Float) valueAnimator.getAnimatedValue();
                View view = (TextView) target;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
        }
    }
}
