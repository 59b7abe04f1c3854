package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TypefaceConsumer implements ValueConsumer {
  public final TextView view;

  @Override public final void accept(Object typeface) {
    // kind_ picks the view type: 0 is ThemedButton, 1 is InputContentHost, anything else
    // ThemedTextView. A mismatched view fails the cast.
    switch (kind_) {
      case 0: ThemedButton.applyTypeface((ThemedButton) view, (Typeface) typeface); break;
      case 1: InputContentHost.applyTypeface((InputContentHost) view, (Typeface) typeface); break;
      default: ThemedTextView.applyTypeface((ThemedTextView) view, (Typeface) typeface);
    }
  }

  public TypefaceConsumer(TextView view, int kind) { kind_ = kind; this.view = view; }
  public final int kind_;
}
