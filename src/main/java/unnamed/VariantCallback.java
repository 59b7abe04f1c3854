package unnamed;

/**
 * Marker for the shared variant instances of a helper.
 */
public interface VariantCallback {
}
