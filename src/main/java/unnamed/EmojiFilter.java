package unnamed;

/**
 * Decides whether a matched emoji is drawn; it may also mark the glyph.
 */
public interface EmojiFilter {
    boolean filter(CharSequence text, int start, int end, EmojiMetadata glyph);
}
