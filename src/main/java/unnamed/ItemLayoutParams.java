/*
 * Margin layout params with a Rect for decoration insets whose contents can change but whose
 * instance never does.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * A list child's layout parameters with the space its item decorations take around it.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
