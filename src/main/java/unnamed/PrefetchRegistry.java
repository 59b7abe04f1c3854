/*
 * Collects (layout position, pixel distance) pairs that a RecyclerView LayoutManager reports,
 * stored flat in one int array. collectPrefetchPositions clears earlier pairs, asks the layout
 * manager for initial or adjacent positions, and sizes the view cache from the pair count. dx and
 * dy must be set before a non-nested pass, which reads them.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry implements RecyclerView.LayoutManager.LayoutPrefetchRegistry {
    /**
     * Scroll deltas handed to collectAdjacentPrefetchPositions.
     */
    public int dx;
    public int dy;
    /**
     * Laid out as [pos0, dist0, pos1, dist1, ...] with unused slots set to -1; count is the number
     * of pairs, not slots.
     */
    public int[] positions;
    public int count;

    /**
     * Starts with 4 slots (two pairs) and doubles when full; e.g. with count 2, storeIndex 4
     * reaches length 4 and the array grows to 8, keeping the old pairs.
     */
    @Override
    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition >= 0) {
            if (pixelDistance >= 0) {
                int currentCount = this.count;
                int storeIndex = currentCount * 2;
                int[] oldPositions = this.positions;
                if (oldPositions == null) {
                    int[] newPositions = new int[4];
                    this.positions = newPositions;
                    Arrays.fill(newPositions, -1);
                } else if (storeIndex >= oldPositions.length) {
                    // When full, the length equals count * 2, so count * 4 doubles it.
                    int[] grownPositions = new int[(currentCount * 4)];
                    this.positions = grownPositions;
                    System.arraycopy(oldPositions, 0, grownPositions, 0, oldPositions.length);
                }
                int[] storedPositions = this.positions;
                storedPositions[storeIndex] = layoutPosition;
                storedPositions[storeIndex + 1] = pixelDistance;
                this.count++;
                return;
            }
            InsetsHelper.throwIllegalArgument("Pixel distance must be non-negative");
            return;
        }
        InsetsHelper.throwIllegalArgument("Layout positions must be non-negative");
    }

    /**
     * Nested passes ask for initial positions across the adapter's full item count; other passes
     * ask for positions next to the dx/dy scroll. Pending adapter updates skip collecting in both
     * cases.
     */
    public final void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
        // Count is reset and old slots set to -1 so pairs from an earlier pass are never read; the
        // array itself is kept.
        this.count = 0;
        int[] currentPositions = this.positions;
        if (currentPositions != null) {
            Arrays.fill(currentPositions, -1);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without an adapter, a layout manager or prefetch enabled, only the reset happens.
        // Otherwise the cache becomes 2 plus the pairs collected, e.g. 3 pairs give 5, and a pass
        // skipped for pending updates gives 2.
        if (recyclerView.getAdapter() != null && layoutManager != null && layoutManager.isItemPrefetchEnabled()) {
            if (nested) {
                if (!recyclerView.hasPendingAdapterUpdates()) {
                    layoutManager.collectInitialPrefetchPositions(recyclerView.getAdapter().getItemCount(), this);
                }
            } else if (!recyclerView.hasPendingAdapterUpdates()) {
                layoutManager.collectAdjacentPrefetchPositions(this.dx, this.dy, new RecyclerView.State(), this);
            }
            // The view cache keeps room for as many views as one pass collected.
            recyclerView.setItemViewCacheSize(2 + this.count);
        }
    }
}
