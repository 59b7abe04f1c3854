/*
 * Handles the login screen's buttons, with the action code fixed at construction choosing between
 * submitting the form, opening registration and composing a reset email.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oops.wheelhub.LoginActivity;
import com.oops.wheelhub.RegisterActivity;

/**
 * Login screen clicks: 0 signs in, 1 opens registration and 2 asks support for a new password.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int action;

    public LoginClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any action other than 0 or 1 takes the email path, not only 2.
        switch (action) {
            case 0:
                activity.submitLogin();
                return;
            case 1:
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                return;
            default:
                // Passwords are reset by RideDock Support, the address ApiHelper's login texts name.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:owner@ridedock.example"))
                        .putExtra(Intent.EXTRA_SUBJECT, "Password reset");
                // ACTION_SENDTO with a mailto URI offers only email apps, with the subject already
                // filled in.
                try {
                    activity.startActivity(mail);
                } catch (ActivityNotFoundException e) {
                    // With no app able to send email, startActivity throws, so the address is
                    // shown in an error message instead.
                    ErrorMessages.showErrorMessage(activity, "To reset your password, email RideDock Support at owner@ridedock.example.");
                }
        }
    }
}
