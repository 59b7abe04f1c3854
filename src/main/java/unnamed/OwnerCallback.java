package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class OwnerCallback {
	public final int flags;
	public final int id;
	public final FragmentManager owner;

	public OwnerCallback(FragmentManager owner, int id, int flags) {
		this.owner = owner;
		this.id = id;
		this.flags = flags;
	}

	public final boolean execute(ArrayList records, ArrayList isPop) {
		FragmentManager fragmentManager2 = this.owner;
		Fragment parent = fragmentManager2.getPrimaryNavigationFragment();
		int i = this.id;
		// For a negative id, a child manager that pops the entry itself means nothing is recorded
		// here.
		if (parent != null && i < 0 && parent.getChildFragmentManager().popBackStackImmediate()) {
			return false;
		}
		if (i < 0) {
			this.owner.popBackStack(null, this.flags);
		} else {
			this.owner.popBackStack(i, this.flags);
		}
		return true;
	}
}
