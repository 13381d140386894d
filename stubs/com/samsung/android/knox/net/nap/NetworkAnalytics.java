// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.net.nap;

import android.os.Bundle;

public class NetworkAnalytics {
    public static final int ERROR_NOT_SUPPORTED = -1;

    /**
     * 1 means activated; no profile is here.
     */
    public int isProfileActivated(String profileName) {
        return 0;
    }

    public int registerNetworkMonitorProfile(String configuration) {
        return ERROR_NOT_SUPPORTED;
    }

    public int unregisterNetworkMonitorProfile(String profileName) {
        return ERROR_NOT_SUPPORTED;
    }

    public int start(String profileName, Bundle connectionInfo) {
        return ERROR_NOT_SUPPORTED;
    }

    public int stop(String profileName) {
        return ERROR_NOT_SUPPORTED;
    }
}
