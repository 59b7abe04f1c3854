/*
 * Static wrappers over two View calls. getWindowInsetsCompat wraps the view's root window insets
 * in a WindowInsetsCompat, and returns null when the view has none, as when it is not attached.
 * setScrollIndicatorsCompat passes the indicator flags and mask straight to the view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

public abstract class ViewCompatHelper {
    public static WindowInsetsCompat getWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }
        return WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, view);
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
