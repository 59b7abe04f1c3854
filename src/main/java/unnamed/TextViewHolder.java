/*
 * Holder that keeps a single TextView for later access.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHolder {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }
}
