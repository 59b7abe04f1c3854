package unnamed;

/**
 * Told when a Play services connection could not be made.
 */
public interface ResultTarget {
    void onFailure(ContextHolder result);
}
