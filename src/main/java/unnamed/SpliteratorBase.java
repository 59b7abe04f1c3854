/*
 * Immutable list over a snapshot array whose length fixes the list size. contains is delegated to
 * the source collection instead of scanning the array.
 */
package unnamed;

/**
 * The list view of an immutable collection: indexed over a snapshot of its elements, with
 * membership answered by the collection itself.
 */
public abstract class SpliteratorBase extends ImmutableListBase {
    public final ImmutableCollectionBase collection;

    public SpliteratorBase(ImmutableCollectionBase collection, Object[] elements) {
        super(elements, elements.length);
        this.collection = collection;
    }

    @Override
    public final boolean contains(Object object) {
        return collection.contains(object);
    }
}
