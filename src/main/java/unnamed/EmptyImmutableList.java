/*
 * Holds a shared EMPTY instance of this ImmutableListBase subclass.
 */
package unnamed;

public final class EmptyImmutableList extends ImmutableListBase {

	public static final EmptyImmutableList EMPTY = new EmptyImmutableList();
}
