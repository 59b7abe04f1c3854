/*
 * A shared base holder for the app's RecyclerView rows; it keeps only the item view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder type of the app's lists. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
