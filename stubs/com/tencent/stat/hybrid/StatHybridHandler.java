/** Stand-in for the Tencent MTA SDK (com.tencent.stat.hybrid): no hybrid statistics. */
package com.tencent.stat.hybrid;

import android.content.Context;

/** The MTA hybrid call the app makes. */
public class StatHybridHandler {

    public static void init(Context context) {
    }
}
