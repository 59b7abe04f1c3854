/*
 * One class serves five listings-screen callbacks, with kind choosing the onResult branch. Kind 2
 * stores the tapped vehicle's id in the activity's photoVehicleId before opening the picker, and
 * kind 0 reads it when the photos return, so a picker result needs an earlier kind 2 click.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of My listings: 0 the photos picked for a listing, 1 a row's edit, 2 a row's photos
 * button, 3 the return from the vehicle form, 4 pull to refresh.
 */
public final class MyListingsCallback implements Listener, OnRefreshListener {
    public final MyListingsActivity activity;
    public final int kind;

    public MyListingsCallback(MyListingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0: {
                List uris = (List) result;
                // Null or empty results, or no recorded vehicle, end the branch without feedback.
                if (uris == null || uris.isEmpty() || activity.photoVehicleId == null) return;
                if (uris.size() > 3) {
                    ErrorMessages.showErrorMessage(activity, "You can add up to 3 vehicle photos. The first 3 will be used.");
                }
                // Example: 5 picked photos show the warning and keep the first 3, while 2 pass
                // without a warning. Copying detaches the list from the subList view.
                ArrayList picked = new ArrayList(uris.subList(0, Math.min(3, uris.size())));
                Toast.makeText(activity, "Uploading " + picked.size() + " photo(s)…", Toast.LENGTH_SHORT).show();
                // The upload runs on a new named thread. photoVehicleId is read now, so a later
                // click cannot change this upload's vehicle.
                new Thread(new BackgroundTask(activity, picked, activity.photoVehicleId), "wheelhub-listing-photos").start();
                return;
            }
            case 1:
                activity.detailLauncher.launch(new Intent(activity, AddVehicleActivity.class).putExtra("edit_vehicle", (Vehicle) result));
                return;
            case 2:
                activity.photoVehicleId = ((Vehicle) result).id;
                activity.pickPhotosLauncher.launch("image/*");
                return;
            // Kind 3 and every other kind reload the vehicles.
            default:
                activity.loadVehicles();
        }
    }

    @Override
    public void onRefresh() {
        activity.loadVehicles();
    }
}
