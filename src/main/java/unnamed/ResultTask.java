package unnamed;

import android.graphics.Bitmap;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;

import com.oops.wheelhub.AddVehicleActivity;
import com.oops.wheelhub.AgentAddVehicleActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several UI-thread callbacks, chosen by kind. The four fields hold different types
 * for each kind and are cast back in run(), so a caller must pair kind with the matching argument
 * order.
 */
public final class ResultTask implements Runnable {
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
     * Always builds kind 4, which run() handles in the default branch. The trailing int is not
     * read.
     */
    public ResultTask(String text, ImageView target, Bitmap bitmap, Runnable second, int i) {
        this.kind = 4;
        this.text = text;
        this.target = target;
        this.first = bitmap;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = 0;
        Object obj = this.second;
        Object obj2 = this.first;
        Object obj3 = this.target;
        Object obj4 = this.text;
        switch (i) {
            case 0:
                AddVehicleActivity addVehicleActivity = (AddVehicleActivity) obj3;
                ArrayList arrayList = (ArrayList) obj2;
                ArrayList arrayList2 = (ArrayList) obj;
                String str = (String) obj4;
                int i3 = AddVehicleActivity.DEFAULT_INDEX;
                // Drops a stale result if the screen is closing or the photo selection has changed
                // since this job was created. The files it produced are deleted so they are not
                // left behind.
                if (addVehicleActivity.isFinishing() || !arrayList.equals(addVehicleActivity.existingPhotos)) {
                    int size = arrayList2.size();
                    while (i2 < size) {
                        ((File) arrayList2.get(i2)).delete();
                        i2++;
                    }
                    return;
                }
                // A non-null message means processing failed, so the selection is cleared and the
                // error is shown instead of a preview.
                if (str != null) {
                    addVehicleActivity.existingPhotos.clear();
                    addVehicleActivity.photoHintText.setText(str);
                    ErrorMessages.showErrorMessage(addVehicleActivity, str);
                } else {
                    addVehicleActivity.selectedPhotos = arrayList2;
                    // On success the list must hold at least one file, because the first one
                    // becomes the preview.
                    addVehicleActivity.photoPreview.setImageURI(Uri.fromFile((File) arrayList2.get(0)));
                    addVehicleActivity.photoPreview.setPadding(0, 0, 0, 0);
                    addVehicleActivity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    addVehicleActivity.noPhotoText.setVisibility(8);
                    addVehicleActivity.refreshCoverPreview();
                    // For example, 2 files gives "2 of 3 photos ready".
                    addVehicleActivity.photoHintText.setText(arrayList2.size() + " of 3 photos ready · Tap a photo to choose the cover");
                }
                // Submit is re-enabled after both success and failure.
                addVehicleActivity.submitButton.setEnabled(true);
                return;
            case 1:
                AgentAddVehicleActivity agentAddVehicleActivity = (AgentAddVehicleActivity) obj3;
                ArrayList arrayList3 = (ArrayList) obj2;
                ArrayList arrayList4 = (ArrayList) obj;
                String str2 = (String) obj4;
                int i4 = AgentAddVehicleActivity.DEFAULT_FLAGS;
                // Same stale-result check as the owner screen, but against the agent screen's
                // pending list.
                if (agentAddVehicleActivity.isFinishing() || !arrayList3.equals(agentAddVehicleActivity.pendingPhotoUris)) {
                    int size2 = arrayList4.size();
                    while (i2 < size2) {
                        ((File) arrayList4.get(i2)).delete();
                        i2++;
                    }
                    return;
                }
                if (str2 != null) {
                    agentAddVehicleActivity.pendingPhotoUris.clear();
                    agentAddVehicleActivity.photoHintText.setText(str2);
                    ErrorMessages.showErrorMessage(agentAddVehicleActivity, str2);
                } else {
                    agentAddVehicleActivity.photoFiles = arrayList4;
                    agentAddVehicleActivity.photoPreview.setImageURI(Uri.fromFile((File) arrayList4.get(0)));
                    agentAddVehicleActivity.photoPreview.setPadding(0, 0, 0, 0);
                    agentAddVehicleActivity.photoPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    agentAddVehicleActivity.noPhotoText.setVisibility(8);
                    agentAddVehicleActivity.refreshCoverPreview();
                    agentAddVehicleActivity.photoHintText.setText(arrayList4.size() + " of 3 photos ready · Tap a photo to choose the cover");
                }
                agentAddVehicleActivity.submitButton.setEnabled(true);
                return;
            case 2:
                LocationManager locationManager = (LocationManager) obj3;
                LocationListener[] locationListenerArr = (LocationListener[]) obj2;
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj;
                RequestCallback choreographerHolder = (RequestCallback) obj4;
                try {
                    // A SecurityException here is ignored so the timeout is still reported.
                    locationManager.removeUpdates(locationListenerArr[0]);
                } catch (SecurityException e) {
                }
                // The flag is shared with the other location paths. Only whichever one sets it
                // first reports, so onError fires at most once.
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                choreographerHolder.onError("Could not get a fresh location. Check GPS and try again.");
                return;
            case 3:
                MyListingsActivity myListingsActivity = (MyListingsActivity) obj3;
                String str3 = (String) obj4;
                ArrayList arrayList5 = (ArrayList) obj2;
                List list = (List) obj;
                int i5 = MyListingsActivity.DEFAULT_LISTING_FLAG;
                ApiHelper.uploadFiles(myListingsActivity, str3, arrayList5, new RequestCallback(myListingsActivity, str3, arrayList5, list));
                return;
            default:
                String str4 = (String) obj4;
                ImageView imageView = (ImageView) obj3;
                Bitmap bitmap = (Bitmap) obj2;
                Runnable runnable = (Runnable) obj;
                // Only apply the bitmap if the view still shows the same URL
                if (str4.equals(imageView.getTag())) {
                    VehicleImageLoader.stopPlaceholder(imageView.getDrawable());
                    imageView.setImageBitmap(bitmap);
                    if (runnable != null) {
                        runnable.run();
                    }
                    // add() returns false when the URL is already queued, so at most one
                    // background task runs per URL.
                    if (VehicleImageLoader.pendingUrls.add(str4)) {
                        File cacheFileFor = VehicleImageLoader.cacheFileFor(imageView.getContext().getApplicationContext(), str4);
                        VehicleImageLoader.executor.execute(new BackgroundTask(str4, cacheFileFor, imageView, 4));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The third argument goes into second and the fourth into text, not in argument order.
     */
    public ResultTask(Object obj, Object obj2, Serializable serializable, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.first = obj2;
        this.second = serializable;
        this.text = obj3;
    }
}
