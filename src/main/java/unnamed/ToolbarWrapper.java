/*
 * Toolbar abstraction configured through a bitmask of display options.
 */
package unnamed;

/**
 * A toolbar decorated by display option bits.
 */
public interface ToolbarWrapper {
    void setDisplayOptions(int options);
}
