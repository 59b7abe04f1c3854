/*
 * A CreateCredentialException built from a type string and a message, both passed unchanged to the
 * superclass.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;

/**
 * A failed request to create a credential, of the platform's error type.
 */
public final class CreateCredentialFailure extends CreateCredentialException {
    public CreateCredentialFailure(String type, CharSequence message) {
        super(type, message);
    }
}
