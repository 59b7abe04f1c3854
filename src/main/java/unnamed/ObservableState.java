package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ObservableState {
    public boolean enabled;
    public Object value;
    public int tag;
    /**
     * Copy-on-write lets observers be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList observers;
    public Notifier callback;

    public ObservableState(boolean enabled) {
        this.enabled = enabled;
        this.observers = new CopyOnWriteArrayList();
    }

    public ObservableState(Object host, int tag) {
        this(true);
        this.tag = tag;
        this.value = host;
    }

    public ObservableState(int tag, Object value) {
        this(false);
        this.tag = tag;
        this.value = value;
    }

    /**
     * Notifies on every call, even when the value is unchanged. Does nothing more when no callback
     * is set.
     */
    public final void setEnabled(boolean value) {
        this.enabled = value;
        Notifier notifier = this.callback;
        if (notifier != null) {
            notifier.notifyChanged();
        }
    }
}
