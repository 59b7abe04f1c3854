/*
 * Credential failure carrying an int code alongside its message, always with the unknown exception
 * type.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

/**
 * A credential request that failed before any provider answered; code tells where.
 */
public final class SelectorException extends GetCredentialException {
    public final int code;

    public SelectorException(CharSequence message, int code) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
        this.code = code;
    }
}
