/*
 * One listener serves both forms: kind picks the cast and the submit method, so activity must be
 * the matching screen or the cast throws ClassCastException.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.RegisterActivity;

/**
 * The "done" key of the password field submits the form: kind 0 on the login screen, kind 1 on
 * the register screen.
 */
public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final Object activity;
    public final int kind;

    public LoginEditorActionListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // False leaves other actions to the default handling, and true marks the done key
        // consumed. Any kind other than 0 is treated as registration.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        if (kind == 0) ((LoginActivity) activity).submitLogin();
        else ((RegisterActivity) activity).submitRegistration();
        return true;
    }
}
