package com.bralevia.dcdb.util;

/**
 * The app's UUID helper: file names for photos, recordings and compressed images.
 */
public class UUIDUtil {

    /**
     * A positive long taken from a random UUID.
     */
    public static long UUIDLong() {
        return com.dravilix.td.util.UUIDUtil.UUIDLong();
    }
}
