/*
 * A single callback asking the implementer to refresh its icon state.
 */
package unnamed;

public interface IconStateRefresher {
    void refreshIconState();
}
