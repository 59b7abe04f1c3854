/*
 * Runnable that carries a kind code plus four untyped slots (target, text, first, second) and,
 * when run, casts those slots by kind to finish one job: applying a processed photo set to one of
 * two add-vehicle screens, ending a location request that produced no fix, starting a listing
 * photo upload, or showing a loaded vehicle image. Each constructor fixes which kind runs and what
 * sits in each slot, so a slot's type must match what its kind's branch casts it to.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultTask implements Runnable {
    /**
     * 0 and 1 are the two add-vehicle photo results, 2 the location give-up, 3 the upload, and 4
     * or any other value the image display.
     */
    public final int kind;
    public final Object target;
    public final Object text;
    public final Object first;
    public final Object second;

    public ResultTask(MyListingsActivity target, String text, ArrayList first, List second) {
        this.kind = 3;
        this.target = target;
        this.text = text;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds kind 4; the trailing int is not stored.
     */
    public ResultTask(String text, ImageView target, Bitmap bitmap, Runnable second, int ignored) {
        this.kind = 4;
        this.text = text;
        this.target = target;
        this.first = bitmap;
        this.second = second;
    }

    @Override
    public final void run() {
        // Shared loop counter for deleting files in kinds 0 and 1.
        int index = 0;
        switch (kind) {
            case 0:
                AddVehicleActivity addVehicleActivity = (AddVehicleActivity) target;
                ArrayList uris = (ArrayList) first;
                ArrayList files = (ArrayList) second;
                String error = (String) text;
                // A result is stale when the screen is closing or its photo URI list no longer
                // equals the one this task was built for; then the prepared files are deleted and
                // nothing on screen changes.
                if (addVehicleActivity.isFinishing() || !uris.equals(addVehicleActivity.existingPhotos)) {
                    int size = files.size();
                    while (index < size) {
                        ((File) files.get(index)).delete();
                        index++;
                    }
                    return;
                }
                // A non-null error empties the current selection and shows the message both in the
                // hint and through ErrorMessages.
                if (error != null) {
                    addVehicleActivity.existingPhotos.clear();
                    addVehicleActivity.photoHintText.setText(error);
                    ErrorMessages.showErrorMessage(addVehicleActivity, error);
                } else {
                    // On success the first file becomes the preview, cropped to fill it with
                    // padding removed; with 2 files the hint reads "2 of 3 photos ready".
                    addVehicleActivity.selectedPhotos = files;
                    addVehicleActivity.photoPreview.setImageURI(Uri.fromFile((File) files.get(0)));
                    addVehicleActivity.photoPreview.setPadding(0, 0, 0, 0);
                    addVehicleActivity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addVehicleActivity.noPhotoText.setVisibility(View.GONE);
                    addVehicleActivity.refreshCoverPreview();
                    addVehicleActivity.photoHintText.setText(files.size() + " of 3 photos ready · Tap a photo to choose the cover");
                }
                // Submit is re-enabled after either outcome, but not on the stale path above.
                addVehicleActivity.submitButton.setEnabled(true);
                return;
            case 1:
                AgentAddVehicleActivity agentAddVehicleActivity = (AgentAddVehicleActivity) target;
                ArrayList agentUris = (ArrayList) first;
                ArrayList agentFiles = (ArrayList) second;
                String agentError = (String) text;
                // Same flow as kind 0, checked against the agent screen's pending URI list and
                // stored into its photo files.
                if (agentAddVehicleActivity.isFinishing() || !agentUris.equals(agentAddVehicleActivity.pendingPhotoUris)) {
                    int size2 = agentFiles.size();
                    while (index < size2) {
                        ((File) agentFiles.get(index)).delete();
                        index++;
                    }
                    return;
                }
                if (agentError != null) {
                    agentAddVehicleActivity.pendingPhotoUris.clear();
                    agentAddVehicleActivity.photoHintText.setText(agentError);
                    ErrorMessages.showErrorMessage(agentAddVehicleActivity, agentError);
                } else {
                    agentAddVehicleActivity.photoFiles = agentFiles;
                    agentAddVehicleActivity.photoPreview.setImageURI(Uri.fromFile((File) agentFiles.get(0)));
                    agentAddVehicleActivity.photoPreview.setPadding(0, 0, 0, 0);
                    agentAddVehicleActivity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    agentAddVehicleActivity.noPhotoText.setVisibility(View.GONE);
                    agentAddVehicleActivity.refreshCoverPreview();
                    agentAddVehicleActivity.photoHintText.setText(agentFiles.size() + " of 3 photos ready · Tap a photo to choose the cover");
                }
                agentAddVehicleActivity.submitButton.setEnabled(true);
                return;
            case 2:
                LocationManager locationManager = (LocationManager) target;
                LocationListener[] listeners = (LocationListener[]) first;
                AtomicBoolean reported = (AtomicBoolean) second;
                RequestCallback callback = (RequestCallback) text;
                // Removing the listener may throw SecurityException; it is swallowed so the error
                // can still be reported.
                try {
                    locationManager.removeUpdates(listeners[0]);
                } catch (SecurityException e) {
                }
                // The flag makes the error callback fire at most once: if another path already set
                // it to true, this one returns silently.
                if (!reported.compareAndSet(false, true)) {
                    return;
                }
                callback.onError("Could not get a fresh location. Check GPS and try again.");
                return;
            case 3:
                MyListingsActivity myListingsActivity = (MyListingsActivity) target;
                String path = (String) text;
                ArrayList uploadFiles = (ArrayList) first;
                List uploadUris = (List) second;
                // The new RequestCallback gets the same activity, path, files and URIs that go
                // into the upload.
                ApiHelper.uploadFiles(myListingsActivity, path, uploadFiles, new RequestCallback(myListingsActivity, path, uploadFiles, uploadUris));
                return;
            default:
                String url = (String) text;
                ImageView imageView = (ImageView) target;
                Bitmap bitmap = (Bitmap) first;
                Runnable onLoaded = (Runnable) second;
                // Only apply the bitmap if the view still shows the same URL
                if (url.equals(imageView.getTag())) {
                    VehicleImageLoader.stopPlaceholder(imageView.getDrawable());
                    imageView.setImageBitmap(bitmap);
                    if (onLoaded != null) {
                        onLoaded.run();
                    }
                    // A background task is queued only when add reports the URL as newly added to
                    // pendingUrls, so a URL already there queues nothing.
                    if (VehicleImageLoader.pendingUrls.add(url)) {
                        File cacheFile = VehicleImageLoader.cacheFileFor(imageView.getContext().getApplicationContext(), url);
                        VehicleImageLoader.executor.execute(new BackgroundTask(url, cacheFile, imageView, 4));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public ResultTask(Object target, Object first, Serializable second, Object text, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.text = text;
    }
}
