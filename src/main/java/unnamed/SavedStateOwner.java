package unnamed;

/**
 * Exposes its saved-state registry, a {@link CompoundButtonHelper}.
 */
public interface SavedStateOwner extends LifecycleHolder {
    /**
     * Returns the CompoundButtonHelper held by this holder.
     */
    CompoundButtonHelper getSavedStateRegistry();
}
