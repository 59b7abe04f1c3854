/*
 * Holds one AndroidX FragmentManager reference, which never changes after construction.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Holds one FragmentManager reference, fixed at construction.
 */
public final class FragmentManagerHolder {
    public final FragmentManager fragmentManager;

    public FragmentManagerHolder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
