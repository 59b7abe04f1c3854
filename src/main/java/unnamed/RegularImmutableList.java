/*
 * A thin list subclass whose constructor and factory both pass the array, with its count of used
 * slots, to ImmutableListBase.
 */
package unnamed;

/**
 * An immutable list built straight from an array the caller no longer changes.
 */
public final class RegularImmutableList extends ImmutableListBase {
    public RegularImmutableList(Object[] array, int size) {
        super(array, size);
    }

    public static RegularImmutableList fromArray(Object[] array, int size) {
        return new RegularImmutableList(array, size);
    }
}
