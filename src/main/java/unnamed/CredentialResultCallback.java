/*
 * Adapts the credential manager's get-credential callback to the login form: success and error
 * both end in accept, which writes a password credential's id and password into the email and
 * password fields.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PasswordCredential;
import androidx.credentials.exceptions.GetCredentialException;

import com.oops.wheelhub.LoginActivity;

/**
 * Receives the saved-password lookup of the login screen (kind 1) and fills the form with a saved
 * password credential. Anything else, including "no provider", leaves the form as it is.
 */
public final class CredentialResultCallback
        implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final LoginActivity activity;

    public CredentialResultCallback(int kind, LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GetCredentialResponse response) {
        // The credential from the response goes to accept unchanged, whatever its type.
        accept(response.getCredential());
    }

    @Override
    public void onError(GetCredentialException error) {
        // Passing null lets the instanceof check in accept reject it, so an error never changes
        // the form.
        accept(null);
    }

    public void accept(Object credential) {
        // A finishing activity is left alone too, so a lookup that returns late does not write
        // into a screen that is closing.
        if (!(credential instanceof PasswordCredential) || activity.isFinishing()) return;
        PasswordCredential password = (PasswordCredential) credential;
        activity.emailField.setText(password.getId());
        activity.passwordField.setText(password.getPassword());
    }
}
