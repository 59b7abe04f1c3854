/*
 * Creates a certificate record from a fixed byte array that is given to ByteArrayCertificateData
 * when it is built.
 */
package unnamed;

/**
 * Play services stand-in: Google's release certificate is not available here, so the known
 * certificate has no bytes and no package signature equals it.
 */
public final class CertificateStore extends ByteArrayCertificateData {
    public CertificateStore() {
        super(new byte[0]);
    }
}
