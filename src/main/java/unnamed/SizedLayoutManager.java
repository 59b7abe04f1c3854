/*
 * Layout manager base that stores the RecyclerView size in width and height after each completed
 * layout pass.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout manager that keeps its last laid-out width and height in fields.
 */
public abstract class SizedLayoutManager extends RecyclerView.LayoutManager {
    public int width;
    public int height;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        width = getWidth();
        height = getHeight();
    }
}
