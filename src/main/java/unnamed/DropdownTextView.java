/*
 * Spinner that builds its own DropdownDelegate in the constructor and hands it out as its internal
 * popup.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose choices open in its own DropdownDelegate list.
 */
public class DropdownTextView extends AppCompatSpinner {
    public final DropdownDelegate dropdown;

    public DropdownTextView(Context context) {
        super(context);
        // Passing this makes the spinner both the popup's context source and its anchor.
        dropdown = new DropdownDelegate(this);
    }

    public DismissablePopup getInternalPopup() {
        return dropdown;
    }
}
