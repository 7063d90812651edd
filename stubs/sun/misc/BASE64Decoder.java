/** Stand-in for the JDK-internal sun.misc.BASE64Decoder, handing on to java.util.Base64. */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

/** Bytes of Base64 text. */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
