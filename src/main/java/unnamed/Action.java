/*
 * Untyped single-argument function; callers cast both the Object they pass and the one returned.
 */
package unnamed;

/**
 * A one-argument function, as the credential controllers pass their error handlers.
 */
public interface Action {
    Object apply(Object value);
}
