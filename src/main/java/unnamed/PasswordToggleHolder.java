/*
 * Links a password field with its visibility toggle, so the toggle's checked state can be brought
 * back in line with how the field currently shows its text.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;

/**
 * A password field and the end icon that shows or hides its text.
 */
public final class PasswordToggleHolder {
    public final EditText passwordField;
    public final CheckableImageButton toggle;

    public PasswordToggleHolder(EditText passwordField, CheckableImageButton toggle) {
        this.passwordField = passwordField;
        this.toggle = toggle;
    }

    /**
     * The icon reads checked while the password is shown.
     */
    public void refreshState() {
        // Any transformation other than a password one counts as shown. This includes none at all,
        // because null fails instanceof.
        toggle.setChecked(!(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
