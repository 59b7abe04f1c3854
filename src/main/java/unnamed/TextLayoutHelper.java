/*
 * Abstract hooks, one per API level, for setting text direction on a StaticLayout builder and
 * telling whether a TextView scrolls.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

/**
 * The API-specific parts of laying out auto-sized text.
 */
public abstract class TextLayoutHelper {
    public abstract void applyTextDirection(StaticLayout.Builder builder, TextView textView);

    public abstract boolean isTextScrollable(TextView textView);
}
