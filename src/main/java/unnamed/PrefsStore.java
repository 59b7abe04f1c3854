/*
 * Opens one private preferences file through the application context. Every read goes through a
 * single lock, so callers on different threads take turns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The sign-in state Play services keeps for the app, in its own preferences file.
 */
public final class PrefsStore {
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    private PrefsStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static PrefsStore open(Context context) {
        // The application context is used so that a passed-in activity is not held for the store's
        // lifetime.
        return new PrefsStore(context.getApplicationContext());
    }

    /**
     * Waits until the preferences are read from disk.
     */
    public void load() {
        lock.lock();
        try {
            prefs.getAll();
        } finally {
            lock.unlock();
        }
    }

    public String getString(String key) {
        lock.lock();
        try {
            // A missing key gives null.
            return prefs.getString(key, null);
        } finally {
            lock.unlock();
        }
    }

    public static String prefKey(String prefix, String name) {
        // The parts are joined with a colon. For example, prefix "a" and name "b" give "a:b".
        return prefix + ":" + name;
    }
}
