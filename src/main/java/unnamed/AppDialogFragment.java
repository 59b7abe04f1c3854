/*
 * Lets a subclass build its dialog through a no-argument onCreateDialog, then applies showsDialog,
 * so a subclass that clears the flag while building has it take effect before the dialog is
 * returned.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose subclass builds its dialog without saved state, and may turn showsDialog
 * off while it does.
 */
public abstract class AppDialogFragment extends DialogFragment {
    public boolean showsDialog = true;

    public abstract Dialog onCreateDialog();

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = onCreateDialog();
        setShowsDialog(showsDialog);
        return dialog;
    }
}
