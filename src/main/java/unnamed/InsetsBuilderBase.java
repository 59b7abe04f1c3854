/*
 * Base for insets builders that wrap a platform WindowInsets.Builder. Subclasses implement
 * setInsets, and toPlatformType converts compat type bits into platform type bits for them.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

/**
 * Builds platform insets through a WindowInsets.Builder, starting empty or from given insets.
 */
public abstract class InsetsBuilderBase {
    public final WindowInsets.Builder platformBuilder;

    protected InsetsBuilderBase() {
        platformBuilder = new WindowInsets.Builder();
    }

    protected InsetsBuilderBase(WindowInsetsCompat insets) {
        // toWindowInsets returns null when no platform insets stand behind the compat object, and
        // the builder then starts empty.
        WindowInsets platformInsets = insets.toWindowInsets();
        platformBuilder = platformInsets != null
                ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    public abstract void setInsets(int types, androidx.core.graphics.Insets insets);

    /** Maps a WindowInsetsCompat.Type mask to the platform WindowInsets.Type mask. */
    public static int toPlatformType(int types) {
        int result = 0;
        // Walks the nine bits 1 through 256; higher bits are ignored. For example types 3, which
        // is 1 plus 2, gives statusBars() combined with navigationBars().
        for (int bit = 1; bit <= 256; bit <<= 1) {
            if ((types & bit) == 0) {
                continue;
            }
            switch (bit) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                // Only bit 256 reaches default, mapping to systemOverlays.
                default: result |= WindowInsets.Type.systemOverlays(); break;
            }
        }
        return result;
    }
}
