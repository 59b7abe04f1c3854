/*
 * Callbacks for something being shown, hidden and reset.
 */
package unnamed;

public interface StateCallbacks {
    void onShown();

    void onHidden();

    void onReset();
}
