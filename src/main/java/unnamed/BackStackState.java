/*
 * Captures a committed back-stack record as plain values that can be written to and restored from
 * an Android Parcel. The record constructor flattens each fragment operation into six ints, a
 * fragment tag and two state ordinals. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, and CREATOR rebuilds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * State information that is preserved about an entry in the back stack independent of the fragments
 * referenced by that entry.
 */
public final class BackStackState implements Parcelable {
    /**
     * opData holds six ints per operation in the order cmd, removed flag, enterAnim, exitAnim,
     * popEnterAnim, popExitAnim, while oldStates and newStates hold one enum ordinal per
     * operation.
     */
    public final int[] opData, oldStates, newStates;
    public final int shortTitleResId, breadCrumbId;
    public final String name;
	public final	ArrayList fragmentTags, sharedElementSourceNames, sharedElementTargetNames;
	public final	boolean addToBackStack;
	public final CharSequence shortTitle, title;
	public final int titleResId, transition;

	public BackStackState(final BackStackRecord bse) {
        final int numFrags = bse.ops.size();
        // Six slots per operation: with two operations the array has 12 entries and the second
        // operation starts at index 6.
        opData = new int[6 * numFrags];

        // Only committed records can be captured; otherwise an IllegalStateException is thrown.
        if (!bse.committed) {
            throw new IllegalStateException("Not on back stack");
        } else {
            fragmentTags = new ArrayList(numFrags);
            oldStates = new int[numFrags];
            newStates = new int[numFrags];

            // pos and opNum advance together, one per operation, while dataPos advances by six.
            for (int pos = 0, dataPos = 0, opNum = 0; pos < numFrags; ++opNum) {
                final FragmentOp op = bse.ops.get(opNum);
                opData[dataPos++] = op.cmd;
                final Fragment	f = op.fragment;
                // A null fragment stores a null tag, so tag positions stay aligned with operation
                // numbers.
                fragmentTags.add(f != null ? f.getTag() : null);
                opData[dataPos++] = op.removed ? 1 : 0;
                opData[dataPos++] = op.enterAnim;
                opData[dataPos++] = op.exitAnim;
                opData[dataPos++] = op.popEnterAnim;
                opData[dataPos++] = op.popExitAnim;
                // Only ordinals are kept, so reading them back depends on the enum's declaration
                // order.
                oldStates[opNum] = op.oldState.ordinal();
                newStates[opNum] = op.newState.ordinal();
                ++pos;
            }

            transition = bse.transition;
            name = bse.name;
            titleResId = bse.titleResId;
            shortTitleResId = bse.shortTitleResId;
            title = bse.title;
            breadCrumbId = bse.breadCrumbId;
            shortTitle = bse.shortTitle;
            // These lists are assigned by reference, so they are shared with the record rather
            // than copied.
            sharedElementSourceNames = bse.sharedElementSourceNames;
            sharedElementTargetNames = bse.sharedElementTargetNames;
            addToBackStack = bse.addToBackStack;
        }
    }

	public final int describeContents() {
		return 0;
	}

	/**
	 * Each write here must match the Parcel constructor's reads one for one, or later fields are
	 * misread.
	 */
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeIntArray(opData);
		dest.writeStringList(fragmentTags);
		dest.writeIntArray(oldStates);
		dest.writeIntArray(newStates);
		dest.writeInt(transition);
		dest.writeString(name);
		dest.writeInt(titleResId);
		dest.writeInt(shortTitleResId);
		// TextUtils is used so that styled text in the title survives the parcel.
		TextUtils.writeToParcel(title, dest, 0);
		dest.writeInt(breadCrumbId);
		TextUtils.writeToParcel(shortTitle, dest, 0);
		dest.writeStringList(sharedElementSourceNames);
		dest.writeStringList(sharedElementTargetNames);
		// The boolean travels as 1 or 0.
		dest.writeInt(addToBackStack ? 1 : 0);
	}

    public BackStackState(final Parcel in) {
        this.opData = in.createIntArray();
        this.fragmentTags = in.createStringArrayList();
        this.oldStates = in.createIntArray();
        this.newStates = in.createIntArray();
        this.transition = in.readInt();
        this.name = in.readString();
        this.titleResId = in.readInt();
        this.shortTitleResId = in.readInt();
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.breadCrumbId = in.readInt();
        this.shortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.sharedElementSourceNames = in.createStringArrayList();
        this.sharedElementTargetNames = in.createStringArrayList();
        // Any nonzero value reads back as true.
        this.addToBackStack = in.readInt() != 0;
    }

	public static final Parcelable.Creator<BackStackState> CREATOR = new BackStackStateCreator(4);
}
