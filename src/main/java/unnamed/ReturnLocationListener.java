/*
 * Handles the confirm click of a return-location dialog. It reads and trims the input text and
 * rejects an empty entry with an inline error. Otherwise it disables the button, closes the dialog
 * and passes the location to the callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

public final class ReturnLocationListener implements View.OnClickListener {
    public final EditText locationInput;
    public final MaterialButton confirmButton;
    public final Dialog dialog;
    public final LocationCallback listener;

    public ReturnLocationListener(EditText editText, MaterialButton materialButton, Dialog dialog, LocationCallback locationCallback) {
        this.locationInput = editText;
        this.confirmButton = materialButton;
        this.dialog = dialog;
        this.listener = locationCallback;
    }

    @Override
    public final void onClick(View v) {
        // With no input field the location is "", and it is still accepted, because the empty
        // check below only runs when the field exists.
        String location = this.locationInput == null ? "" : this.locationInput.getText().toString().trim();
        if (this.locationInput != null && location.isEmpty()) {
            this.locationInput.setError("Enter the return location");
            this.locationInput.requestFocus();
            return;
        }
        // A disabled button fires no further clicks, so the location is delivered once while the
        // dialog closes.
        this.confirmButton.setEnabled(false);
        this.dialog.dismiss();
        // The callback is optional; without one, a valid click only closes the dialog.
        if (this.listener != null) {
            this.listener.onReturnLocation(location);
        }
    }
}
