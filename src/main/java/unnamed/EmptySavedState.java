package unnamed;

import androidx.customview.view.AbsSavedState;

/**
 * The shared state with no superclass state; it writes a null superState.
 */
public final class EmptySavedState extends SavedStateBase {
    EmptySavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }
}
