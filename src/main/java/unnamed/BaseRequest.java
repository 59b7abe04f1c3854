/*
 * Static helpers for the screens: email checking, inset handling for sign-in layouts, and Material
 * dialogs for free input, a return location, confirmation, an amount and a bottom sheet. Each
 * dialog helper builds and shows its dialog at once. showDialog reuses showInputDialog and then
 * swaps in its own confirm listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

/** Dialogs and input checks shared by the screens. */
public class BaseRequest {

    /** The address trimmed and lower-cased, or null when it is not a valid email address. */
    public static String validateEmail(String email) {
        String value = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        return Patterns.EMAIL_ADDRESS.matcher(value).matches() ? value : null;
    }

    /**
     * Pads an auth screen for the system bars and the keyboard. While the keyboard is up the
     * picture (when there is one) steps aside; the insets are then handed on to next.
     */
    public static void setupAuthLayout(Activity activity, View root, View scroll, View picture,
                                       OnApplyWindowInsetsListener next) {
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
            // The root takes the side and top bar insets but no bottom padding; the bottom inset
            // goes to the scroll view instead.
            view.setPadding(bars.left, bars.top, bars.right, 0);
            // The larger of the navigation bar and the keyboard wins. For example, a 48 px bar
            // with the keyboard closed gives 48, and an 800 px keyboard gives 800.
            scroll.setPadding(scroll.getPaddingLeft(), scroll.getPaddingTop(), scroll.getPaddingRight(),
                    Math.max(bars.bottom, ime.bottom));
            if (picture != null) {
                // The picture is hidden only while the keyboard is visible.
                picture.setVisibility(insets.isVisible(WindowInsetsCompat.Type.ime()) ? View.GONE : View.VISIBLE);
            }
            // Without next, the insets are returned unchanged rather than consumed here.
            return next == null ? insets : next.onApplyWindowInsets(view, insets);
        });
        // Asks for an inset pass now, so the padding is set before any later system change.
        ViewCompat.requestApplyInsets(root);
    }

    /** A dialog around input; the positive button closes it only when action returns true. */
    public static AlertDialog showInputDialog(Context context, String title, String message, int icon, View input,
                                              String positive, BooleanTask action) {
        FrameLayout box = new FrameLayout(context);
        // Converts 20 dp to pixels. At density 2.0, pad is 40, which gives 40 at the sides and 20
        // on top.
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The positive button is built with no listener and rewired after show, because
        // AlertDialog buttons exist only once the dialog is shown, and a builder listener would
        // always dismiss.
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(title).setMessage(message).setIcon(icon).setView(box)
                .setPositiveButton(positive, null).setNegativeButton("Cancel", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // When action returns false, the dialog stays open, for example to show an input
            // error.
            if (action.run()) dialog.dismiss();
        });
        return dialog;
    }

    /** Asks for a location, prefilled; the confirm button hands the trimmed text on, refusing it empty. */
    public static AlertDialog showDialog(Context context, String title, String subtitle, String message, String positive,
                                         String negative, int icon, String prefill, LocationCallback callback) {
        EditText input = new EditText(context);
        input.setHint("Return location");
        input.setText(prefill);
        // The null action is never called, because the positive button's listener is replaced just
        // below.
        AlertDialog dialog = showInputDialog(context, title, subtitle + "\n\n" + message, icon, input, positive, null);
        MaterialButton confirm = (MaterialButton) dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.setOnClickListener(new ReturnLocationListener(input, confirm, dialog, callback));
        // Only the negative label changes; its default behaviour of dismissing stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(negative);
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String subtitle, String message,
                                                String positive, String negative, int icon, Runnable action) {
        // With a null action, the positive button only dismisses the dialog.
        return new MaterialAlertDialogBuilder(context)
                .setTitle(title).setIcon(icon).setMessage(subtitle + "\n\n" + message)
                .setPositiveButton(positive, action == null ? null : (d, which) -> action.run())
                .setNegativeButton(negative, null)
                .show();
    }

    /** Asks to confirm that amount went to recipient. */
    public static AlertDialog showAmountDialog(Context context, String title, String recipient, String amount,
                                               String positive, Runnable action) {
        return new MaterialAlertDialogBuilder(context)
                .setTitle(title).setMessage(amount + " · " + recipient)
                .setPositiveButton(positive, (d, which) -> action.run())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Shows content in dialog as a sheet along the bottom of the screen. */
    public static void showSheet(Context context, Dialog dialog, View content) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // getWindow may return null; in that case the dialog is shown with default window
        // settings.
        if (window != null) {
            // A transparent window lets the content's own background and shape show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }
}
