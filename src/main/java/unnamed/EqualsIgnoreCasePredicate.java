/*
 * Predicate matching a String equal, ignoring case, to the trimmed expected value. The tested
 * string itself is not trimmed.
 */
package unnamed;

import java.util.function.Predicate;

public final class EqualsIgnoreCasePredicate implements Predicate {

	public final String expected;

	public EqualsIgnoreCasePredicate(String expected) {
		this.expected = expected;
	}

	@Override
	public final boolean test(Object s) {
		return ((String) s).equalsIgnoreCase(expected.trim());
	}

}
