/** Stand-in for the MobSDK (ShareSDK) library (com.mob): nothing to initialise. */
package com.mob;

import android.content.Context;

/** The MobSDK call the app makes. */
public class MobSDK {

    public static void init(Context context) {
    }
}
