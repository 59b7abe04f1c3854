/*
 * Handles a thumbnail tap by kind, casting activity to the screen that kind belongs to. The two
 * form kinds reorder that form's photo list with toFront and then update the preview. The details
 * kind only passes the index on.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.VehicleDetailsActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * A tap on one of a vehicle's photo thumbnails, chosen by kind. 0 and 1: the owner's and the
 * agent's vehicle forms make that photo the cover, the first one uploaded. 2: vehicle details
 * shows that photo large.
 */
public final class CoverOptionClickListener implements View.OnClickListener {
    public final Object activity;
    public final int index;
    public final int kind;

    public CoverOptionClickListener(Object activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    /**
     * Moves the photo at index to the front and shifts the ones before it right by one. For
     * example, [a, b, c] with index 2 becomes [c, a, b]. index must be a valid position in the
     * list.
     */
    private File toFront(ArrayList<File> photos) {
        photos.add(0, photos.remove(index));
        return photos.get(0);
    }

    @Override
    public void onClick(View view) {
        // A kind other than 0, 1 or 2 does nothing.
        switch (kind) {
            case 0: {
                AddVehicleActivity form = (AddVehicleActivity) activity;
                // The list is reordered before the preview is set, so refreshCoverPreview runs
                // against the new order.
                form.photoPreview.setImageURI(Uri.fromFile(toFront(form.selectedPhotos)));
                form.refreshCoverPreview();
                return;
            }
            case 1: {
                AgentAddVehicleActivity form = (AgentAddVehicleActivity) activity;
                form.photoPreview.setImageURI(Uri.fromFile(toFront(form.photoFiles)));
                form.refreshCoverPreview();
                return;
            }
            // Showing a photo large does not reorder the photos.
            case 2:
                ((VehicleDetailsActivity) activity).showPhoto(index);
                return;
        }
    }
}
