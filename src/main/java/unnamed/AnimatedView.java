package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * An end-icon behaviour of a text field: the layout it serves and the icon view it shows.
 */
public abstract class AnimatedView {
    public final TextInputLayout layout;
    public final View view;

    public AnimatedView(TextInputLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }
}
