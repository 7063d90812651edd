/** Stand-in for the unpublished helper library com.wusy.wusylibrary: small common checks. */
package com.wusy.wusylibrary.util;

public class CommonUtil {

    private static final CommonUtil instance = new CommonUtil();

    public static CommonUtil getInstance() {
        return instance;
    }

    /**
     * True for null or an empty string.
     */
    public boolean isNull(Object value) {
        return value == null || "".equals(value);
    }
}
