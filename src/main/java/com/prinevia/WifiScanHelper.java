package com.prinevia;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi service a scan is started and read through.
 */
public class WifiScanHelper {

    public final WifiManager wifiManager;

    public WifiScanHelper(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
