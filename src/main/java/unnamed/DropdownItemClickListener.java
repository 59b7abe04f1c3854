/*
 * Click listener that asks the vehicle form to show or hide its fuel tank field whenever a
 * drop-down item is picked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.oops.wheelhub.AddVehicleActivity;

/** A fuel type picked on the owner's vehicle form shows or hides the tank field. */
public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final AddVehicleActivity activity;

    public DropdownItemClickListener(AddVehicleActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked position and id are not passed on, so the activity decides from its own field
        // state.
        activity.updateFuelTankVisibility();
    }
}
