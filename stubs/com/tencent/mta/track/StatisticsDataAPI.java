/** Stand-in for the Tencent MTA SDK (com.tencent.mta.track): no statistics are collected. */
package com.tencent.mta.track;

import android.content.Context;

/** The MTA track call the app makes. */
public class StatisticsDataAPI {
    private static StatisticsDataAPI instance;

    private StatisticsDataAPI() {
    }

    public static synchronized StatisticsDataAPI instance(Context context) {
        if (instance == null) {
            instance = new StatisticsDataAPI();
        }
        return instance;
    }
}
