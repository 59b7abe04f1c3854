/*
 * Turns an expected entry count into a HashMap capacity.
 */
package unnamed;

/**
 * Sizing of hash maps built from a known number of entries.
 */
public final class CollectionsHelper {
    /** A capacity that holds expectedSize entries at the default load factor without rehashing. */
    public static int mapCapacity(int expectedSize) {
        // A negative size is returned unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Sizes 0 to 2 get one extra slot, so 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1 << 30) {
            // For example, 12 gives 12 / 0.75 + 1 = 17, so 12 entries stay below 17 × 0.75.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        // From 2^30 entries on, the largest int is returned.
        return Integer.MAX_VALUE;
    }
}
