/*
 * Pairs an EditText with the input type it should be shown with.
 */
package unnamed;

import android.widget.EditText;

/**
 * A text field and the input type it is shown with.
 */
public final class TextInputHelper {
    public final EditText field;
    public final int inputType;

    public TextInputHelper(EditText field, int inputType) {
        this.field = field;
        this.inputType = inputType;
    }
}
