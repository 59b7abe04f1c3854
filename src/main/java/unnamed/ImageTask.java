/*
 * Runs one of three jobs, chosen by the constructor used: load a bitmap from a disk cache file
 * with a download fallback, upload a photo as a multipart POST, or deliver a bitmap to an
 * ImageView. The six final fields are shared by all three modes and hold different things in each,
 * so run() casts them back according to mode. Load and upload do blocking I/O and hand their
 * outcome to a main-thread Handler by posting another Runnable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class ImageTask implements Runnable {

    /**
     * 1 selects load, 0 selects upload, and any other value runs the result branch.
     */
    public final int mode;
    public final String key;
    public final int number;
    public final Object source;
    public final Object target;
    public final Object listener;

    // LOAD TASK
    public ImageTask(File cacheFile, String key, ImageView target, Runnable onLoaded, int position) {
        // Load mode: source is the cache file, target the view to fill, and listener runs after a
        // successful display.
        this.mode = 1;
        this.source = cacheFile;
        this.key = key;
        this.target = target;
        this.listener = onLoaded;
        this.number = position;
    }

    // UPLOAD TASK
    public ImageTask(String plate, int photoIndex, Context context, File file, RequestResultCallback responseListener) {
        // Upload mode reuses key for the plate, number for the photo index, and target for the
        // Context that supplies the session token.
        this.mode = 0;
        this.key = plate;
        this.number = photoIndex;
        this.target = context;
        this.source = file;
        this.listener = responseListener;
    }

    // RESULT TASK
    public ImageTask(String cacheKey, ImageView target, Bitmap bitmap, Runnable onLoaded, int position) {
        // Result mode carries an already decoded bitmap, which may be null, for main-thread
        // delivery.
        this.mode = 2;
        this.key = cacheKey;
        this.target = target;
        this.source = bitmap;
        this.listener = onLoaded;
        this.number = position;
    }

    @Override
    public final void run() {

        switch (this.mode) {

            case 1: { // LOAD TASK

                File cacheFile = (File) this.source;
                ImageView target = (ImageView) this.target;
                Runnable onLoaded = (Runnable) this.listener;

                Handler mainHandler = VehicleImageLoader.mainHandler;
                LruCache<String, Bitmap> memoryCache = VehicleImageLoader.memoryCache;
                Bitmap bitmap = VehicleImageLoader.decodeSampledBitmap(cacheFile);

                if (bitmap != null) {
                    // A successful decode updates the file's modification time to the current
                    // read.
                    cacheFile.setLastModified(System.currentTimeMillis());
                }

                String key = this.key;
                int number = this.number;

                if (bitmap != null) {
                    // The bitmap is stored in memory before posting, so later requests for this
                    // key can skip the disk.
                    memoryCache.put(key, bitmap);
                    mainHandler.post(new ResultTask(key, target, bitmap, onLoaded, number));
                } else {
                    // A cache file that exists but failed to decode is deleted before
                    // downloadBitmap is given the same path.
                    if (cacheFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        cacheFile.delete();
                    }
                    Bitmap downloadedBitmap = VehicleImageLoader.downloadBitmap(cacheFile, key);
                    if (downloadedBitmap != null) {
                        memoryCache.put(key, downloadedBitmap);
                    }
                    // This is posted even when the download returned null, so the result branch
                    // can show the error state.
                    mainHandler.post(new ImageTask(key, target, downloadedBitmap, onLoaded, number));
                }
                return;
            }

            case 0: { // UPLOAD TASK

                String plate = this.key;
                int photoIndex = this.number;
                Context context = (Context) this.target;
                File file = (File) this.source;
                RequestResultCallback responseListener = (RequestResultCallback) this.listener;

                Handler mainHandler = ApiHelper.mainHandler;
                // The boundary ends in the hex form of System.nanoTime(); for example, 255 gives a
                // suffix of ff.
                String boundary = "FleetApp-" + Long.toHexString(System.nanoTime());
                java.net.HttpURLConnection conn = null;
                try {
                    // The plate is URI-encoded so spaces or slashes in it cannot alter the path.
                    // The base address comes from a system property, with a built-in default.
                    java.net.URL endpoint = new java.net.URL(System.getProperty("wheelhub.server", "https://api.fleetapp.example") + "/api/vehicles/" + Uri.encode(plate) + "/photos/" + photoIndex);
                    conn = (java.net.HttpURLConnection) endpoint.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(60000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    String token = ApiHelper.sessionPrefs(context).getString("token", null);
                    // The Authorization header is sent only when a non-empty token is stored.
                    if (token != null && !token.isEmpty()) {
                        conn.setRequestProperty("Authorization", "Bearer " + token);
                    }
                    // multipart body with a single JPEG part
                    try (java.io.DataOutputStream out = new java.io.DataOutputStream(conn.getOutputStream())) {
                        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
                            out.writeBytes("--" + boundary + "\r\n");
                            out.writeBytes("Content-Disposition: form-data; name=\"photo\"; filename=\"vehicle.jpg\"\r\n");
                            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                            byte[] buf = new byte[16 * 1024];
                            int len;
                            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
                            out.writeBytes("\r\n--" + boundary + "--\r\n");
                        }
                    }
                    int status = conn.getResponseCode();
                    // Non-2xx responses are read from the error stream, which can be null, hence
                    // the check below.
                    java.io.InputStream stream = (status >= 200 && status < 300) ? conn.getInputStream() : conn.getErrorStream();
                    StringBuilder text = new StringBuilder();
                    if (stream != null) try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(stream, java.nio.charset.StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) text.append(line);
                    }
                    if (status >= 200 && status < 300) {
                        // An empty body becomes JSONObject.NULL; otherwise nextValue() yields an
                        // object, array or primitive.
                        Object data = text.length() == 0 ? JSONObject.NULL : new JSONTokener(text.toString()).nextValue();
                        mainHandler.post(new DeferredTask(responseListener, 3, data));
                    } else {
                        String errorMessage = "Photo upload failed (" + status + ")";
                        try {
                            JSONObject errorJson = new JSONObject(text.toString());
                            // "detail" is preferred, then "message", then the status text; a body
                            // that is not a JSON object keeps the status text.
                            errorMessage = errorJson.optString("detail", errorJson.optString("message", errorMessage));
                        } catch (Exception ignored) {
                        }
                        String safeMessage = ScreenHelpers.sanitize(errorMessage);
                        // 0 marks a server-reported failure; the exception path below passes 1.
                        mainHandler.post(new RequestErrorRunnable(responseListener, safeMessage, 0));
                    }
                } catch (Exception e) {
                    String safeMessage = ScreenHelpers.sanitize(e.getMessage());
                    mainHandler.post(new RequestErrorRunnable(responseListener, safeMessage, 1));
                } finally {
                    // The connection is released on every path, including after exceptions.
                    if (conn != null) conn.disconnect();
                }
                return;

            }

            default: { // RESULT TASK

                String key = this.key;
                ImageView target = (ImageView) this.target;
                Bitmap bitmap = (Bitmap) this.source;
                Runnable onLoaded = (Runnable) this.listener;
                int number = this.number;

                // If the view's tag no longer equals this key, the view now shows another image
                // and this result is dropped.
                if (key.equals(target.getTag())) {
                    // The placeholder is stopped before either the bitmap or the error view
                    // replaces it.
                    VehicleImageLoader.stopPlaceholder(target.getDrawable());
                    if (bitmap != null) {
                        target.setImageBitmap(bitmap);
                        if (onLoaded != null) onLoaded.run();
                    } else VehicleImageLoader.showError(target, number);
                }

            }
        }
    }
}
