/*
 * Base for certificate records: it defines equality and hashing over the bytes that a subclass
 * supplies.
 */
package unnamed;

import java.util.Arrays;

/**
 * A signing certificate, equal to another when their encoded bytes are equal.
 */
public abstract class CertificateData {
    public abstract byte[] getBytes();

    @Override
    public boolean equals(Object other) {
        // Only the bytes count, so two different subclasses with equal bytes are equal. hashCode
        // hashes the same array, so it stays consistent with equals.
        return other instanceof CertificateData && Arrays.equals(getBytes(), ((CertificateData) other).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
