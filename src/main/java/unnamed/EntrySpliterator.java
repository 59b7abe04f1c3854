/*
 * Spliterator over an immutable map's entry set, built from an array of its entries.
 */
package unnamed;

/**
 * The list view of an immutable map's entry set, in the map's entry order.
 */
public final class EntrySpliterator extends SpliteratorBase {
    public EntrySpliterator(EntrySetView entries) {
        // The entries are copied to an array once, at construction, in the map's iteration order.
        super(entries, entries.map.entrySet().toArray());
    }
}
