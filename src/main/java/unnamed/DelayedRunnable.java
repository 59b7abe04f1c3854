/*
 * The two operands are untyped and their roles depend on kind: for kind 1, first is the
 * LifecycleCallbacks and second is the token; for every other kind, first is the Application and
 * second is the LifecycleCallbacks to remove.
 */
package unnamed;

import android.app.Application;

/**
 * The two steps posted around an activity relaunch: kind 1 records the token being recreated on
 * the lifecycle callbacks, kind 2 unregisters those callbacks from the application.
 */
public final class DelayedRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DelayedRunnable(Object first, Object second, int kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((LifecycleCallbacks) first).recreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) second);
        }
    }
}
