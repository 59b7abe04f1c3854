/*
 * Each new delegate keeps its context and adds a weak reference to itself to the shared set, while
 * holding that set's lock.
 */
package unnamed;

import android.content.Context;

/**
 * A delegate registered in AppLocales.activeDelegates for the context it serves.
 */
public final class AppLocalesImpl extends AppLocales {
    public final Context context;

    public AppLocalesImpl(Context context) {
        this.context = context;
        synchronized (activeDelegates) {
            activeDelegates.add(new java.lang.ref.WeakReference<>(this));
        }
    }
}
