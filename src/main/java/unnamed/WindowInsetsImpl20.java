/*
 * Abstract base for a compat insets implementation. It keeps the compat wrapper and the platform
 * insets it wraps, and declares the consume, query and stable-inset operations that subclasses
 * must supply.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * WindowInsetsCompat's implementation over platform insets, for the compat object host.
 */
public abstract class WindowInsetsImpl20 {
    /**
     * The compat object this implementation backs.
     */
    public final WindowInsetsCompat host;
    /**
     * The platform insets that subclasses read and consume.
     */
    public final WindowInsets platformInsets;

    /**
     * Both references are fixed for the object's life.
     */
    protected WindowInsetsImpl20(WindowInsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    /**
     * Returns a new compat object; the receiver is left as it was.
     */
    public abstract WindowInsetsCompat consumeStableInsets();

    /**
     * Also returns a new compat object.
     */
    public abstract WindowInsetsCompat consumeSystemWindowInsets();

    /**
     * Left, top, right and bottom stable insets.
     */
    public abstract Insets getStableInsets();

    /**
     * Whether the wrapped insets have been consumed.
     */
    public abstract boolean isConsumed();

    /**
     * Overrides the stable insets that getStableInsets reports.
     */
    public abstract void setStableInsets(Insets insets);
}
