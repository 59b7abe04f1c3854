package unnamed;

/**
 * Exposes a {@link CompoundButtonHelper}.
 */
public interface SessionProvider extends LifecycleHolder {
    /**
     * Returns the CompoundButtonHelper held by this holder.
     */
    CompoundButtonHelper getSession();
}
