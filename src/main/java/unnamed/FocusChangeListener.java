/*
 * Forwards focus changes of a text field to an end-icon delegate, with mode choosing the delegate
 * type. Mode 0 animates a clear-text icon to whatever shouldBeVisible reports and ignores
 * hasFocus. Any other mode stores the focus flag on a dropdown icon and refreshes its state.
 */
package unnamed;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final EndIconDelegate target;

    /**
     * mode must match the runtime type of endIcon, or the cast in onFocusChange throws
     * ClassCastException.
     */
    public FocusChangeListener(EndIconDelegate endIcon, int mode) {
        this.mode = mode;
        this.target = endIcon;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                ClearTextEndIconDelegate clearTextIcon = (ClearTextEndIconDelegate) this.target;
                clearTextIcon.animateIcon(clearTextIcon.shouldBeVisible());
                break;
            default:
                DropdownMenuEndIcon endIcon = (DropdownMenuEndIcon) this.target;
                endIcon.hasFocus = hasFocus;
                endIcon.updateState();
                // Losing focus also closes the list state and clears popupShowing.
                if (!hasFocus) {
                    endIcon.updatePopupState(false);
                    endIcon.popupShowing = false;
                    break;
                }
                break;
        }
    }
}
