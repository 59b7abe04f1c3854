/*
 * Holds one encoder per candidate character set, where an index refers to the same position as in
 * the constructor's charset order.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * The character sets a text may be encoded in, by index, each with its encoder.
 */
public final class EncodingTable {
    public final CharsetEncoder[] encoders;

    public EncodingTable(Charset... charsets) {
        this.encoders = new CharsetEncoder[charsets.length];
        for (int i = 0; i < charsets.length; i++) {
            // Each charset gets its own encoder; no charsets give an empty table.
            this.encoders[i] = charsets[i].newEncoder();
        }
    }
}
