// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.net.wifi;

public class WifiPolicy {

    public boolean setWifiProfile(WifiAdminProfile profile) {
        return false;
    }

    public boolean setMinimumRequiredSecurity(int security) {
        return false;
    }

    public boolean addBlockedNetwork(String ssid) {
        return false;
    }

    public boolean removeBlockedNetwork(String ssid) {
        return false;
    }
}
