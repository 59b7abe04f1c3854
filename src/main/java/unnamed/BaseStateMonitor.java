/*
 * Base for watchers of one system state: subclasses give the broadcast filter, compute the current
 * state and react when it changes.
 */
package unnamed;

import android.content.IntentFilter;

/**
 * Watches a system state that decides the night mode of a delegate.
 */
public abstract class BaseStateMonitor {
    public final AnimationHolder host;

    protected BaseStateMonitor(AnimationHolder host) {
        this.host = host;
    }

    public abstract IntentFilter getIntentFilter();

    public abstract int computeState();

    public abstract void onStateChanged();
}
