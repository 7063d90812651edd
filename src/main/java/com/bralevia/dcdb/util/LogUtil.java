package com.bralevia.dcdb.util;

import android.util.Log;

/**
 * The app's own one-argument logger, under one fixed tag.
 */
public class LogUtil {
    private static final String TAG = "dcdb";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
