/*
 * Reacts to animator events for a CircularAnimatorDelegate, with the mode chosen at construction
 * picking which event does work. In mode 1, the end of an animation cancels the delegate's
 * animator and then calls its completion callback. In mode 0, each repeat advances the delegate's
 * colour offset. Every other mode, and every event its mode does not handle, only calls the
 * adapter's own method.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.progressindicator.IndeterminateDrawable;

public final class AnimationCallbackListener extends AnimatorListenerAdapter {
    /**
     * Selects the behaviour in both callbacks: 1 acts on end, 0 acts on repeat, and any other
     * value does nothing extra.
     */
    public final int mode;
    public final CircularAnimatorDelegate owner;

    public AnimationCallbackListener(CircularAnimatorDelegate delegate, int mode) {
        this.mode = mode;
        this.owner = delegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationEnd(animator);
                CircularAnimatorDelegate delegate = this.owner;
                // Stops the animator first, then notifies the callback if one is set. The drawable
                // must be an IndeterminateDrawable or the cast fails.
                delegate.cancelAnimatorImmediately();
                Animatable2Compat.AnimationCallback callback = delegate.animatorCompleteCallback;
                if (callback != null) {
                    callback.onAnimationEnd((IndeterminateDrawable) delegate.drawable);
                }
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationRepeat(animator);
                CircularAnimatorDelegate delegate = this.owner;
                // Steps the offset by 4 and wraps it by the number of indicator colours. With 3
                // colours, an offset of 0 becomes 4 % 3 = 1, and 1 becomes 5 % 3 = 2. A
                // zero-length colour array would throw ArithmeticException.
                delegate.colorIndexOffset = (delegate.colorIndexOffset + 4) % delegate.spec.indicatorColors.length;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }
}
