/*
 * Stores a view's starting padding and, as its window-insets listener, sets the padding to that
 * base plus the current system-bar insets on each dispatch. The insets are returned unchanged, so
 * child views still receive them.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view's padding from layout time and adds the system bars to it on every insets pass, so
 * repeated passes never stack. The screens pass their own kind; each one pads the same way.
 */
public final class PaddingSnapshot implements OnApplyWindowInsetsListener {
    /**
     * These are the base values every pass adds to. The view's current padding is never read back.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaddingSnapshot(int left, int top, int right, int bottom, int kind) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The sum starts from the stored base, so it does not grow. With a stored top of 8 and a
        // top bar of 24, every pass gives 32, never 56.
        view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
        return insets;
    }
}
