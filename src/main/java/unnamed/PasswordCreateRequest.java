package unnamed;

import android.os.Bundle;

public final class PasswordCreateRequest extends CredentialCreateRequest {
    public final String username;
    public final String password;

    public PasswordCreateRequest(final String username, final String password) {
        super(toCredentialData(username, password), new Bundle(), new TaggedCallback(username));
        this.username = username;
        this.password = password;
        // Rejected only after the base request is built. InsetsHelper.throwIllegalArgument is
        // followed by throw null, so the constructor never completes normally for an empty password.
        if (password.length() <= 0) {
            InsetsHelper.throwIllegalArgument("password should not be empty");
            throw null;
        }
    }

    // Bundle handed to the base request with the id and password entries.
    private static Bundle toCredentialData(String id, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("androidx.credentials.BUNDLE_KEY_ID", id);
        bundle.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);
        return bundle;
    }
}
