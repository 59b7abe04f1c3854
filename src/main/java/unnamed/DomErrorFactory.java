/*
 * Turns a numeric selector into a new DOM error instance for the credential layer. Eleven selector
 * values have their own error type and every other value becomes UnknownError, so invoke never
 * throws and never returns null.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.AbortError;
import androidx.credentials.exceptions.domerrors.ConstraintError;
import androidx.credentials.exceptions.domerrors.DataError;
import androidx.credentials.exceptions.domerrors.DomError;
import androidx.credentials.exceptions.domerrors.EncodingError;
import androidx.credentials.exceptions.domerrors.InvalidStateError;
import androidx.credentials.exceptions.domerrors.NetworkError;
import androidx.credentials.exceptions.domerrors.NotAllowedError;
import androidx.credentials.exceptions.domerrors.NotReadableError;
import androidx.credentials.exceptions.domerrors.NotSupportedError;
import androidx.credentials.exceptions.domerrors.SecurityError;
import androidx.credentials.exceptions.domerrors.TimeoutError;
import androidx.credentials.exceptions.domerrors.UnknownError;

import kotlin.jvm.functions.Function0;

/**
 * Makes the DOM error a FIDO error code maps to; the selector is the error's place in the
 * alphabetical list of DOM errors.
 */
public final class DomErrorFactory implements Function0<DomError> {
    /**
     * Fixed at construction, so every invoke call on this factory yields an error of the same
     * type.
     */
    public final int selector;

    public DomErrorFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public DomError invoke() {
        // Each call builds a new instance; nothing is cached or shared between calls.
        switch (selector) {
            case 0:
                return new AbortError();
            case 1:
                return new ConstraintError();
            case 3:
                return new DataError();
            case 4:
                return new EncodingError();
            case 10:
                return new InvalidStateError();
            case 12:
                return new NetworkError();
            case 14:
                return new NotAllowedError();
            case 16:
                return new NotReadableError();
            case 17:
                return new NotSupportedError();
            case 22:
                return new SecurityError();
            case 24:
                return new TimeoutError();
            // Any selector without a case, including 2, the values 5 to 9, and negative numbers,
            // gets UnknownError rather than an exception.
            default:
                return new UnknownError();
        }
    }
}
