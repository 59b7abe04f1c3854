/*
 * Immutable hash set that keeps its elements twice: in order in elements, and in an open-addressed
 * table. Iteration, asList and copyIntoArray read the first size entries of elements, while
 * contains probes the table. The hash code, mask and size are fixed at construction.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableCollectionBase {

	public static final Object[] EMPTY_ARRAY = new Object[0];
	/**
	 * The shared empty set has an empty table, so contains returns false without probing.
	 */
	public static final RegularImmutableSet EMPTY_SET = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
	public final transient Object[] elements;
	public final transient int hashCode;
	public final transient Object[] table;
	public final transient int mask;
	public final transient int size;

	public RegularImmutableSet(int hashCode, int mask, int size, Object[] elements, Object[] table) {
		this.elements = elements;
		this.hashCode = hashCode;
		this.table = table;
		this.mask = mask;
		this.size = size;
	}

	@Override
	public final int copyIntoArray(Object[] target) {
		Object[] source = this.elements;
		int count = this.size;
		// Copies only the first size slots, so elements may be longer than size. target must have
		// room for at least size entries.
		System.arraycopy(source, 0, target, 0, count);
		return count;
	}

	public final int arrayEnd() {
		return this.size;
	}

	public final int arrayStart() {
		return 0;
	}

	@Override
	public final boolean contains(Object obj) {
		Object[] slots = this.table;
		int length = slots.length;
		if (obj == null || length == 0) {
			return false;
		}
		// Smeared hash, then linear probing through the table
		int index = (int) (Integer.rotateLeft((int) (obj.hashCode() * -862048943L), 15) * 461845907L);
		while (true) {
			// The loop stops only on a null slot or a match, so the table must always keep at
			// least one null slot or a missing element would probe forever.
			int slot = index & this.mask;
			Object candidate = slots[slot];
			if (candidate == null) {
				return false;
			}
			if (candidate.equals(obj)) {
				return true;
			}
			// Steps to the next slot; the mask applied on the next pass wraps the index back to 0
			// past the end.
			index = slot + 1;
		}
	}

	@Override
	public final ListIteratorBase unmodifiableIterator() {
		return asList().listIterator(0);
	}

	public final Object[] backingArray() {
		return this.elements;
	}

	@Override
	public final RegularImmutableList createAsList() {
		return RegularImmutableList.fromArray(this.elements, this.size);
	}

	@Override
	public final int hashCode() {
		// Returns the hash code stored at construction rather than recomputing it from the
		// elements.
		return this.hashCode;
	}

	@Override
	public final Iterator iterator() {
		return asList().listIterator(0);
	}

	@Override
	public final int size() {
		return this.size;
	}
}
