package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Type 0 animates alpha. Any other type sets X and Y scale to the same value.
 */
public final class AnimatedTargetListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final AnimationTarget target;

    public AnimatedTargetListener(AnimationTarget animationTarget, int i) {
        this.type = i;
        this.target = animationTarget;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        AnimatedView animatedView = this.target;
        switch (i) {
            case 0:
                // The animator must produce Float values, or this cast throws.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                animatedView.view.setAlpha(alpha);
                return;
            default:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view2 = animatedView.view;
                view2.setScaleX(floatValue);
                view2.setScaleY(floatValue);
                return;
        }
    }
}
