/*
 * Click listener that holds a dialog and an action code; a click on the view it is set on
 * dismisses that dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Every action value closes the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The listener holds the dialog by reference, so the dialog stays reachable for as long as the
     * listener is set on a view.
     */
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
