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
    public final int minimumHeight;

    public InputLineCountWatcher(TextInputLayout layout, EditText editText) {
        this.layout = layout;
        this.editText = editText;
        // Baseline for spotting line-count changes after the first edit.
        this.lastLineCount = editText.getLineCount();
        this.minimumHeight = editText.getMinimumHeight();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The layout keeps its own counter; its label and placeholder are refreshed here.
        layout.refreshDrawableState();
        if (layout.getPlaceholderText() != null) {
            layout.setPlaceholderText(layout.getPlaceholderText());
        }
        int lineCount = editText.getLineCount();
        int previousLineCount = lastLineCount;
        if (lineCount != previousLineCount) {
            // Only a drop in lines resets the minimum height to the field's original one, and only
            // when it differs. Growth keeps the current minimum.
            if (lineCount < previousLineCount && editText.getMinimumHeight() != minimumHeight) {
                editText.setMinimumHeight(minimumHeight);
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
