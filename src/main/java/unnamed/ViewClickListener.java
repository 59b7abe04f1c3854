/*
 * Routes clicks on the listed-by vehicles screen by a fixed action code: zero closes the activity,
 * and any other value starts the vehicle load again.
 */
package unnamed;

import android.view.View;

import com.oops.wheelhub.ListedByVehiclesActivity;

/** Listed-by screen buttons: 0 goes back, 1 retries the load. */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * The screen whose finish or loadVehicles call a click triggers.
     */
    public final ListedByVehiclesActivity activity;
    /**
     * Chosen when the listener is built, so one class can serve several buttons.
     */
    public final int action;

    /**
     * Each button gets its own instance with its own code.
     */
    public ViewClickListener(ListedByVehiclesActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    /**
     * The clicked view is not read; the stored action alone decides what happens.
     */
    @Override
    public void onClick(View view) {
        // Only zero means back; every other value, not just one, falls through to reloading.
        if (action == 0) activity.finish();
        else activity.loadVehicles();
    }
}
