/*
 * Base class for adapters that create every row from one single-argument factory.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list adapters, which build their rows without a view type. */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is dropped, so all rows come from the one-argument method. Because this method
        // is final, subclasses cannot branch on view type here.
        return onCreateViewHolder(parent);
    }
}
