/*
 * Plain holder an alert builder fills; the inflater is made from the same context once, at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog builder collects before the dialog is made.
 */
public class AlertDialogParams {
    public final Context context;
    public final LayoutInflater inflater;
    public View customView;
    public CharSequence title;
    public Drawable icon;
    public ListAdapter adapter;
    public boolean isSingleChoice;
    /**
     * -1 means no item is checked.
     */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener itemClickListener;
    public DialogInterface.OnKeyListener keyListener;

    public AlertDialogParams(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
