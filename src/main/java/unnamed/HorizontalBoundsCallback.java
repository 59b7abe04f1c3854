/*
 * Declares what a visibility check needs: a child by index, the parent's start and end edges, and
 * each child's start and end edges.
 */
package unnamed;

import android.view.View;

/**
 * The horizontal edges of a list and of its children, for checking which children are in view.
 */
public interface HorizontalBoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
