/** Stand-in for the unpublished helper library com.wusy.wusylibrary: click statistics through Tencent MTA. */
package com.wusy.wusylibrary.util;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

public class MTAUtil {

    private static final MTAUtil instance = new MTAUtil();

    public static MTAUtil getInstance() {
        return instance;
    }

    /**
     * Reports a custom click event with its properties.
     */
    public void MATClickStatistics(Context context, String eventId, Properties properties) {
        StatService.trackCustomKVEvent(context, eventId, properties);
    }
}
