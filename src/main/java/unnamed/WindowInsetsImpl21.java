/*
 * Implements the compat insets over platform WindowInsets. Consume calls wrap the new platform
 * insets in fresh compat objects, and the stable insets are cached, built from the platform values
 * on first read unless setStableInsets has already supplied them.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Not final, so later API levels can extend it.
 */
public class WindowInsetsImpl21 extends WindowInsetsImpl20 {
    /**
     * Built lazily from the platform insets on the first getStableInsets call; setStableInsets
     * replaces it directly.
     */
    public Insets stableInsetsCache;

    /**
     * The cache starts empty, so the first getStableInsets call reads the platform values.
     */
    public WindowInsetsImpl21(WindowInsetsCompat wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
        // Null marks the cache as not yet built.
        this.stableInsetsCache = null;
    }

    @Override
    public WindowInsetsCompat consumeStableInsets() {
        // The returned wrapper is built from the new platform insets alone, so this object's
        // cached stable insets do not carry over.
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeStableInsets(), null);
    }

    /**
     * The system-window insets consume the same way, into a fresh wrapper with no cache.
     */
    @Override
    public WindowInsetsCompat consumeSystemWindowInsets() {
        // The wrapper gets no view (the null), so any view-dependent state is absent from the
        // result.
        return WindowInsetsCompat.toWindowInsetsCompat(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    /**
     * Final, so no subclass can bypass the cache.
     */
    @Override
    public final Insets getStableInsets() {
        // Built only once; after that, even if setStableInsets is called with null, the next read
        // rebuilds from the platform.
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.platformInsets;
            // The four platform getters go in left, top, right, bottom order, which is the order
            // Insets.of expects.
            this.stableInsetsCache = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        // Repeated calls return the same Insets object until setStableInsets replaces it.
        return this.stableInsetsCache;
    }

    /**
     * Goes straight to the platform insets and ignores the cache.
     */
    @Override
    public boolean isConsumed() {
        // A cache set through setStableInsets does not change this answer.
        return this.platformInsets.isConsumed();
    }

    /**
     * The value is stored as given; the platform insets are not changed.
     */
    @Override
    public void setStableInsets(Insets insets) {
        // Takes precedence over the platform values on later reads.
        this.stableInsetsCache = insets;
    }
}
