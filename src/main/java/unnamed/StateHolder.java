package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Holds one FragmentManager reference, fixed at construction.
 */
public final class StateHolder {
    public final FragmentManager state;

    public StateHolder(FragmentManager fragmentManager) {
        state = fragmentManager;
    }
}
