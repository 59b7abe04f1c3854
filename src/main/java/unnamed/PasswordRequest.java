/*
 * Request holding an email and password; construction fails through
 * InsetsHelper.throwIllegalArgument when the password is empty.
 */
package unnamed;

import android.os.Bundle;

public final class PasswordRequest extends BaseRequest {
    public final String email;
    public final String password;

    public PasswordRequest(String email, String password, Bundle extras) {
        super();
        this.email = email;
        this.password = password;
        if (password.length() <= 0) {
            InsetsHelper.throwIllegalArgument("password should not be empty");
            throw null;
        }
    }
}
