/** Stand-in for the Tencent MTA SDK (com.tencent.stat): settings are accepted, nothing is sent. */
package com.tencent.stat;

/** MTA settings as the app sets them. */
public class StatConfig {

    public static void setTLinkStatus(boolean status) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
