package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * One listener class serves two jobs chosen by kind: 0 unhooks a focus listener on detach, and 1
 * flushes fragment effects on attach.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ViewAttachListener(View view, FocusListener focusListener) {
        this.kind = 0;
        this.target = view;
        this.payload = focusListener;
    }

    private final void noopAttach(View view) {
    }

    private final void noopDetach(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                break;
            default:
                androidx.fragment.app.a manager = (androidx.fragment.app.a) this.target;
                HostFragment fragment = manager.c;
                manager.k();
                // The parent of fragment.mView must be a ViewGroup for this cast to hold.
                SpecialEffectsController.getOrCreateController((ViewGroup) fragment.mView.getParent(), ((FragmentHolder) this.payload).fragment.getFragmentStateManager()).executePendingOperations();
                break;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                View observedView = (View) this.target;
                // Removing a listener from a dead ViewTreeObserver throws, so the removal is
                // skipped once the observer is gone.
                if (observedView.getViewTreeObserver().isAlive()) {
                    observedView.getViewTreeObserver().removeOnGlobalFocusChangeListener((FocusListener) this.payload);
                    break;
                }
                break;
        }
    }

    public ViewAttachListener(FragmentHolder fragmentHolder, androidx.fragment.app.a manager) {
        this.kind = 1;
        this.payload = fragmentHolder;
        this.target = manager;
    }
}
