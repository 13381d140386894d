// Stand-in for com.prinevia.zips.Zips (scan counters of the SDK's native engine, not available
// here): the native engine never ran, so it counted no scans.
package com.prinevia.zips;

public class Zips {

    public static long getNetworkCounter(int days) {
        return 0;
    }

    public static long getAppsCounter(int days) {
        return 0;
    }

    public static long getDeviceCounter(int days) {
        return 0;
    }
}
