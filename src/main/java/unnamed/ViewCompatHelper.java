package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper {
    public static WindowInsetsCompat getWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // Null when the view has no root insets, such as before it is attached to a window.
        if (rootWindowInsets == null) {
            return null;
        }
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, null);
        InsetsImpl insetsImpl = windowInsetsCompat.mImpl;
        // Copies the root insets and root view bounds into the compat object so it reflects this
        // view's window.
        insetsImpl.setRootWindowInsets(windowInsetsCompat);
        insetsImpl.copyRootViewBounds(view.getRootView());
        return windowInsetsCompat;
    }

    public static void setScrollIndicatorsCompat(View view, int indicators, int mask) {
        view.setScrollIndicators(indicators, mask);
    }
}
