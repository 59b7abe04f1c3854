/*
 * Abstract ActivityResultContract base that adds static helpers: colour matrices, an sRGB channel
 * linearizer, three methods raising Kotlin's uninitialized-property exception, and a reader for
 * the app locales AppCompat saved to its record file. All helpers are static and touch no contract
 * state; subclasses supply the input and output types.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;

/**
 * Base of the activity-result contracts, with the colour-science and lateinit helpers the library
 * copies share.
 */
public abstract class ActivityBase<I, O> extends ActivityResultContract<I, O> {
    public static final float[][] RGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}};
    public static final float[][] XYZ_TO_CAT16 = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] CAT16_TO_XYZ = {
            {1.8620678f, -1.0112547f, 0.14918678f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.0158415f, -0.03412294f, 1.0499644f}};

    /** Converts one 0-255 sRGB channel to linear light on a 0-100 scale. */
    public static float linearize(int channel) {
        // Example: channel 10 gives 10/255 ≈ 0.0392, under the 0.04045 knee, so the linear branch
        // returns about 0.30; channel 255 takes the power branch and returns about 100.
        float normalized = channel / 255.0f;
        return normalized <= 0.04045f
                ? normalized / 12.92f * 100.0f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /**
     * Each of the three methods always throws through Kotlin's Intrinsics, naming the property,
     * and never returns normally.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedAccess(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** Reads the locales AppCompat stored for the app, or "" when none were stored. */
    public static String readStoredLocales(Context context) {
        // try-with-resources closes the stream on every path; a missing file throws
        // FileNotFoundException, caught below, so the result is "".
        try (FileInputStream in = context.openFileInput(
                "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    // Only the first locales start tag counts; if it lacks the attribute,
                    // getAttributeValue returns null, so callers can get null as well as "".
                    return parser.getAttributeValue(null, "application_locales");
                }
            }
        } catch (Exception e) {
            return "";
        }
        // Reached when the document ends without a locales tag.
        return "";
    }
}
