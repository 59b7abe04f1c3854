package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog fragment that keeps its shows-dialog flag (Z) and its dialog (d0) readable.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {
    public boolean Z = true;
    public Dialog d0;

    @Override
    public void setShowsDialog(boolean showsDialog) {
        super.setShowsDialog(showsDialog);
        Z = showsDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d0 = super.onCreateDialog(savedInstanceState);
        return d0;
    }

    public View I() {
        return requireView();
    }
}
