/*
 * Base of a text field end-icon behaviour, holding the TextInputLayout it serves and the icon view
 * it drives, both fixed at construction.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An end-icon behaviour of a text field: the layout it serves and the icon view it shows.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout layout;
    public final View view;

    public EndIconDelegate(TextInputLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }
}
