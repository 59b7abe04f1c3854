package unnamed;

/**
 * Receives the profile installer's diagnostics and result codes.
 */
public interface SelectionListener {
    void logCompressedProfile();

    void logInstallResult(int resultCode, Object extra);
}
