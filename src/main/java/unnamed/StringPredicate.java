/*
 * Single-method test that reports whether a given string is accepted.
 */
package unnamed;

public interface StringPredicate {
    boolean accepts(String value);
}
