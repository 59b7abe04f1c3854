/*
 * Supplies TextView settings to a StaticLayout builder: it copies the view's text direction
 * heuristic and reports whether the view scrolls horizontally.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionHelper extends TextLayoutHelper {
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isTextScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
