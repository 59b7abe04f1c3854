package unnamed;

/**
 * Marker for the credential callbacks that ActionCallback and EventDispatcher stand in for.
 */
public interface Callback {
}
