/*
 * Observes a lifecycle and mirrors the started state into the helper's enabled flag.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleFlagObserver implements LifecycleEventObserver {
    public final CompoundButtonHelper host;

    public LifecycleFlagObserver(CompoundButtonHelper helper) {
        this.host = helper;
    }

    /**
     * enabled is true from ON_START until ON_STOP; other events leave it unchanged.
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        CompoundButtonHelper h = this.host;
        // Dereferences the helper so a null host fails here with NullPointerException.
        h.getClass();
        if (event == Lifecycle.Event.ON_START) {
            h.enabled = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            h.enabled = false;
        }
    }
}
