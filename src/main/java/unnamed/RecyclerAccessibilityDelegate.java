/*
 * Adds no behaviour to the framework delegate. It only exposes the list it was built for as a
 * final field.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * RecyclerView's accessibility delegate, with the view it serves in recyclerView.
 */
public class RecyclerAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityDelegate(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }
}
