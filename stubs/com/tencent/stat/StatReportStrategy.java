/** Stand-in for the Tencent MTA SDK (com.tencent.stat): report strategies. */
package com.tencent.stat;

/** When statistics would be sent. */
public enum StatReportStrategy {
    PERIOD
}
