/*
 * Enumerates the error codes a WebAuthn request can fail with, one constant per distinct failure.
 */
package unnamed;

/**
 * The WebAuthn error codes a FIDO request can fail with.
 */
public enum DomErrorType {
    NOT_SUPPORTED_ERR,
    INVALID_STATE_ERR,
    SECURITY_ERR,
    NETWORK_ERR,
    ABORT_ERR,
    TIMEOUT_ERR,
    ENCODING_ERR,
    UNKNOWN_ERR,
    CONSTRAINT_ERR,
    DATA_ERR,
    NOT_ALLOWED_ERR,
    ATTESTATION_NOT_PRIVATE_ERR
}
