/*
 * Static helpers that read trimmed field text and join values into strings such as request paths.
 */
package unnamed;

import android.widget.TextView;

/** Text helpers shared by the screens. */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** The field's text without surrounding spaces; "" when it has none. */
    public static String textOf(TextView field) {
        CharSequence text = field.getText();
        // Null text gives an empty string, so callers can test isEmpty without a null check.
        return text == null ? "" : text.toString().trim();
    }

    /** The parts' text joined in order, e.g. ("bookings/", 12, "/cancel") gives "bookings/12/cancel". */
    public static String concat(Object... parts) {
        StringBuilder out = new StringBuilder();
        for (Object part : parts) out.append(part);
        return out.toString();
    }
}
