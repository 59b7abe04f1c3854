/*
 * Wraps TypefaceCompat.createFromFontInfo behind one shared instance, impl.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * Builds typefaces from fetched font files.
 */
public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    public Typeface createFromFontInfo(Context context, FontsContractCompat.FontInfo[] fonts, int style) {
        // The null CancellationSignal means the typeface build cannot be cancelled midway.
        return TypefaceCompat.createFromFontInfo(context, null, fonts, style);
    }
}
