package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Keeps the layout in step with edits and lets the field shrink back when its text loses lines.
 */
public final class InputLineCountWatcher implements TextWatcher {
    public int lastLineCount;
    public final TextInputLayout layout;
    public final EditText editText;

    public InputLineCountWatcher(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
        // Baseline for spotting line-count changes after the first edit.
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout layout2 = layout;
        layout2.w(!layout2.C0, false);
        if (layout2.m) {
            layout2.p(editable);
        }
        if (layout2.u) {
            layout2.x(editable);
        }
        EditText edittext = editText;
        int lineCount = edittext.getLineCount();
        int previousLineCount = lastLineCount;
        if (lineCount != previousLineCount) {
            // Only a drop in lines resets the minimum height to the layout's v0, and only when it
            // differs. Growth keeps the current minimum.
            if (lineCount < previousLineCount && edittext.getMinimumHeight() != layout2.v0) {
                edittext.setMinimumHeight(layout2.v0);
            }
            // The baseline is updated on any change, whether lines were added or removed.
            lastLineCount = lineCount;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
