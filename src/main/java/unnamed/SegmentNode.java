package unnamed;

import com.google.zxing.qrcode.decoder.Version;

/**
 * One node in a chain of segments. bitLength is the running total that includes every earlier
 * node.
 */
public final class SegmentNode {
    public final EncodingMode mode;

    public final int start;

    public final int count;

    public final int length;

    public final SegmentNode previous;

    public final int bitLength;

    public SegmentNode(EncoderInput data, EncodingMode mode, int contextModelIndex, int totalBytes,
        int previousCharset, SegmentNode segments, Version version) {
        this.mode = mode;
        this.start = contextModelIndex;
        int prevTotalBytes = segments != null ? segments.count : totalBytes;
        // BYTE nodes and first nodes take totalBytes; other modes inherit the previous node's
        // count.
        this.count = mode == EncodingMode.BYTE || segments == null ? totalBytes : prevTotalBytes;
        this.length = previousCharset;
        this.previous = segments;
        int prevBitLength = segments != null ? segments.bitLength : 0;
        boolean paddingRequired =
            mode == EncodingMode.BYTE
                    && segments == null
                    && count != 0
                || segments != null && count != segments.count;
        // A 4-bit header plus the mode's length field is added when a chain starts, the mode
        // changes or paddingRequired holds.
        if (segments == null || mode != segments.mode || paddingRequired) {
            prevBitLength += 4 + mode.lengthBits(version);
        }
        switch (mode) {
            case ALPHANUMERIC ->
                prevBitLength +=
                    previousCharset == 1 ? 6 : 11;
            // For example, three digits cost 10 bits, two cost 7 and one costs 4.
            case NUMERIC -> prevBitLength += previousCharset == 1 ? 4 : previousCharset == 2 ? 7 : 10;
            case BYTE -> {
                // Cost depends on the charset at index totalBytes. For example, two characters
                // encoding to 4 bytes add 32 bits.
                var bytes =
                    data.text
                        .substring(contextModelIndex, contextModelIndex + previousCharset)
                        .getBytes(
                            ((EncodingTable) data.table).encoders[totalBytes].charset());
                prevBitLength += 8 * bytes.length;
                if (paddingRequired) {
                    prevBitLength += 4 + 8;
                }
            }
            case KANJI -> prevBitLength += 13;
            default -> {}
        }
        this.bitLength = prevBitLength;
    }
}
