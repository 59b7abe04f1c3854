/*
 * Routes a click on a listing row's button to the adapter's photo or edit callback with that row's
 * vehicle.
 */
package unnamed;

import android.view.View;

/** A listing row's button: 0 its photos, 1 edit. */
public final class ListingClickListener implements View.OnClickListener {
    public final MyListingsAdapter adapter;
    public final Vehicle vehicle;
    public final int button;

    public ListingClickListener(MyListingsAdapter adapter, Vehicle vehicle, int button) {
        this.adapter = adapter;
        this.vehicle = vehicle;
        this.button = button;
    }

    /**
     * Any button value other than 0 goes to onEditClick.
     */
    @Override
    public void onClick(View view) {
        (button == 0 ? adapter.onPhotoClick : adapter.onEditClick).onResult(vehicle);
    }
}
