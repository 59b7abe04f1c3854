/*
 * Abstract callback that is told which position was selected in a given RecyclerView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemListener {

    public abstract void onPositionSelected(RecyclerView recyclerView, int position);
}
