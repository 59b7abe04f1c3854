/*
 * Wraps one ItemCallback, which receives the position and item of each reported event.
 */
package unnamed;

/**
 * Holds the listener an item event is reported to.
 */
public final class CallbackHolder {
    public final ItemCallback listener;

    public CallbackHolder(ItemCallback listener) {
        this.listener = listener;
    }

    public interface ItemCallback {
        void onItem(int position, Object item);
    }
}
