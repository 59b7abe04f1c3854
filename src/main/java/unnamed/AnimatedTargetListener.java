/*
 * Applies each frame of a ValueAnimator to the view of a ClearTextEndIconDelegate: type 0 sets the
 * view's alpha, and any other type sets its scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatedTargetListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final ClearTextEndIconDelegate target;

    public AnimatedTargetListener(ClearTextEndIconDelegate target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (type) {
            case 0:
                // The animator must produce Float values, or this cast throws ClassCastException.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                target.view.setAlpha(alpha);
                return;
            default:
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = target.view;
                // X and Y get the same value, so 0.8 shrinks the view to 80% both ways.
                view.setScaleX(scale);
                view.setScaleY(scale);
                return;
        }
    }
}
