package unnamed;

import android.widget.TextView;

public final class ViewHolderImpl {
    public final TextView textView;

    public ViewHolderImpl(TextView textView) {
        this.textView = textView;
    }
}
