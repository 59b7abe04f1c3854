/*
 * Static helpers used by several screens. They set up window-inset padding, validate text fields
 * and show their errors, and fill and link the vehicle form's dropdowns. They also shrink a picked
 * photo into a JPEG file and build a status bottom sheet in code. The methods share no state; each
 * works only on the views, context or streams passed in.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.Locale;

/** Helpers shared by the screens: system-bar padding, form field errors and the status sheet. */
public class ScreenHelpers {

    /** Pads the view by the system bars on top of its own padding, whenever insets arrive. */
    public static void applyInsets(View root) {
        // The current padding is read here, before any insets apply, and is given to the listener
        // as the base it adds to.
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingSnapshot(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom(), 0));
        // Asks for a fresh inset dispatch, so the listener runs even if insets were already
        // delivered before it was set.
        ViewCompat.requestApplyInsets(root);
    }

    /** Shows message on the layout when value is blank; true when a value was given. */
    public static boolean requireField(TextInputLayout layout, String value, String message) {
        // null, empty and whitespace-only text all fail; for example, "  " trims to empty and
        // shows the message.
        if (value == null || value.trim().isEmpty()) {
            showFieldError(layout, message);
            return false;
        }
        layout.setError(null);
        return true;
    }

    public static void showFieldError(TextInputLayout layout, String message) {
        layout.setError(message);
        // Focus moves only when the layout holds an EditText; the error is set either way.
        if (layout.getEditText() != null) layout.getEditText().requestFocus();
    }

    public static boolean isValidVehicleType(String type) {
        // The match ignores case, so "car" and "CAR" pass; null matches nothing and gives false.
        return "Car".equalsIgnoreCase(type) || "Bike".equalsIgnoreCase(type) || "Scooter".equalsIgnoreCase(type);
    }

    public static boolean isValidFuelType(String fuel) {
        return "Petrol".equalsIgnoreCase(fuel) || "Diesel".equalsIgnoreCase(fuel) || "EV".equalsIgnoreCase(fuel);
    }

    /**
     * Fills the vehicle form's choices. Until Car is picked the transmission is hidden and the
     * seats are fixed at 2; picking a type goes through VehicleTypeClickListener.
     */
    public static void setupDropdowns(BaseActivity host, MaterialAutoCompleteTextView typeInput,
                                      MaterialAutoCompleteTextView fuelInput, MaterialAutoCompleteTextView transmissionInput,
                                      MaterialAutoCompleteTextView seatsInput, TextInputLayout transmissionLayout,
                                      TextInputLayout seatsLayout) {
        setDropdownItems(host, typeInput, new String[]{"Car", "Bike", "Scooter"});
        setDropdownItems(host, fuelInput, new String[]{"Petrol", "Diesel", "EV"});
        setDropdownItems(host, transmissionInput, new String[]{"Automatic", "Manual (geared)"});
        transmissionLayout.setVisibility(View.GONE);
        // Seats start locked at the two-seat default; setText with false sets the text without
        // filtering the dropdown.
        seatsLayout.setEnabled(false);
        seatsLayout.setEndIconVisible(false);
        seatsLayout.setHint("Seats \u00b7 fixed at 2");
        seatsInput.setText("2", false);
        // The type text at setup time is passed in a one-element array, together with every view
        // the listener may change.
        typeInput.setOnItemClickListener(new VehicleTypeClickListener(typeInput, new String[]{typeInput.getText().toString().trim()},
                transmissionInput, seatsInput, transmissionLayout, seatsLayout, host));
    }

    public static void setDropdownItems(Context context, MaterialAutoCompleteTextView input, String[] items) {
        input.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, items));
    }

    /**
     * Writes the picked image as a JPEG of at most 1600 px on its longer side into a new file in
     * cacheDir; throws when the image cannot be read.
     */
    public static File compressPhoto(ContentResolver resolver, Uri uri, File cacheDir) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass decodes only the image bounds, so no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // Non-positive bounds mean the stream could not be read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("Not an image: " + uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize doubles while halving once more still leaves the longer side at 1600 or
        // more. For 4000x3000, 4000/2=2000 keeps going and 4000/4=1000 stops, so the sample size
        // is 2 and the decode is about 2000x1500.
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 1600) options.inSampleSize *= 2;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // The second pass opens a new stream; a null bitmap means it could not be decoded.
        if (bitmap == null) throw new IOException("Not an image: " + uri);
        // The scale never exceeds 1, so smaller images are not enlarged; for 2000x1500 it is 0.8,
        // giving 1600x1200.
        float scale = Math.min(1f, 1600f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // Each call creates a new, uniquely named file; nothing here deletes it, so the caller
        // owns it.
        File file = File.createTempFile("vehicle-photo-", ".jpg", cacheDir);
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file;
    }

    /** Error text for display: blank or missing text becomes a generic line. */
    public static String sanitize(String message) {
        // null becomes empty before trimming, so null, "" and "  " all give the generic line,
        // while " Timeout " gives "Timeout".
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
        // This is 24 dp in pixels, rounded: at density 2 it is 48, and every spacing below derives
        // from it.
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
        // A null code leaves the chip out entirely; an empty code still shows it.
        if (errorCode != null) {
            TextView code = new TextView(context);
            code.setText(String.format(Locale.ROOT, "Error code · %s", errorCode));
            code.setGravity(Gravity.CENTER_VERTICAL);
            GradientDrawable chip = new GradientDrawable();
            // The AND keeps the RGB and caps alpha at 0x33, so an opaque color becomes about 20%
            // opaque.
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
        // setCancelable(false) blocks back presses and taps outside the sheet.
        dialog.setCancelable(!persistent);
        // The dismiss listener fires on every close, whether by OK or by cancelling, so onClose
        // runs on either path.
        if (onClose != null) dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
