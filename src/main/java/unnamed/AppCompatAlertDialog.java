/*
 * Resolves the dialog theme before the superclass constructor runs, then builds an AlertController
 * against the themed context.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog built from alert parameters, with the controller that holds its parts.
 */
public class AppCompatAlertDialog extends AppCompatDialog {
    public final AlertController controller;

    public AppCompatAlertDialog(Context context, int themeResId) {
        super(context, resolveDialogTheme(context, themeResId));
        // getContext() is the dialog's themed context, so the controller reads alertDialogStyle
        // under the theme just chosen.
        controller = new AlertController(getContext(), this);
    }

    /**
     * A theme resource id is kept; anything else gives the context theme's alertDialogTheme.
     */
    public static int resolveDialogTheme(Context context, int themeResId) {
        // The top byte of a resource id is its package; 0x7f0e0001 has 0x7f and is kept, while 0
        // has 0 and falls through to the theme attribute.
        if (((themeResId >>> 24) & 0xFF) >= 1) {
            return themeResId;
        }
        TypedValue value = new TypedValue();
        // Passing true follows references, so resourceId is the final theme resource.
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }
}
