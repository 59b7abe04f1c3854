/*
 * Array adapter for dialog choice lists whose item ids are their positions, reported as stable
 * ids.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The adapter of a dialog's choice list: its items keep their positions as ids.
 */
public final class SimpleListAdapter extends ArrayAdapter<CharSequence> {
    public SimpleListAdapter(Context context, int resource, int textViewResourceId, CharSequence[] items) {
        super(context, resource, textViewResourceId, items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so the third item has id 2; the ids stay tied to items only
        // while the list is not reordered.
        return position;
    }
}
