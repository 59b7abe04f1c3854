package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list an alert dialog shows its items in.
 */
public class AlertController$RecycleListView extends ListView {
    public AlertController$RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
