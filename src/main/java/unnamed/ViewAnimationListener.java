/*
 * Drives holder state from view property animation callbacks. On end, kinds 0 and 1 restore full
 * alpha; the other kinds hide the view, dismiss its popup or refresh the parent's insets, and
 * refresh the container's insets. Every kind then detaches this listener and clears
 * holder.animator. On start, kinds 0 and 1 make the view visible, and the other kinds do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.WeakHashMap;

/**
 * kind selects the target type: 0 expects a ViewAnimatorHolder, 1 an AnimationHolder, anything
 * else a ViewAnimatorHolder whose bar is hidden. A mismatched target throws ClassCastException.
 */
public final class ViewAnimationListener extends ViewPropertyAnimatorListenerAdapter {

    public final int kind;

    /**
     * Object the animation callbacks act on.
     */
    public final Object target;

    public ViewAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (kind) {
            case 0: {
                ViewAnimatorHolder h = (ViewAnimatorHolder) target;
                AnimationHolder holder = h.holder;
                holder.view.setAlpha(1.0f);
                // The listener is detached before the animator reference is dropped, so the
                // finished animator calls back no further.
                holder.animator.setListener(null);
                holder.animator = null;
                return;
            }
            case 1: {
                AnimationHolder holder = (AnimationHolder) target;
                holder.view.setAlpha(1.0f);
                holder.animator.setListener(null);
                holder.animator = null;
                return;
            }
            default: {
                AnimationHolder holder = ((ViewAnimatorHolder) target).holder;
                // A popup is dismissed instead of clearing the parent's layer type.
                holder.view.setVisibility(View.GONE);
                PopupWindow popup = holder.popup;
                if (popup != null) {
                    popup.dismiss();
                } else if (holder.view.getParent() instanceof View) {
                    View parentView = (View) holder.view.getParent();
                    ViewCompat.requestApplyInsets(parentView);
                }
                holder.view.killMode();
                holder.animator.setListener(null);
                holder.animator = null;
                ViewGroup container = holder.container;
                // The container's insets are refreshed on both the popup and the non-popup paths.
                ViewCompat.requestApplyInsets(container);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(View view) {
        switch (kind) {
            case 0: {
                ViewAnimatorHolder h = (ViewAnimatorHolder) target;
                AnimationHolder holder = h.holder;
                holder.view.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                AnimationHolder holder = (AnimationHolder) target;
                holder.view.setVisibility(View.VISIBLE);
                // Only a parent that is itself a View has its insets refreshed; a view without
                // such a parent just becomes visible.
                if (holder.view.getParent() instanceof View) {
                    View parentView = (View) holder.view.getParent();
                    ViewCompat.requestApplyInsets(parentView);
                }
                return;
            }
            // Other kinds need no work when the animation starts.
            default:
                break;
        }
    }
}
