/*
 * Lists the certificates to check against; it holds the single entry
 * GoogleCertificates.CERTIFICATE.
 */
package unnamed;

public final class KnownCertificates {
    public static final CertificateData[] CERTIFICATES = {GoogleCertificates.CERTIFICATE};
}
