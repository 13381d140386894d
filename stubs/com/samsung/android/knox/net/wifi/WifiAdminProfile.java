// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.net.wifi;

/**
 * A Wi-Fi network description handed to WifiPolicy.
 */
public class WifiAdminProfile {
    public String ssid;
    public String security;
    public String psk;
}
