package unnamed;

import java.util.ArrayList;

public final class OwnerCallback implements ActionCallback {
	public final int flags;
	public final int id;
	public final FragmentManager2 owner;

	public OwnerCallback(FragmentManager2 owner, int id, int flags) {
		this.owner = owner;
		this.id = id;
		this.flags = flags;
	}

	@Override
	public final boolean execute(ArrayList records, ArrayList isPop) {
		FragmentManager2 fragmentManager2 = this.owner;
		BaseFragment parent = fragmentManager2.parent;
		int i = this.id;
		// For a negative id, a child manager that pops the entry itself means nothing is recorded
		// here.
		if (parent != null && i < 0 && parent.childManager().popImmediately()) {
			return false;
		}
		return this.owner.popStack(records, isPop, i, this.flags);
	}
}
