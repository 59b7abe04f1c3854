/*
 * Holds process-wide counts of started and resumed activities beside a LifecycleRegistry, which
 * getLifecycle returns as this owner's lifecycle.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of the whole process: how many activities are started and resumed, and whether
 * the pause and stop for none being so were sent.
 */
public final class AppLifecycleTracker implements LifecycleOwner {
    public int startedCount;
    public int resumedCount;
    /**
     * Both flags start true, which matches a process in which no activity has started or resumed
     * yet.
     */
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
