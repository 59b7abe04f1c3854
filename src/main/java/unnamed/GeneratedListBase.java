package unnamed;

/**
 * An immutable list built straight from an array the caller no longer changes.
 */
public final class GeneratedListBase extends ImmutableListBase {
    public GeneratedListBase(Object[] array, int size) {
        super(array, size);
    }

    public static GeneratedListBase fromArray(Object[] array, int size) {
        return new GeneratedListBase(array, size);
    }
}
