/*
 * Holds the platform's default charset and the charset named SJIS, both looked up once when the
 * class loads. SJIS_CHARSET is null on a runtime that lacks that charset.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

public abstract class CharsetConstants {
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final Charset SJIS_CHARSET;

    static {
        Charset eucJp = null;
        Charset sjis = null;
        try {
            // An unsupported name throws UnsupportedCharsetException, and catching it leaves sjis
            // null, so any reader of SJIS_CHARSET must handle null.
            sjis = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException unused) {
        }
        SJIS_CHARSET = sjis;
        try {
            Charset.forName("GB2312");
        } catch (UnsupportedCharsetException unused2) {
        }
        try {
            eucJp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException unused3) {
        }
        if ((SJIS_CHARSET == null || !SJIS_CHARSET.equals(DEFAULT_CHARSET)) && eucJp != null) {
            eucJp.equals(DEFAULT_CHARSET);
        }
    }

}
