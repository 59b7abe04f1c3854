package unnamed;

import android.view.WindowInsets;

public class ConsumedStableInsets extends WindowInsetsImpl20 {
    /**
     * Built lazily from the platform insets on the first getStableInsets call; setStableInsets
     * replaces it directly.
     */
    public Insets2 stableInsetsCache;

    public ConsumedStableInsets(WindowInsetsWrapper wrapper, WindowInsets windowInsets) {
        super(wrapper, windowInsets);
        this.stableInsetsCache = null;
    }

    @Override
    public WindowInsetsWrapper consumeStableInsets() {
        // The returned wrapper is built from the new platform insets alone, so this object's
        // cached stable insets do not carry over.
        return WindowInsetsWrapper.wrap(this.platformInsets.consumeStableInsets(), null);
    }

    @Override
    public WindowInsetsWrapper consumeSystemWindowInsets() {
        return WindowInsetsWrapper.wrap(this.platformInsets.consumeSystemWindowInsets(), null);
    }

    @Override
    public final Insets2 getStableInsets() {
        if (this.stableInsetsCache == null) {
            WindowInsets windowInsets = this.platformInsets;
            this.stableInsetsCache = Insets2.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return this.stableInsetsCache;
    }

    @Override
    public boolean isConsumed() {
        return this.platformInsets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        this.stableInsetsCache = insets;
    }
}
