/*
 * Gets latitude and longitude out of map links, either from the link text itself or, when none is
 * found, by handing the raw link to a background task. Extraction tries three patterns in turn on
 * the percent-decoded link, and every candidate pair passes a numeric range check. isMapsUrl gates
 * parsing on an https scheme and a known map host and path.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MapsLinkParser {
    /**
     * Loose pair of up to three integer digits with an optional fraction, so it can also match
     * numbers that are not coordinates; used as the last fallback.
     */
    public static final Pattern COORDINATE_PATTERN = Pattern.compile(
            "(-?\\d{1,3}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)");
    /**
     * Matches the !3d<lat>!4d<lng> segment of a link, ignoring case.
     */
    public static final Pattern DATA_COORDINATE_PATTERN = Pattern.compile(
            "!3d(-?\\d{1,3}(?:\\.\\d+)?)!4d(-?\\d{1,3}(?:\\.\\d+)?)",
            Pattern.CASE_INSENSITIVE);

    @Nullable
    public static double[] parseCoordinates(String latitudeText, String longitudeText) {
        try {
            double latitude = Double.parseDouble(latitudeText);
            double longitude = Double.parseDouble(longitudeText);
            // Bounds are inclusive; for example 91 and 10 give null.
            if (!(latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0)) {
                return null;
            }
            return new double[]{latitude, longitude};
        } catch (NumberFormatException ignored) {
            // Unparseable text, such as an empty string, gives null instead of an exception.
            return null;
        }
    }

    @Nullable
    public static double[] extractCoordinatesFromUrl(String urlText) {
        String decodedUrl = Uri.decode(urlText);
        Matcher dataMatcher = DATA_COORDINATE_PATTERN.matcher(decodedUrl);
        if (dataMatcher.find()) {
            return parseCoordinates(dataMatcher.group(1), dataMatcher.group(2));
        }

        // Second choice is the @lat,lng form, which allows spaces only after the comma.
        Matcher atMatcher = Pattern.compile(
                "@(-?\\d{1,3}(?:\\.\\d+)?),\\s*(-?\\d{1,3}(?:\\.\\d+)?)").matcher(decodedUrl);
        if (atMatcher.find()) {
            return parseCoordinates(atMatcher.group(1), atMatcher.group(2));
        }

        Matcher queryMatcher = COORDINATE_PATTERN.matcher(decodedUrl);
        // Every match is tried until one is in range; for example "200,5 then 12.5,77.1" yields
        // 12.5 and 77.1.
        while (queryMatcher.find()) {
            double[] coordinates =
                    parseCoordinates(queryMatcher.group(1), queryMatcher.group(2));
            if (coordinates != null) return coordinates;
        }
        return null;
    }

    @Nullable
    public static double[] parseMapsLink(@Nullable String url) {
        if (!isMapsUrl(url) || url == null || url.trim().isEmpty()) return null;
        // extractCoordinatesFromUrl decodes the link once itself.
        return extractCoordinatesFromUrl(url.trim());
    }

    public static boolean isMapsUrl(@Nullable String url) {
        // Blank or null input returns true here; parseMapsLink's own null and blank check then
        // rejects it.
        if (url == null || url.trim().isEmpty()) return true;
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!"https".equalsIgnoreCase(scheme) || host == null) return false;

            host = host.toLowerCase(Locale.ROOT);
            String path = uri.getPath() == null
                    ? ""
                    : uri.getPath().toLowerCase(Locale.ROOT);
            // && binds tighter than ||, so only goo.gl and google.com with its subdomains need a
            // path starting with /maps (compared in lower case); the other two hosts match on any
            // path.
            return host.equals("maps.app.goo.gl")
                    || host.equals("goo.gl") && path.startsWith("/maps")
                    || host.equals("maps.google.com")
                    || (host.equals("google.com") || host.endsWith(".google.com"))
                    && path.startsWith("/maps");
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Parsed coordinates reach the consumer synchronously. Otherwise a separate thread runs
     * BackgroundTask with the raw link.
     */
    public static void resolveLink(BaseActivity activity, @Nullable String mapsLink,
                                   ActionCallback consumer) {
        // Null here covers both non-map links and map links without embedded coordinates, so both
        // go to the background path.
        double[] coordinates = parseMapsLink(mapsLink);
        if (coordinates != null) {
            consumer.onMapPinResolved(coordinates);
            return;
        }

        // The link holds no coordinates itself; resolve it on a background thread.
        Thread thread = new Thread(new BackgroundTask(mapsLink, activity, consumer, 2),
                "wheelhub-maps-link-resolver");
        thread.start();
    }

}
