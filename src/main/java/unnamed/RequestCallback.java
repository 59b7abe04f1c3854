/*
 * One response listener serves many screens. The kind chooses how the owner is cast and which
 * success and failure handling runs, while view carries whatever that kind needs. Location kinds
 * are fed through onLocation, which geocodes on a worker thread and hands this callback to the
 * task. Upload and booking kinds finish through onResponse or onError. Photo kinds release their
 * local copies on success, and kind 5 also does so on failure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback holder chosen by kind. Current location for a form: 1 the owner's vehicle form, 3 the
 * agent's, any other location kind the profile form (owner is the activity, view its location
 * button). Photo uploads: 0 the owner's vehicle form, 4 the agent's (view is the vehicle id), 5 a
 * listing's photos from My listings. Bookings: 13 the renter's cancellation (owner the bookings
 * fragment), 14 the agent's owner payout.
 */
public final class RequestCallback implements ResponseListener {
    public int kind;
    public Object owner;
    /**
     * Its type depends on kind: a button for location kinds, a String key for 0 and 4, a
     * SectionCallback for 6, the vehicle id for 5 and a Booking for 14.
     */
    public Object view;
    /**
     * Only the My listings constructor sets this. deleteFiles needs it to be non-null.
     */
    public ArrayList files;

    public RequestCallback(Object owner, int kind, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    /** The agent's owner payout for booking (kind 14). */
    public RequestCallback(int index, Booking booking, AgentHomeActivity activity) {
        // The booking is carried in view.
        this(activity, 14, booking);
    }

    public RequestCallback(MyListingsActivity activity, String vehicleId, ArrayList files, List uris) {
        // The vehicle id is carried in view, and the files are kept so either outcome can delete
        // them.
        this(activity, 5, vehicleId);
        this.files = files;
    }

    /** A fresh fix: its place name is looked up off the main thread, then applied to the form. */
    public void onLocation(double latitude, double longitude) {
        // Geocoding can block on the network, so it runs on a named background thread. The owner
        // must be a BaseActivity.
        new Thread(new ReverseGeocodeTask((BaseActivity) owner, latitude, longitude, this), "wheelhub-reverse-geocode").start();
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 0: {
                AddVehicleActivity activity = (AddVehicleActivity) owner;
                // The selected photos are cleared before the screen finishes. The message depends
                // on whether an existing vehicle was being edited.
                activity.clearSelectedPhotos();
                Toast.makeText(activity, activity.editingVehicle == null
                        ? "Submitted for approval! It'll appear once verified." : "Changes saved and sent for review.", Toast.LENGTH_LONG).show();
                activity.finish();
                return;
            }
            case 6: {
                // A section of the pending-actions panel (view is its SectionCallback).
                ((SectionCallback) view).onLoaded(ApiHelper.toJsonArray(response));
                // The panel is told only after the section has its data.
                PendingTasksPanel.onSectionReported((PendingTasksPanel) owner);
                return;
            }
            case 4: {
                AgentAddVehicleActivity activity = (AgentAddVehicleActivity) owner;
                // Temporary photo files are deleted before finishing. The toast shows whether the
                // vehicle was added or an existing listing updated.
                activity.deleteTempPhotoFiles();
                Toast.makeText(activity, activity.editingVehicle == null ? "Vehicle added" : "WheelHub listing updated.", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            case 13: {
                MyBookingsFragment fragment = (MyBookingsFragment) owner;
                // isAdded guards requireContext, which throws once the fragment is detached.
                if (!fragment.isAdded()) return;
                Toast.makeText(fragment.requireContext(), "Booking cancelled", Toast.LENGTH_SHORT).show();
                MyBookingsFragment.reloadBookings(fragment);
                return;
            }
            case 14: {
                AgentHomeActivity activity = (AgentHomeActivity) owner;
                Toast.makeText(activity, "Owner payout recorded", Toast.LENGTH_SHORT).show();
                // The tab reload is skipped while the list view is not set up.
                if (activity.recyclerView != null) activity.reloadCurrentTab();
                return;
            }
            default: {
                MyListingsActivity activity = (MyListingsActivity) owner;
                // The default case covers kind 5 on success: the temporary files are deleted
                // before the list reloads.
                deleteFiles();
                Toast.makeText(activity, "Photos updated", Toast.LENGTH_SHORT).show();
                activity.loadVehicles();
            }
        }
    }

    @Override
    public void onError(String message) {
        switch (kind) {
            case 0: {
                // The id is kept, so the next submit retries the upload instead of listing again.
                AddVehicleActivity activity = (AddVehicleActivity) owner;
                activity.uploadKey = (String) view;
                // Clearing the flag and re-enabling the button let the user start the retry.
                activity.uploadStarted = false;
                activity.submitButton.setEnabled(true);
                activity.submitButton.setText("Retry photo upload");
                ErrorMessages.showErrorMessage(activity, message);
                return;
            }
            case 6: {
                PendingTasksPanel panel = (PendingTasksPanel) owner;
                // The error is recorded and the section still reports, so the panel's count of
                // finished sections still advances.
                panel.hadError = true;
                PendingTasksPanel.onSectionReported(panel);
                return;
            }
            case 4: {
                AgentAddVehicleActivity activity = (AgentAddVehicleActivity) owner;
                // As with kind 0, the token is kept so the retry resumes the upload.
                activity.resumeUploadToken = (String) view;
                activity.uploadInProgress = false;
                activity.submitButton.setEnabled(true);
                activity.submitButton.setText("Retry photo upload");
                ErrorMessages.showErrorMessage(activity, message);
                return;
            }
            case 5: {
                MyListingsActivity activity = (MyListingsActivity) owner;
                // The files are deleted on failure too, then the list reloads.
                deleteFiles();
                ErrorMessages.showErrorMessage(activity, message);
                activity.loadVehicles();
                return;
            }
            case 13: {
                MyBookingsFragment fragment = (MyBookingsFragment) owner;
                if (fragment.isAdded()) ErrorMessages.showErrorMessage(fragment.requireContext(), message);
                return;
            }
            case 14:
                ErrorMessages.showErrorMessage((AgentHomeActivity) owner, message);
                return;
            default: {
                // Location kinds land here. Their view is the button that was disabled when the
                // request started, so it is enabled again before the snackbar shows the error.
                View button = (View) view;
                button.setEnabled(true);
                SnackbarMessages.showMessage(button, message, false);
            }
        }
    }

    private void deleteFiles() {
        // The boolean result of File.delete is ignored, so a file that is already gone is simply
        // skipped.
        for (Object file : files) {
            ((File) file).delete();
        }
    }
}
