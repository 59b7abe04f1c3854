/*
 * Builds a password-credential creation request from two data bundles and the user id held in a
 * TaggedCallback's target.
 */
package unnamed;

import android.os.Bundle;

import androidx.credentials.CreateCredentialRequest;

/**
 * A request to save a password credential, shown to the user under the user id its display-info
 * callback holds.
 */
public abstract class CredentialCreateRequest extends CreateCredentialRequest {
    public CredentialCreateRequest(Bundle credentialData, Bundle candidateQueryData, TaggedCallback displayInfo) {
        // displayInfo.target must be a String, or this cast throws ClassCastException before the
        // request exists.
        super("android.credentials.TYPE_PASSWORD_CREDENTIAL", credentialData, candidateQueryData, false, false,
                new DisplayInfo((String) displayInfo.target), null, false);
    }
}
