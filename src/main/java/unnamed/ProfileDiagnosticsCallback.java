/*
 * Two hooks: one reports that a compressed profile was handled, the other reports a result code
 * with an extra value.
 */
package unnamed;

/**
 * Receives the profile installer's diagnostics and result codes.
 */
public interface ProfileDiagnosticsCallback {
    void logCompressedProfile();

    void logInstallResult(int resultCode, Object extra);
}
