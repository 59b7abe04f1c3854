/*
 * Wraps one boolean as an ordered value. compareTo first orders by the type rank from rankOf, then
 * puts false before true. equals and hashCode match on class and value.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanValue extends ComparableValueBase {

	public final boolean value;

	public BooleanValue(boolean value) {
		this.value = value;
	}

	@Override
	public final int typeRank() {
		return rankOf((byte) -32);
	}

	@Override
	public final int compareTo(Object obj) {
		ComparableValueBase other = (ComparableValueBase) obj;
		int otherRank = other.typeRank();
		int rank = rankOf((byte) -32);
		if (rank != otherRank) {
			// Values of different kinds are ordered by rank alone. The cast below assumes that an
			// equal rank means the other value is a BooleanValue.
			return rank - other.typeRank();
		}
		boolean mine = this.value;
		boolean theirs = ((BooleanValue) other).value;
		// Maps false to 20 and true to 21, so the result is -1, 0 or 1; for example, false against
		// true gives 20 - 21 = -1.
		return (!mine ? 20 : 21) - (!theirs ? 20 : 21);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		Class<?> cls = obj.getClass();
		return BooleanValue.class == cls && this.value == ((BooleanValue) obj).value;
	}

	@Override
	public final int hashCode() {
		// Combines the class's fixed rank with the value, so any two equal values get equal
		// hashes.
		return Arrays.hashCode(new Object[]{Integer.valueOf(rankOf((byte) -32)), Boolean.valueOf(this.value)});
	}

	@Override
	public final String toString() {
		return Boolean.toString(this.value);
	}
}
