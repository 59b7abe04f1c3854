/*
 * Reads the three list layouts from the theme's alertDialogStyle once, at construction, and holds
 * the dialog's title, icon, custom view, adapter and list as public fields for dialog code to fill
 * and read.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDialog;

/**
 * The content of an alert dialog: title, icon, custom view or item list, with the list layouts
 * taken from the theme's alertDialogStyle.
 */
public class AlertController {
    public final AppCompatDialog dialog;
    public final int listLayout;
    public final int singleChoiceItemLayout;
    public final int simpleItemLayout;
    public View customView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public ListAdapter adapter;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public ListView listView;

    public AlertController(Context context, AppCompatDialog dialog) {
        this.dialog = dialog;
        // There is no attribute set and no default style resource, so the values come only from
        // the theme's alertDialogStyle.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        // A layout the style does not set comes back as 0.
        listLayout = a.getResourceId(R.styleable.AlertDialog_listLayout, 0);
        singleChoiceItemLayout = a.getResourceId(R.styleable.AlertDialog_singleChoiceItemLayout, 0);
        simpleItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        // The TypedArray must be recycled once read; the values were already copied into the final
        // fields.
        a.recycle();
    }

    /**
     * The list an alert dialog shows its items in.
     */
    public static class RecycleListView extends ListView {
        /**
         * Plain ListView that can be inflated from XML and adds no behaviour.
         */
        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
