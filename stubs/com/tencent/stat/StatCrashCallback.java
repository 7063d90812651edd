/** Stand-in for the Tencent MTA SDK (com.tencent.stat): crash callback. */
package com.tencent.stat;

/** Told about crashes the reporter handles. */
public interface StatCrashCallback {
    void onJniNativeCrash(String tombstone);

    void onJavaCrash(Thread thread, Throwable throwable);
}
