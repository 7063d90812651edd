/** Stand-in for the unpublished helper library com.wusy.wusylibrary: dialog helper (the app only obtains it). */
package com.wusy.wusylibrary.util;

import android.content.Context;

public class MaterialDialogsUtil {

    private static MaterialDialogsUtil instance;

    private MaterialDialogsUtil() {
    }

    public static synchronized MaterialDialogsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MaterialDialogsUtil();
        }
        return instance;
    }
}
