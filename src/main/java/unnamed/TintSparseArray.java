/*
 * Sorted int-keyed map: lookups binary-search the filled prefix, and put either replaces a value
 * or inserts in key order.
 */
package unnamed;

import java.util.Arrays;

/**
 * A map from int keys to values in sorted parallel arrays.
 */
public final class TintSparseArray {
    public int[] keys = new int[4];
    public Object[] values = new Object[4];
    public int size;

    public Object get(int key) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        return i < 0 ? null : values[i];
    }

    public void put(int key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // binarySearch returns -(insertion point)-1, so ~i is where the new key goes; for example,
        // keys [2,5] and key 3 give -2 and index 1.
        i = ~i;
        if (size >= keys.length) {
            // When full, the capacity doubles: 4, then 8, then 16.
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
