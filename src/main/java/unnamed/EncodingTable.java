package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * The character sets a text may be encoded in, by index, each with its encoder.
 */
public final class EncodingTable {
    public final CharsetEncoder[] charsets;

    public EncodingTable(Charset... charsets) {
        this.charsets = new CharsetEncoder[charsets.length];
        for (int i = 0; i < charsets.length; i++) {
            this.charsets[i] = charsets[i].newEncoder();
        }
    }
}
