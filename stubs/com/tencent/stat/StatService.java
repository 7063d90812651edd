/** Stand-in for the Tencent MTA SDK (com.tencent.stat): nothing is collected or sent. */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

/** The MTA statistics calls the app makes. */
public class StatService {

    public static void setContext(Context context) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    }

    /** A custom event with its key-value properties. */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }
}
