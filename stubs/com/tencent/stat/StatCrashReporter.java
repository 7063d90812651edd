/** Stand-in for the Tencent MTA SDK (com.tencent.stat): the crash reporter, which reports nothing. */
package com.tencent.stat;

import android.content.Context;

/** Crash reporter settings as the app sets them. No crash handler is installed. */
public class StatCrashReporter {
    private static StatCrashReporter instance;

    private StatCrashReporter() {
    }

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
    }

    public void setJniNativeCrashStatus(boolean status) {
    }

    public void addCrashCallback(StatCrashCallback callback) {
    }
}
