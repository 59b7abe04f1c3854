/*
 * End icon of an exposed drop-down field that toggles the attached AutoCompleteTextView's list. It
 * tracks whether that list is showing in popupShowing and mirrors it in the icon's activated
 * state.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The drop-down end icon of an exposed drop-down menu field: the icon is checked while the list is
 * showing, and clicking it opens or closes the list.
 */
public final class DropdownMenuEndIcon extends EndIconDelegate {
    public final AutoCompleteTextView dropdownView;
    public boolean hasFocus;
    public boolean popupShowing;

    public DropdownMenuEndIcon(TextInputLayout layout, AutoCompleteTextView dropdownView) {
        // The icon view is the one the Material text field layout places under its standard
        // end-icon id.
        super(layout, layout.findViewById(com.google.android.material.R.id.text_input_end_icon));
        this.dropdownView = dropdownView;
    }

    /** Redraws the end icon for the field's focus and the list's state. */
    public final void updateState() {
        layout.refreshEndIconDrawableState();
    }

    public final void updatePopupState(boolean showing) {
        layout.setEndIconActivated(showing);
    }

    /** The end icon's click: opens the list when closed and closes it when open. */
    public final void togglePopup() {
        // The activated state is set before the flag, so the icon's look and popupShowing change
        // together on every click.
        boolean open = !popupShowing;
        updatePopupState(open);
        popupShowing = open;
        if (open) {
            // Focus is taken first so the field owns the drop-down list it opens.
            dropdownView.requestFocus();
            dropdownView.showDropDown();
        } else {
            dropdownView.dismissDropDown();
        }
    }
}
