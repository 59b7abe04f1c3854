/*
 * Binds remote vehicle images to ImageViews through an in-memory bitmap cache, a disk cache under
 * the app's files directory and HTTP downloads with conditional revalidation. load runs on the
 * caller's thread: it normalizes the URL, tags the view with it and either shows a memory hit
 * right away or shows a placeholder and hands an ImageTask to the shared three-thread executor.
 * downloadBitmap streams into a temp file, decodes it, and only then moves it over the cache file.
 * After that it writes an ETag/Last-Modified sidecar and trims the directory.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class VehicleImageLoader {
    /**
     * 12 MiB (12,582,912 bytes) caps the declared Content-Length, the bytes actually streamed and
     * any file handed to the decoder.
     */
    private static final long MAX_BYTES = 12L * 1024L * 1024L;
    /**
     * The 64 MiB disk budget counts only image files, not .meta sidecars or .tmp files.
     */
    private static final long MAX_CACHE_BYTES = 64L * 1024L * 1024L;
    private static final int MAX_WIDTH = 1_200;
    private static final int MAX_HEIGHT = 800;

    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ConcurrentHashMap.KeySetView<String, Boolean> pendingUrls = ConcurrentHashMap.newKeySet();
    /**
     * The size is maxMemory / 8 / 1024, clamped to 4096..24576; for example, a 64 MiB heap gives
     * 67108864 / 8 / 1024 = 8192.
     */
    public static final BitmapLruCache memoryCache =
            new BitmapLruCache((int) Math.max(4_096L, Math.min(24_576L, Runtime.getRuntime().maxMemory() / 8L / 1024L)));

    public static void load(ImageView imageView, String rawUrl, int fallbackRes, Runnable onBound) {
        String url = normalizeUrl(rawUrl);
        // Any placeholder still on the view is stopped before the view is rebound, so it no longer
        // schedules frames.
        stopPlaceholder(imageView.getDrawable());
        // The tag is set before the blank check, so a blank request leaves the tag null.
        imageView.setTag(url);
        if (url == null || url.trim().isEmpty()) {
            showError(imageView, fallbackRes);
            return;
        }
        // These settings undo the padding, scale type and gray filter that showError applies to a
        // view that is bound again.
        imageView.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.clearColorFilter();

        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (onBound != null) {
                onBound.run();
            }
            // A memory hit still queues a background refresh, but add returns false when a refresh
            // for this URL is already pending, so none is queued twice.
            if (!pendingUrls.add(url)) {
                return;
            }
            File file = cacheFileFor(imageView.getContext().getApplicationContext(), url);
            executor.execute(new BackgroundTask(url, file, imageView, 4));
            return;
        }

        PlaceholderDrawable placeholder = new PlaceholderDrawable();
        imageView.setImageDrawable(placeholder);
        // The first placeholder frame is scheduled 16 ms from now, and the flag stops a second
        // schedule.
        if (!placeholder.scheduled) {
            placeholder.scheduled = true;
            placeholder.scheduleSelf(placeholder, SystemClock.uptimeMillis() + 16L);
        }
        File file = cacheFileFor(imageView.getContext().getApplicationContext(), url);
        executor.execute(new ImageTask(file, url, imageView, onBound, fallbackRes));
    }

    public static Bitmap downloadBitmap(File file, String url) {
        HttpURLConnection connection = null;
        File temp = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(15_000);
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "image/*");
            File metaFile = metaFileFor(file);
            Properties meta = loadMeta(metaFile);
            String etag = meta.getProperty("etag");
            String lastModified = meta.getProperty("last-modified");
            // Validators are sent only when the cache file exists, so a 304 always has a file to
            // decode; a sidecar without its image triggers a full download.
            if (file.isFile()) {
                if (!isBlank(etag)) {
                    connection.setRequestProperty("If-None-Match", etag);
                }
                if (!isBlank(lastModified)) {
                    connection.setRequestProperty("If-Modified-Since", lastModified);
                }
            }

            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return decodeSampledBitmap(file);
            }
            if (status < 200 || status >= 300) {
                Log.w("VehicleImageLoader", "Image request failed: HTTP " + status + " for " + url);
                return null;
            }
            // The content length is -1 when unknown, which passes this check; the streaming
            // counter below still enforces the limit.
            if (connection.getContentLengthLong() > MAX_BYTES) {
                Log.w("VehicleImageLoader", "Image exceeds size limit: " + url);
                return null;
            }
            File parent = file.getParentFile();
            if (parent == null || (!parent.exists() && !parent.mkdirs())) {
                return null;
            }
            // The temp file is created in the cache directory so that renameTo stays within one
            // filesystem.
            temp = File.createTempFile("vehicle-", ".tmp", parent);
            try (InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                long total = 0L;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    total += read;
                    if (total > MAX_BYTES) {
                        Log.w("VehicleImageLoader", "Image download exceeded size limit: " + url);
                        // Returning here closes the streams, and finally deletes the partial temp
                        // file.
                        return null;
                    }
                    out.write(buffer, 0, read);
                }
                out.getFD().sync();
            }
            // The download is decoded before it touches the cache file, so undecodable bytes never
            // replace a good cached image.
            Bitmap decoded = decodeSampledBitmap(temp);
            if (decoded == null) {
                return null;
            }
            if (file.exists()) {
                file.delete();
            }
            // If the rename fails, the decoded bitmap is still returned but nothing is cached and
            // the sidecar is left unchanged.
            if (!temp.renameTo(file)) {
                temp.delete();
            } else {
                saveMeta(metaFile, connection.getHeaderField("ETag"), connection.getHeaderField("Last-Modified"));
                trimCache(parent, file);
            }
            return decoded;
        } catch (Exception exception) {
            Log.w("VehicleImageLoader", "Image download/decode failed for " + url + ": "
                    + exception.getClass().getSimpleName() + ": " + exception.getMessage());
            return null;
        } finally {
            if (temp != null && temp.exists()) {
                temp.delete();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static Bitmap decodeSampledBitmap(File file) {
        if (file == null || !file.isFile() || file.length() <= 0L || file.length() > MAX_BYTES) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // The sample doubles only while halving again would still exceed the limit; for a
        // 4000x3000 image, sample 1 gives 2000 > 1200, so sample becomes 2, then 1000 and 750 fit,
        // so the decode is 2000x1500. The result can therefore be up to twice the limits.
        while (bounds.outWidth / sample / 2 > MAX_WIDTH || bounds.outHeight / sample / 2 > MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static void stopPlaceholder(Drawable drawable) {
        if (drawable instanceof PlaceholderDrawable) {
            PlaceholderDrawable placeholder = (PlaceholderDrawable) drawable;
            placeholder.scheduled = false;
            placeholder.unscheduleSelf(placeholder);
        }
    }

    public static File metaFileFor(File file) {
        // The sidecar sits next to the image with ".meta" appended, for example "<key>.img.meta".
        return new File(file.getParentFile(), file.getName() + ".meta");
    }

    public static Properties loadMeta(File file) {
        Properties properties = new Properties();
        if (!file.isFile()) {
            return properties;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // A missing or unreadable sidecar yields empty properties, so the request is sent
            // without validators.
            properties.load(in);
        } catch (Exception ignored) {
        }
        return properties;
    }

    public static void saveMeta(File file, String etag, String lastModified) {
        // When the response has neither validator, no sidecar is written.
        if (isBlank(etag) && isBlank(lastModified)) {
            return;
        }
        Properties properties = new Properties();
        if (!isBlank(etag)) {
            properties.setProperty("etag", etag);
        }
        if (!isBlank(lastModified)) {
            properties.setProperty("last-modified", lastModified);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            properties.store(out, "Acme vehicle image validator");
        } catch (Exception ignored) {
        }
    }

    public static void trimCache(File directory, File keep) {
        File[] files = directory.listFiles((dir, name) -> !name.endsWith(".meta") && !name.endsWith(".tmp"));
        if (files == null) {
            return;
        }
        long total = 0L;
        for (File value : files) {
            total += value.length();
        }
        if (total <= MAX_CACHE_BYTES) {
            return;
        }
        // Files are deleted smallest first until the total is within budget, and the file just
        // written is always skipped; for 70 MiB total, small files go first until at most 64 MiB
        // remain.
        Arrays.sort(files, Comparator.comparingLong(File::length));
        for (File value : files) {
            if (total <= MAX_CACHE_BYTES) {
                return;
            }
            if (value.equals(keep)) {
                continue;
            }
            long size = value.length();
            if (value.delete()) {
                total -= size;
            }
        }
    }

    public static String normalizeUrl(String value) {
        if (value == null) {
            return null;
        }
        String url = value.trim();
        // The literal text "null", in any case, counts as no URL.
        if (url.isEmpty() || "null".equalsIgnoreCase(url)) {
            return null;
        }
        // Relative paths and the bare-IP address are mapped onto the API host.
        if (url.startsWith("/")) {
            // The host comes from the wheelhub.server system property, with the given default when
            // it is unset.
            return System.getProperty("wheelhub.server", "https://images.acme.example")
                    .concat(url);
        }
        return url.replaceFirst("(?i)^https?://203\\.0\\.113\\.7(?::\\d+)?(?=/|$)",
                System.getProperty("wheelhub.server", "https://images.acme.example"));
    }

    public static void showError(ImageView imageView, int fallbackRes) {
        imageView.setImageResource(fallbackRes);
        imageView.setColorFilter(0xFF858585);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The padding of 36 by 52 is converted to pixels by display density; at density 2.0 it
        // gives 72 px vertically and 104 px horizontally.
        int h = Math.round(36 * imageView.getResources().getDisplayMetrics().density);
        int w = Math.round(52 * imageView.getResources().getDisplayMetrics().density);
        imageView.setPadding(w, h, w, h);
    }

    public static File cacheFileFor(Context context, String url) {
        File dir = new File(context.getFilesDir(), "vehicle-images-v1");
        String key;
        try {
            // The SHA-256 hex of the UTF-8 URL gives a 64-character file name; if the digest is
            // unavailable, the hex of String.hashCode is used instead, and it can collide.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte value : hash) {
                hex.append(String.format(Locale.ROOT, "%02x", value & 0xff));
            }
            key = hex.toString();
        } catch (Exception ignored) {
            key = Integer.toHexString(url.hashCode());
        }
        return new File(dir, key + ".img");
    }
}
