/*
 * Posts a deferred focus update, with kind choosing one of two modes. Kind 0 finds the view that
 * holds focus under source. If target is one of its ancestors, target is told that this view is
 * its focused child. Any other kind tells source that target is its focused child.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FocusRequestRunnable implements Runnable {
    public final int kind;
    public final View source;
    public final View target;

    public FocusRequestRunnable(View source, View target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View focused = source.findFocus();
                if (focused != null) {
                    // only act when the focused view lies inside the target
                    for (View ancestor = focused; ancestor != null; ancestor = (View) ancestor.getParent()) {
                        if (ancestor == target) {
                            ((ViewGroup) target).requestChildFocus(focused, focused);
                            return;
                        }
                        // The walk stops when a parent is not a View, such as the view root. This
                        // keeps the cast in the loop update from failing.
                        if (!(ancestor.getParent() instanceof View)) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                ((ViewGroup) source).requestChildFocus(target, target);
                return;
        }
    }
}
