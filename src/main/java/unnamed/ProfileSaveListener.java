/*
 * Handles the result of the profile PUT. On success it stores the sent details and closes with
 * RESULT_OK. On failure it resets the save button and shows the error.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.oops.wheelhub.ProfileEditActivity;

/** Outcome of saving the profile (PUT me) with the contact details that were sent. */
public final class ProfileSaveListener implements ResponseListener {
    public ProfileEditActivity activity;
    public String name;
    public String email;
    public String phone;

    public ProfileSaveListener(ProfileEditActivity activity, String name, String email, String phone) {
        this.activity = activity;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public void onResponse(Object response) {
        // The details are stored before the finishing check, so the local copy updates even if the
        // user has already left the screen.
        ApiHelper.saveContactInfo(activity, name, email, phone);
        // An activity that is already finishing gets no toast and no result.
        if (activity.isFinishing()) return;
        Toast.makeText(activity, "Profile updated", Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(String message) {
        if (activity.isFinishing()) return;
        // The button goes back to its idle state and label, so the user can try again.
        activity.saveButton.setEnabled(true);
        activity.saveButton.setText("Save changes");
        ErrorMessages.showErrorMessage(activity, message);
    }
}
