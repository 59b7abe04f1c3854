package unnamed;

import android.view.View;

/**
 * The horizontal edges of a list and of its children, for checking which children are in view.
 */
public interface ItemListener {
    View getChildView(int index);

    int getScrollRange();

    int getRemainingCount();

    int getLeftOffset(View view);

    int getRightOffset(View view);
}
