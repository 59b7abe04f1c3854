/*
 * Keeps long-keyed entries in two parallel arrays sorted by key, so lookups are binary searches
 * over the first size slots. Removal is lazy: a DELETED slot reads as absent, can be reused by a
 * key that sorts into it, and is squeezed out in one pass when put needs room and garbage is set.
 */
package unnamed;

import java.util.Arrays;

/**
 * A map from long keys to values in sorted parallel arrays; a removed value is marked DELETED and
 * the arrays are compacted (garbage) before they next grow.
 */
public final class ConstantStateCache {
    public static final Object DELETED = new Object();
    public long[] keys = new long[4];
    public Object[] values = new Object[4];
    public int size;
    public boolean garbage;

    public Object get(long key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        // A missing key and a DELETED slot both give null, so a stored null cannot be told apart
        // from an absent key.
        return i < 0 || values[i] == DELETED ? null : values[i];
    }

    public void put(long key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // This is the insertion point. For example, keys 2, 5, 9 and key 7 give a search result of
        // -3, so i is 2, 9 shifts to index 3, and 7 is written at 2.
        i = ~i;
        // Reusing a DELETED slot at the insertion point keeps the order, because key is below
        // keys[i] and above keys[i - 1].
        if (i < size && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        if (garbage && size >= keys.length) {
            int kept = 0;
            for (int j = 0; j < size; j++) {
                if (values[j] != DELETED) {
                    keys[kept] = keys[j];
                    values[kept++] = values[j];
                }
            }
            // Clears the vacated value slots so that dropped objects are no longer referenced. The
            // stale keys there lie beyond size and are never read.
            Arrays.fill(values, kept, size, null);
            size = kept;
            garbage = false;
            // Indices shifted during compaction, so the insertion point is searched again.
            i = ~Arrays.binarySearch(keys, 0, size, key);
        }
        if (size >= keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }
}
