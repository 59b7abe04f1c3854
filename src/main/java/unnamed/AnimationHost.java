package unnamed;

/**
 * Marker for the hosts of view animation callbacks.
 */
public interface AnimationHost {
}
