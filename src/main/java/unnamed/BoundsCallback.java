/*
 * Lets visibility checks work on any list by supplying child views, the first position, the scroll
 * range and margin-inclusive edges.
 */
package unnamed;

import android.view.View;

/**
 * The vertical edges of a list and of its children, for checking which children are in view.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getFirstVisiblePosition();

    int getScrollRange();

    int getTopWithMargin(View view);

    int getBottomWithMargin(View view);
}
