/*
 * Minimal positional read access: a count and an element per index.
 */
package unnamed;

/**
 * A list read by position: its element count and the element at an index.
 */
public interface IndexedList {
    int count();

    Object elementAt(int index);
}
