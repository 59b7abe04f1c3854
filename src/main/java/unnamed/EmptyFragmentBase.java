package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Concrete subclass with no members of its own; all behaviour comes from Fragment.
 */
public final class EmptyFragmentBase extends Fragment {
}
