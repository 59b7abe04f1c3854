package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * kind selects the target type: 0 expects a ViewAnimatorHolder, 1 an AnimationHolder, anything
 * else a ChoreographerHolder. A mismatched target throws ClassCastException.
 */
public final class ViewAnimationListener extends ParcelWriter {

    public final int kind;

    /**
     * Object the animation callbacks act on.
     */
    public final Object target;

    public ViewAnimationListener(int i, Object target) {
        super(0);
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0: {
                ViewAnimatorHolder h = (ViewAnimatorHolder) target;
                AnimationHolder holder = h.holder;
                holder.view.setAlpha(1.0f);
                // The listener is detached before animator is nulled, because the animator is
                // unreachable afterwards.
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
                AnimationHolder holder = (AnimationHolder) ((ChoreographerHolder) target).holder;
                // 8 is View.GONE. A popup is dismissed instead of clearing the parent's layer
                // type.
                holder.view.setVisibility(8);
                PopupWindow popup = holder.popup;
                if (popup != null) {
                    popup.dismiss();
                } else if (holder.view.getParent() instanceof View) {
                    View parentView = (View) holder.view.getParent();
                    WeakHashMap registry = ViewRegistry.map;
                    ViewCompat.clearLayerType(parentView);
                }
                holder.view.reset();
                holder.animator.setListener(null);
                holder.animator = null;
                ViewGroup container = holder.container;
                WeakHashMap registry = ViewRegistry.map;
                ViewCompat.clearLayerType(container);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart() {
        // Kinds other than 0 and 1 do nothing at start.
        switch (kind) {
            case 0: {
                ViewAnimatorHolder h = (ViewAnimatorHolder) target;
                AnimationHolder holder = h.holder;
                holder.view.setVisibility(0);
                return;
            }
            case 1: {
                AnimationHolder holder = (AnimationHolder) target;
                holder.view.setVisibility(0);
                if (holder.view.getParent() instanceof View) {
                    View parentView = (View) holder.view.getParent();
                    WeakHashMap registry = ViewRegistry.map;
                    ViewCompat.clearLayerType(parentView);
                }
                return;
            }
            default:
                break;
        }
    }
}
