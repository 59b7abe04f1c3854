/*
 * One Runnable type carries several background jobs, picked by kind, with owner, input and extra
 * holding different objects for each. Kind 0 sends an early-return completion request at most once
 * per booking id, and kind 1 starts EmojiCompat font loading. Kind 2 follows map-link redirects to
 * find coordinates, and kind 3 compresses listing photos. Kinds 4 to 6 download, cache and show
 * vehicle images, or preload a list of them. Work that touches views is handed back through
 * runOnUiThread or the image loader's main handler, where kind 5 sets a downloaded bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.oops.wheelhub.AgentHomeActivity;
import com.oops.wheelhub.MyListingsActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.emoji2.text.EmojiCompat;

import javax.net.ssl.HttpsURLConnection;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final Object input;

    /**
     * Builds the photo-compression job (kind 3): owner is the listings activity, extra the photo
     * URIs and input the vehicle id.
     */
    public BackgroundTask(MyListingsActivity activity, List uris, String input) {
        this.kind = 3;
        this.owner = activity;
        this.extra = uris;
        this.input = input;
    }

    public BackgroundTask(Object owner, Object input, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
    }

    /**
     * Same fields as the previous constructor in another parameter order; input must be a String
     * here.
     */
    public BackgroundTask(String input, Object owner, Object extra, int kind) {
        this.kind = kind;
        this.input = input;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int i;
        switch (this.kind) {
            case 0: {
                AgentHomeActivity a = (AgentHomeActivity) this.owner;
                String id = (String) this.input;
                Booking b = (Booking) this.extra;
                // add returns false when the id is already in the set, so running twice for one
                // booking sends only one request.
                if (a.selectedIds.add(id)) {
                    // PATCH with no body to agent/bookings/<id>/early-return-complete.
                    ApiHelper.requestAsync(new AuthOrEarlyReturnListener(a, id, b, 1), a, "PATCH", TextHelpers.concat("agent/bookings/", id, "/early-return-complete"), null);
                }
                return;
            }
            case 1: {
                BackgroundDefaultLoader defaultLoader = (BackgroundDefaultLoader) this.owner;
                EmojiCompat.MetadataRepoLoaderCallback request = (EmojiCompat.MetadataRepoLoaderCallback) this.input;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                try {
                    FontLoadResult provider = FontLoadResult.create(defaultLoader.context);
                    // A missing provider becomes an exception so it takes the same failure path as
                    // a load error.
                    if (provider == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    FontMetadataLoader loader = provider.loader;
                    // The executor is set under the loader's lock before load starts.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    loader.load(new LoadCallback(request, executor));
                } catch (Throwable t) {
                    // Any failure, including no provider, is reported to the request and the
                    // executor is shut down.
                    request.onFailed(t);
                    executor.shutdown();
                }
                return;
            }
            case 2: {
                String url = (String) this.input;
                BaseActivity a = (BaseActivity) this.owner;
                ActionCallback callback = (ActionCallback) this.extra;
                // Stays null unless a response yields coordinates; the callback treats null as a
                // failed lookup.
                double[] result = null;
                HttpsURLConnection connection = null;
                try {
                    URL currentUrl = new URL(url.trim());
                    // Counts hops; after six the loop stops with result still null, e.g. a short
                    // link that redirects once gets its 3xx, then the full URL answers 2xx and is
                    // parsed.
                    int redirects = 0;
                    // Follow up to six redirects by hand while the link stays an HTTPS maps URL
                    while (redirects < 6 && "https".equalsIgnoreCase(currentUrl.getProtocol()) && MapsLinkParser.isMapsUrl(currentUrl.toString())) {
                        HttpsURLConnection opened = (HttpsURLConnection) currentUrl.openConnection();
                        String location;
                        try {
                            // Automatic redirects are off so each Location is checked again
                            // against the HTTPS and maps conditions before it is followed.
                            opened.setInstanceFollowRedirects(false);
                            opened.setConnectTimeout(5000);
                            opened.setReadTimeout(5000);
                            opened.setRequestMethod("GET");
                            opened.setRequestProperty("User-Agent", "WheelHub-Android");
                            int code = opened.getResponseCode();
                            // Any non-3xx status ends the loop; only a 2xx tries to parse, and
                            // other codes leave result null.
                            if (code < 300 || code >= 400) {
                                if (code >= 200 && code < 300) {
                                    // Coordinates are first read from the final URL itself; the
                                    // page body is read only if that fails.
                                    result = MapsLinkParser.parseMapsLink(currentUrl.toString());
                                    if (result == null) {
                                        InputStream stream = opened.getInputStream();
                                        try {
                                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                                            byte[] buffer = new byte[8192];
                                            int total = 0;
                                            while (true) {
                                                int read = stream.read(buffer);
                                                // The body is capped at 1,000,000 bytes: with
                                                // 999,000 already stored, an 8,192-byte read writes
                                                // only 1,000 and the next pass stops.
                                                if (read == -1 || total >= 1000000) break;
                                                int limit = Math.min(read, 1000000 - total);
                                                output.write(buffer, 0, limit);
                                                total += limit;
                                            }
                                            result = MapsLinkParser.extractCoordinatesFromUrl(new String(output.toByteArray(), StandardCharsets.UTF_8));
                                        } catch (Throwable e) {
                                            if (stream != null) {
                                                try {
                                                    stream.close();
                                                } catch (Throwable closeError) {
                                                    e.addSuppressed(closeError);
                                                }
                                            }
                                            throw e;
                                        }
                                        stream.close();
                                    }
                                }
                                // Kept so the finally block disconnects the last connection.
                                connection = opened;
                                break;
                            }
                            // For a 3xx the target is read and this hop's connection closed before
                            // the next one opens.
                            location = opened.getHeaderField("Location");
                            opened.disconnect();
                        } catch (Throwable t) {
                            // released again in the finally block below
                            connection = opened;
                            throw t;
                        }
                        if (location == null) {
                            break;
                        }
                        // The Location value is resolved against the current URL, so relative
                        // redirects work.
                        currentUrl = new URL(currentUrl, location);
                        redirects++;
                    }
                } catch (Exception exception) {
                    // a failed lookup reports whatever was parsed before the failure
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The result, possibly null, goes to the callback on the UI thread.
                a.runOnUiThread(new DeferredTask(callback, 16, result));
                return;
            }
            case 3: {
                MyListingsActivity activity = (MyListingsActivity) this.owner;
                List uris = (List) this.extra;
                String vehicleId = (String) this.input;
                ArrayList files = new ArrayList();
                try {
                    for (Object uri : uris) {
                        files.add(ScreenHelpers.compressPhoto(activity.getContentResolver(), (Uri) uri, activity.getCacheDir()));
                    }
                } catch (Exception exception) {
                    i = 0;
                    int size = files.size();
                    while (i < size) {
                        Object f = files.get(i);
                        i++;
                        ((File) f).delete();
                    }
                    activity.runOnUiThread(new ActionRunnable(23, activity));
                    return;
                }
                // On success the vehicle id, compressed files and original URIs go to ResultTask
                // on the UI thread.
                activity.runOnUiThread(new ResultTask(activity, vehicleId, files, uris));
                return;
            }
            case 4: {
                String url = (String) this.input;
                File f = (File) this.owner;
                ImageView v = (ImageView) this.extra;
                try {
                    // Here owner is the cache file and extra the view to fill; the bitmap is
                    // cached in memory before it is posted.
                    Bitmap bitmap = VehicleImageLoader.downloadBitmap(f, url);
                    if (bitmap != null) {
                        VehicleImageLoader.memoryCache.put(url, bitmap);
                        // The URL doubles as the tag the view must still carry when the bitmap
                        // arrives.
                        VehicleImageLoader.mainHandler.post(new BackgroundTask(url, v, bitmap, 5));
                    }
                } finally {
                    // The URL is removed from pendingUrls even when the download returns null or
                    // throws.
                    VehicleImageLoader.pendingUrls.remove(url);
                }
                return;
            }
            case 5: {
                String tag = (String) this.input;
                ImageView view = (ImageView) this.owner;
                Bitmap b = (Bitmap) this.extra;
                // A view reused for another image since the request keeps its current content.
                if (tag.equals(view.getTag())) {
                    VehicleImageLoader.stopPlaceholder(view.getDrawable());
                    view.setImageBitmap(b);
                }
                return;
            }
            default: {
                // Preloads a list: each URL is normalized and blank or null results are skipped.
                ArrayList urls = (ArrayList) this.owner;
                Context context = (Context) this.input;
                ImageLoadCallback callback = (ImageLoadCallback) this.extra;
                i = 0;
                int size = urls.size();
                while (i < size) {
                    Object value = urls.get(i);
                    i++;
                    String normalized = VehicleImageLoader.normalizeUrl((String) value);
                    if (normalized != null && !normalized.trim().isEmpty()) {
                        File file = VehicleImageLoader.cacheFileFor(context, normalized);
                        Bitmap bitmap = VehicleImageLoader.decodeSampledBitmap(file);
                        // A cached file that no longer decodes is deleted before the fresh
                        // download.
                        if (bitmap == null && file.exists()) {
                            file.delete();
                        }
                        // A download is tried even when the cache decoded; the downloaded bitmap
                        // wins and the cached one is used only if download returns null.
                        Bitmap downloaded = VehicleImageLoader.downloadBitmap(file, normalized);
                        bitmap = downloaded != null ? downloaded : bitmap;
                        if (bitmap != null) {
                            VehicleImageLoader.memoryCache.put(normalized, bitmap);
                        }
                    }
                }
                // The callback is posted once, after every URL has been tried.
                VehicleImageLoader.mainHandler.post(callback);
                return;
            }
        }
    }
}
