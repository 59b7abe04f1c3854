/*
 * Supplies ordering by CBOR major type: subclasses give their own rank, and rankOf reads the rank
 * from an initial byte.
 */
package unnamed;

/**
 * A CBOR value that sorts first by its major type, then by its own value.
 */
public abstract class ComparableValueBase implements Comparable {
    /** The rank of this value's major type in the canonical CBOR order. */
    public abstract int typeRank();

    /** The major type of a CBOR initial byte, its top three bits. */
    public static int rankOf(byte initialByte) {
        // The mask undoes the sign extension of negative bytes. Byte 0xA1 shifts to -3, and -3 & 7
        // is 5.
        return (initialByte >> 5) & 7;
    }
}
