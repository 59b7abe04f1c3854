package unnamed;

import android.os.Bundle;

public final class PasswordCreateRequest extends CredentialCreateRequest {
    public final String username;
    public final String password;

    public PasswordCreateRequest(final String str, final String str2) {
        super(toCredentialData(str, str2), new Bundle(), new TaggedCallback(str));
        this.username = str;
        this.password = str2;
        // Rejected only after the base request is built. InsetsHelper.throwIllegalArgument is
        // followed by throw null, so the constructor never completes normally for an empty password.
        if (str2.length() <= 0) {
            InsetsHelper.throwIllegalArgument("password should not be empty");
            throw null;
        }
    }

    // Bundle handed to the base request with the id and password entries.
    private static Bundle toCredentialData(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("androidx.credentials.BUNDLE_KEY_ID", str);
        bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", str2);
        return bundle;
    }
}
