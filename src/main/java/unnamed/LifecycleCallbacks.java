/*
 * Tracks one activity through application-wide lifecycle callbacks; started and destroyed are set
 * only for that activity, compared by identity.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.EmptyActivityLifecycleCallbacks;

/**
 * Watches the activity being recreated: once it is destroyed and another instance has paused
 * without starting, the recreation token is released.
 */
public final class LifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
    public Object recreatingToken;
    public Activity activity;
    public boolean started;
    public boolean destroyed;

    public LifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (activity == started) {
            this.started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        // Runs for any activity's pause: once the watched one was destroyed without having
        // started, the first pause clears the token.
        if (destroyed && !started) {
            recreatingToken = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (activity == destroyedActivity) {
            // The reference is dropped with the destroyed activity; afterwards started can no
            // longer change, since null matches no started activity.
            activity = null;
            destroyed = true;
        }
    }
}
