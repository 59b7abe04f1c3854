package unnamed;

import com.google.zxing.qrcode.decoder.Version;

/**
 * One node in a chain of segments. bitLength is the running total that includes every earlier
 * node.
 */
public final class SegmentNode {
    public final EncodingMode mode;

    public final int start;

    public final int charsetIndex;

    public final int length;

    public final SegmentNode previous;

    public final int bitLength;

    public SegmentNode(EncoderInput data, EncodingMode mode, int start, int charsetIndex,
        int length, SegmentNode previous, Version version) {
        this.mode = mode;
        this.start = start;
        int previousCharsetIndex = previous != null ? previous.charsetIndex : charsetIndex;
        // BYTE nodes and first nodes take charsetIndex; other modes inherit the previous node's
        // charsetIndex.
        this.charsetIndex = mode == EncodingMode.BYTE || previous == null ? charsetIndex : previousCharsetIndex;
        this.length = length;
        this.previous = previous;
        int bits = previous != null ? previous.bitLength : 0;
        boolean needsEci =
            mode == EncodingMode.BYTE
                    && previous == null
                    && this.charsetIndex != 0
                || previous != null && this.charsetIndex != previous.charsetIndex;
        // A 4-bit header plus the mode's length field is added when a chain starts, the mode
        // changes or needsEci holds.
        if (previous == null || mode != previous.mode || needsEci) {
            bits += 4 + mode.lengthBits(version);
        }
        switch (mode) {
            case ALPHANUMERIC ->
                bits +=
                    length == 1 ? 6 : 11;
            // For example, three digits cost 10 bits, two cost 7 and one costs 4.
            case NUMERIC -> bits += length == 1 ? 4 : length == 2 ? 7 : 10;
            case BYTE -> {
                // Cost depends on the charset at index charsetIndex. For example, two characters
                // encoding to 4 bytes add 32 bits.
                var bytes =
                    data.text
                        .substring(start, start + length)
                        .getBytes(
                            ((EncodingTable) data.table).encoders[charsetIndex].charset());
                bits += 8 * bytes.length;
                if (needsEci) {
                    bits += 4 + 8;
                }
            }
            case KANJI -> bits += 13;
            default -> {}
        }
        this.bitLength = bits;
    }
}
