/*
 * An animator listener with two modes, set by the constructor. Kind 0 makes a toolbar visible when
 * the animation starts and applies the stored visibility when it ends, unless the animation was
 * cancelled. Kind 1 is shared by all animators of an AnimatorGroup. Its first start calls onReset
 * once and each end is counted. When every animator has ended, it calls onShown and resets its
 * state so the group can run again.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class ViewAnimationTask implements ViewPropertyAnimatorListener {
    public final int kind;
    public final Object target;
    /**
     * In kind 0 this is set on cancel, so the end callback skips the visibility change. In kind 1
     * it is set on the first start, so onReset fires only once per run.
     */
    public boolean handled;
    /**
     * In kind 0 this holds the visibility to apply at the end. In kind 1 it counts how many
     * animators have ended in this run.
     */
    public int count;

    public ViewAnimationTask(ToolbarDecorator toolbarDecorator, int visibility) {
        this.kind = 0;
        this.target = toolbarDecorator;
        this.count = visibility;
        this.handled = false;
    }

    public ViewAnimationTask(AnimatorGroup animatorGroup) {
        this.kind = 1;
        this.target = animatorGroup;
        this.handled = false;
        this.count = 0;
    }

    @Override
    public void onAnimationCancel(View view) {
        if (this.kind != 0) {
            return;
        }
        this.handled = true;
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (this.kind) {
            case 0:
                if (!this.handled) {
                    ((ToolbarDecorator) this.target).toolbar.setVisibility(this.count);
                    return;
                }
                return;
            default:
                int ended = ++this.count;
                AnimatorGroup animatorGroup = (AnimatorGroup) this.target;
                // With three animators, only the third end makes ended equal 3. Only then is the
                // group reported as shown and running cleared.
                if (ended == animatorGroup.animators.size()) {
                    StateCallbacks stateCallbacks = animatorGroup.listener;
                    if (stateCallbacks != null) {
                        stateCallbacks.onShown();
                    }
                    this.count = 0;
                    this.handled = false;
                    animatorGroup.running = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(View view) {
        if (this.kind != 0) {
            if (this.handled) {
                return;
            }
            this.handled = true;
            StateCallbacks stateCallbacks = ((AnimatorGroup) this.target).listener;
            if (stateCallbacks != null) {
                stateCallbacks.onReset();
                return;
            }
            return;
        }
        ((ToolbarDecorator) this.target).toolbar.setVisibility(View.VISIBLE);
    }
}
