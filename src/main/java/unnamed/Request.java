package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;

/**
 * A failed request to create a credential, of the platform's error type.
 */
public final class Request extends CreateCredentialException {
    public Request(String type, CharSequence message) {
        super(type, message);
    }
}
