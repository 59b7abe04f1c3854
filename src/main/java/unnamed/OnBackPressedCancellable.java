package unnamed;

import androidx.activity.Cancellable;

import java.util.Objects;

/**
 * Cancellable that removes a callback from the dispatcher's callback list.
 */
public final class OnBackPressedCancellable implements Cancellable {
    public final BackOwner dispatcher;
    public final BackPressHandler callback;

    public OnBackPressedCancellable(BackOwner dispatcher, BackPressHandler onBackPressedCallback) {
        this.callback = onBackPressedCallback;
        this.dispatcher = dispatcher;
    }

    /**
     * Removes the callback from the dispatcher and clears the in-progress callback when it holds the same callback.
     * It then unlinks this cancellable and notifies once.
     */
    @Override
    public final void cancel() {
        dispatcher.callbacks.remove(callback);
        if (Objects.equals(dispatcher.inProgressCallback, callback)) {
            dispatcher.inProgressCallback = null;
        }
        callback.cancellables.remove(this);
        Notifier notifier = callback.notifier;
        if (notifier != null) notifier.notifyCancelled();
        // Clearing the notifier means a repeated cancel sends no second notification.
        callback.notifier = null;
    }
}
