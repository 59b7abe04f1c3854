/*
 * Shows short snackbars for progress and longer snackbars, coloured by success, for outcomes.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.oops.wheelhub.R;

/** Snackbar messages of the forms. */
public final class SnackbarMessages {

    /** A progress note. */
    public static void showMessage(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_SHORT).show();
    }

    /** An outcome: success in the brand colour, a failure in the error colour. */
    public static void showMessage(View anchor, String message, boolean success) {
        Snackbar bar = Snackbar.make(anchor, message, Snackbar.LENGTH_LONG);
        // Both colours are resources resolved through the anchor's context: the brand lime for
        // success, the theme error colour for failure.
        bar.setBackgroundTint(anchor.getContext().getColor(success ? R.color.wheelhub_brand_lime : R.color.md_theme_error));
        // The text is black on both backgrounds.
        bar.setTextColor(Color.BLACK);
        bar.show();
    }
}
