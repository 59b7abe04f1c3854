package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

import com.google.android.material.button.MaterialButton;

public final class TypefaceConsumer implements Consumer {
  public final TextView view;

  @Override public final void accept(Object typeface) {
    // kind picks the view type: 0 is MaterialButton, 1 is AppCompatEditText, anything else
    // AppCompatTextView. A mismatched view fails the cast.
    switch (kind) {
      case 0: ((MaterialButton) view).setTypeface((Typeface) typeface); break;
      case 1: ((AppCompatEditText) view).setTypeface((Typeface) typeface); break;
      default: ((AppCompatTextView) view).setTypeface((Typeface) typeface);
    }
  }

  public TypefaceConsumer(TextView view, int kind) { this.kind = kind; this.view = view; }
  public final int kind;
}
