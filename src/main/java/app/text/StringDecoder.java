/*
 * Decodes bytes with a charset, after a null check on a separately passed charset.
 */
package app.text;

import java.nio.charset.Charset;

/**
 * Outlined decoding helper (R8 gathered it under this name).
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * The bytes as text in the given charset. The first charset is the one the caller checked, and
     * name names it in the error when it is null.
     */
    public static String decode(Charset checked, String name, byte[] bytes, Charset charset) {
        // Only checked is tested, with name as the exception message; the decoding itself uses
        // charset.
        if (checked == null) {
            throw new NullPointerException(name);
        }
        return new String(bytes, charset);
    }
}
