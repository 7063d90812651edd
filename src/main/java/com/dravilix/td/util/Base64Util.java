package com.dravilix.td.util;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Base64处理类
 */
public final class Base64Util {
    
    public static final String LINE_BREAK_AND_RETURN_KEY = "\r\n";
    
    private Base64Util() {
        
    }
    
    /**
     * Base64编码
     * 
     * @param text 需要进行Base64编码的字符串
     * @return 编码后的字符串
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        BASE64Encoder encoder = new BASE64Encoder();
        // Uses the platform default charset, so decoding must run under the same charset.
        String result = encoder.encode(text.getBytes());
        // The encoder breaks long output into lines, with CRLF or the host's bare LF; dropping
        // both gives one unbroken line.
        result = result.replace(LINE_BREAK_AND_RETURN_KEY, "").replace("\n", "");
        return result;
    }
    
    /**
     * Base64解码
     * 
     * @param text 需要Base64解码的字符串
     * @return 解码后的字符串
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(text);
            return new String(b);
        } catch (Exception e) {
            // Malformed input gives null, the same as null input.
            return null;
        }
    }
}
