/** Stand-in for the JDK-internal sun.misc.BASE64Encoder, handing on to java.util.Base64. */
package sun.misc;

import java.util.Base64;

/** Base64 text of bytes. */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
}
