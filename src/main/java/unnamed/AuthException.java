package unnamed;

/**
 * A credential request failure of unknown cause; code 5 marks a failed create request, any other
 * code a failed get request.
 */
public final class AuthException extends Event {
    public AuthException(String message, int code) {
        super(code == 5 ? "androidx.credentials.TYPE_CREATE_CREDENTIAL_UNKNOWN_EXCEPTION"
                : "android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
    }
}
