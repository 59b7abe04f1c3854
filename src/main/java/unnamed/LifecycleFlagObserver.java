package unnamed;

public final class LifecycleFlagObserver implements LifecycleEventHandler {
    public final CompoundButtonHelper host;

    public LifecycleFlagObserver(CompoundButtonHelper helper) {
        this.host = helper;
    }

    /**
     * shouldSave is true from ON_START until ON_STOP; other events leave it unchanged.
     */
    @Override
    public final void onStateChanged(LifecycleHolder source, xr event) {
        CompoundButtonHelper h = this.host;
        h.getClass();
        if (event == xr.ON_START) {
            h.shouldSave = true;
        } else if (event == xr.ON_STOP) {
            h.shouldSave = false;
        }
    }
}
