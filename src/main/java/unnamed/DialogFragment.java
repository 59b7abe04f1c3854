/*
 * Mirrors two pieces of framework dialog state in public fields and offers a shortcut to the
 * fragment's view.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog fragment that keeps its shows-dialog flag and its dialog readable.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {
    public boolean showsDialog = true;
    public Dialog dialog;

    @Override
    public void setShowsDialog(boolean showsDialog) {
        super.setShowsDialog(showsDialog);
        // Set after the superclass stores its own copy, so the two values agree.
        this.showsDialog = showsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the dialog the superclass builds; the field stays null until onCreateDialog runs.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    public View getContentView() {
        // requireView throws IllegalStateException when no view exists yet or the view has been
        // destroyed.
        return requireView();
    }
}
