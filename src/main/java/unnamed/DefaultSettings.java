package unnamed;

/**
 * Shared instance type; holds no state of its own.
 */
public final class DefaultSettings {
}
