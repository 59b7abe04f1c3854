/*
 * Common superclass for saved view states, forwarding both constructors to AbsSavedState.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Base of the saved view states: keeps the superclass state, with EMPTY as the state of a view
 * whose superclass saved nothing.
 */
public abstract class SavedStateBase extends AbsSavedState {
    /**
     * One shared instance, created when the class loads, for views whose superclass saved no
     * state.
     */
    public static final EmptySavedState EMPTY = new EmptySavedState();

    protected SavedStateBase(Parcelable superState) {
        super(superState);
    }

    protected SavedStateBase(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
