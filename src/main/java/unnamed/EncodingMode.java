/*
 * Maps each QR segment mode the minimal encoder uses to its ZXing Mode, and gives the width of
 * that mode's character-count field.
 */
package unnamed;

import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/**
 * The QR code segment modes the minimal encoder chooses between.
 */
public enum EncodingMode {
    NUMERIC(Mode.NUMERIC),
    ALPHANUMERIC(Mode.ALPHANUMERIC),
    BYTE(Mode.BYTE),
    KANJI(Mode.KANJI);

    public final Mode mode;

    EncodingMode(Mode mode) {
        this.mode = mode;
    }

    /** The bits a segment's character count takes in the given version. */
    public int lengthBits(Version version) {
        // The width depends on both the mode and the version range, so it must be looked up for
        // the version being tried.
        return mode.getCharacterCountBits(version);
    }
}
