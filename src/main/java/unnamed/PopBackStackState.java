/*
 * A pop request for a fragment manager, run later through execute. For an unnamed pop, the primary
 * navigation fragment's child stack gets the first chance; otherwise the owner's own stack is
 * popped.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class PopBackStackState {
	public final int flags;
	public final int id;
	public final FragmentManager owner;

	public PopBackStackState(FragmentManager owner, int id, int flags) {
		this.owner = owner;
		this.id = id;
		this.flags = flags;
	}

	public final boolean execute(ArrayList records, ArrayList isPop) {
		Fragment parent = this.owner.getPrimaryNavigationFragment();
		// For a negative id, a child manager that pops the entry itself means nothing is recorded
		// here.
		if (parent != null && this.id < 0 && parent.getChildFragmentManager().popBackStackImmediate()) {
			return false;
		}
		if (this.id < 0) {
			// A negative id pops the top entry, using a null name. Any other id pops back to the
			// entry with that id. The flags decide whether that entry is removed as well.
			this.owner.popBackStack(null, this.flags);
		} else {
			this.owner.popBackStack(this.id, this.flags);
		}
		// True means the owner was asked to pop.
		return true;
	}
}
