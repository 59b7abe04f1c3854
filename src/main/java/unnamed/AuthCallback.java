package unnamed;

import androidx.credentials.CredentialManagerCallback;

/**
 * The caller's callback of a credential request: told the response or the error.
 */
public interface AuthCallback extends CredentialManagerCallback<Object, Object> {
}
