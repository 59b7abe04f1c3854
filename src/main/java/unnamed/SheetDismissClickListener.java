/*
 * One click handler shared by several sheet buttons; whatever kind is passed in, a click dismisses
 * the stored dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes a sheet: the details sheet's Done (0) and close (1), the cancel sheet's Keep booking (2). */
public final class SheetDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public SheetDismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
