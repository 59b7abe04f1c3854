/*
 * A SimpleArrayMap presized to hold capacity entries, adding no behaviour of its own.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * Maps frame callbacks to the uptime they may start at.
 */
public final class CallbackStore extends SimpleArrayMap {
    public CallbackStore(int capacity) {
        super(capacity);
    }
}
