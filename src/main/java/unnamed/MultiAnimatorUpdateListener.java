package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * One update listener for several animations. kind decides how target is cast, so pairing a kind
 * with the wrong target type throws ClassCastException.
 */
public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final Object activity;

    public MultiAnimatorUpdateListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object target = this.activity;
        switch (kind) {
            case 0:
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                MaterialShapeDrawable bottomSheetCallback = (MaterialShapeDrawable) target;
                if (bottomSheetCallback != null) {
                    bottomSheetCallback.setInterpolation(floatValue);
                    return;
                }
                return;
            case 1:
                // Scales the 0–1 animated value to an alpha of 0–255, truncating, so 0.5 gives
                // 127.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * ((float) 255));
                FastScroller viewsForTransition = (FastScroller) target;
                viewsForTransition.thumbDrawable.setAlpha(alpha);
                viewsForTransition.trackDrawable.setAlpha(alpha);
                // The host is invalidated so both layers redraw with the new alpha.
                viewsForTransition.recyclerView.invalidate();
                return;
            case 2:
                ((CollapsingTextHelper) target).setExpansionFraction(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // The same value drives both axes, so scaling stays uniform.
                float scale = (Float) valueAnimator.getAnimatedValue();
                View view = (TextView) target;
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
        }
    }
}
