package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

/** Helpers shared by the screens: system-bar padding, form field errors and the status sheet. */
public class ParcelWriter {

    /** Pads the view by the system bars on top of its own padding, whenever insets arrive. */
    public static void applyInsets(View root) {
        int left = root.getPaddingLeft(), top = root.getPaddingTop();
        int right = root.getPaddingRight(), bottom = root.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(root);
    }

    /** Shows message on the layout when value is blank; true when a value was given. */
    public static boolean requireField(TextInputLayout layout, String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            showFieldError(layout, message);
            return false;
        }
        layout.setError(null);
        return true;
    }

    public static void showFieldError(TextInputLayout layout, String message) {
        layout.setError(message);
        if (layout.getEditText() != null) layout.getEditText().requestFocus();
    }

    public static boolean isValidVehicleType(String type) {
        return "Car".equalsIgnoreCase(type) || "Bike".equalsIgnoreCase(type) || "Scooter".equalsIgnoreCase(type);
    }

    public static boolean isValidFuelType(String fuel) {
        return "Petrol".equalsIgnoreCase(fuel) || "Diesel".equalsIgnoreCase(fuel) || "EV".equalsIgnoreCase(fuel);
    }

    /** Error text for display: blank or missing text becomes a generic line. */
    public static String sanitize(String message) {
        String text = message == null ? "" : message.trim();
        return text.isEmpty() ? "Something went wrong. Please try again." : text;
    }

    /**
     * Shows a bottom sheet with an icon in color, a title, the message and, when known, the error
     * code with a copy button. With persistent the sheet closes only through its button; onClose
     * runs once it is closed.
     */
    public static void showStatus(Context context, int color, int iconRes, boolean persistent, String title,
                                  String message, String errorCode, Runnable onClose) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setColorFilter(color);
        sheet.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        sheet.addView(titleView);
        TextView body = new TextView(context);
        body.setText(message);
        body.setPadding(0, pad / 2, 0, pad / 2);
        sheet.addView(body);
        if (errorCode != null) {
            TextView code = new TextView(context);
            code.setText(String.format(Locale.ROOT, "Error code · %s", errorCode));
            code.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable chip = new GradientDrawable();
            chip.setColor(color & 0x33FFFFFF);
            chip.setCornerRadius(pad / 2f);
            code.setBackground(chip);
            code.setPadding(pad / 2, pad / 3, pad / 2, pad / 3);
            code.setOnClickListener(new MultiActionClickListener(context, 9, errorCode));
            sheet.addView(code);
        }
        MaterialButton ok = new MaterialButton(context);
        ok.setText("OK");
        ok.setOnClickListener(v -> dialog.dismiss());
        sheet.addView(ok);
        dialog.setContentView(sheet);
        dialog.setCancelable(!persistent);
        if (onClose != null) dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
