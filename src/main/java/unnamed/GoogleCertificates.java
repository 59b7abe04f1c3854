/*
 * Holds the shared certificate store and the application context recorded at first use.
 */
package unnamed;

import android.content.Context;

/**
 * The certificates Play services trusts, and the application context given at first use.
 */
public final class GoogleCertificates {
    public static final CertificateStore CERTIFICATE = new CertificateStore();
    public static Context context;
}
