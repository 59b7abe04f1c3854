/*
 * Wraps a credential failure of unknown cause and picks its type string from the code. For
 * example, code 5 gives the create type, while codes 0 or 4 give the get type.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialUnknownException;

/**
 * A credential request failure of unknown cause; code 5 marks a failed create request, any other
 * code a failed get request.
 */
public final class AuthException extends GetCredentialFailure {
    public AuthException(String message, int code) {
        super(code == 5 ? CreateCredentialUnknownException.TYPE_CREATE_CREDENTIAL_UNKNOWN_EXCEPTION
                : GetCredentialUnknownException.TYPE_GET_CREDENTIAL_UNKNOWN_EXCEPTION, message);
    }
}
