/*
 * Base for credential retrieval failures, carrying the provider's error type and message.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

/**
 * A credential request's failure as the provider reports it: its type and message.
 */
public abstract class GetCredentialFailure extends GetCredentialException {
    public GetCredentialFailure(String type, CharSequence message) {
        super(type, message);
    }
}
