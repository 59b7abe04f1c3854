/*
 * Certificate data held in a byte array; getBytes returns that same array, not a copy.
 */
package unnamed;

public class ByteArrayCertificateData extends CertificateData {
    public final byte[] bytes;

    public ByteArrayCertificateData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}
