/*
 * Static helper that hands a lifecycle-callbacks object to
 * Activity.registerActivityLifecycleCallbacks, so the callbacks observe only that one activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Helper for registering activity lifecycle callbacks.
 */
public abstract class ActivityLifecycleRegistrar {
    public static void registerLifecycleCallbacks(Activity activity,
                                                  Application.ActivityLifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }
}
