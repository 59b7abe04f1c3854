/*
 * Attach-state listener with two uses, chosen by the constructor. Kind 0 holds a view and a global
 * focus listener, and unregisters that listener when the view detaches. Kind 1 holds a
 * FragmentManager and runs its pending transactions when the view attaches. Each kind does nothing
 * on the other event.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewAttachListener(View view, ViewTreeObserver.OnGlobalFocusChangeListener focusListener) {
        this.kind = 0;
        this.target = view;
        this.payload = focusListener;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                break;
            default:
                FragmentManager manager = (FragmentManager) this.target;
                // Moves the fragment whose view was attached to its expected state at once.
                manager.executePendingTransactions();
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                View observedView = (View) this.target;
                // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                // removal, so the listener is removed only from a live one.
                if (observedView.getViewTreeObserver().isAlive()) {
                    observedView.getViewTreeObserver().removeOnGlobalFocusChangeListener((ViewTreeObserver.OnGlobalFocusChangeListener) this.payload);
                    break;
                }
                break;
        }
    }

    public ViewAttachListener(Fragment fragment, FragmentManager manager) {
        this.kind = 1;
        this.payload = fragment;
        this.target = manager;
    }
}
