/** Stand-in for the Tencent MTA SDK (com.tencent.stat): events are only logged, nothing is sent. */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Properties;

/** The MTA statistics calls the app makes. With debug enabled each event is written to the log. */
public class StatService {
    private static final String TAG = "StatService";

    public static void setContext(Context context) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (StatConfig.isDebugEnable()) {
            Log.d(TAG, "start " + appKey + " " + sdkVersion);
        }
    }

    /** A custom event with its key-value properties. */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        if (StatConfig.isDebugEnable()) {
            Log.d(TAG, "event " + eventId + " " + properties);
        }
    }
}
