/*
 * Runs one confirmed action from a dialog button, after disabling the button and closing the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/** The confirm button of the cancel-booking sheet: disabled at once, the sheet closes, the action runs. */
public final class DialogActionClickListener implements View.OnClickListener {
    public final View button;
    public final Dialog dialog;
    public final Runnable action;

    public DialogActionClickListener(View button, Dialog dialog, Runnable action, int kind) {
        this.button = button;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first means that further taps on it cannot run the action again.
        button.setEnabled(false);
        dialog.dismiss();
        action.run();
    }
}
