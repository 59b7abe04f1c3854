package unnamed;

/**
 * The input of the minimal QR encoder: the text and the character sets it may be encoded in.
 */
public final class EncoderInput {
    public final String text;
    public final EncodingTable table;

    public EncoderInput(String text, EncodingTable table) {
        this.text = text;
        this.table = table;
    }
}
