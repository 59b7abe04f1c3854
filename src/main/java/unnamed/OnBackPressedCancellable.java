package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Cancellable that removes a callback from the dispatcher's callback list.
 */
public final class OnBackPressedCancellable implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final ObservableState callback;

    public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, ObservableState onBackPressedCallback) {
        this.callback = onBackPressedCallback;
        this.dispatcher = dispatcher;
    }

    /**
     * Removes the callback from the dispatcher and clears field c when it holds the same callback.
     * It then unlinks this cancellable and notifies once.
     */
    @Override
    public final void cancel() {
        dispatcher.b.remove(callback);
        if (ShapeAppearanceBase.isSameCallback(dispatcher.c, callback)) {
            dispatcher.c = null;
        }
        callback.cancellables.remove(this);
        Notifier remover = callback.callback;
        if (remover != null) remover.notifyCancelled();
        // Clearing the notifier means a repeated cancel sends no second notification.
        callback.callback = null;
    }
}
