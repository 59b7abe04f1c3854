package unnamed;

/**
 * The input of the minimal QR encoder: the text and the character sets it may be encoded in.
 */
public final class ErrorMessage {
    public final String text;
    public final EncodingTable table;

    public ErrorMessage(String text, EncodingTable table) {
        this.text = text;
        this.table = table;
    }
}
