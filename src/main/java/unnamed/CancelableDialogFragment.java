/*
 * Supplies this fragment's dialog: a dialog assigned beforehand wins, and otherwise one empty
 * AlertDialog is built on first use and reused. Cancel events go to cancelListener when one is
 * set.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.internal.Preconditions;

public class CancelableDialogFragment extends AppDialogFragment {
    public Dialog dialog;
    public AlertDialog alertDialog;
    public DialogInterface.OnCancelListener cancelListener;

    @Override
    public final Dialog onCreateDialog() {
        if (dialog == null) {
            showsDialog = false;
            if (alertDialog == null) {
                Context context = getContext();
                // Throws if the fragment has no context yet, so the AlertDialog is never built
                // without one.
                Preconditions.checkNotNull(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            return alertDialog;
        } else {
            return dialog;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }
}
