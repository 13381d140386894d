/*
 * JSON function that returns the BSSID of the current Wi-Fi connection with double quotes removed,
 * or an empty string when there is no connection info or BSSID.
 */
package com.prinevia;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

public class BssidFunction implements JsonFunction {

    public final AppScanHelper host;

    public BssidFunction(final AppScanHelper host) {
        this.host = host;
    }

    @Override
    public Object a(final JSONArray args) {
        final WifiManager wifiManager = (WifiManager) host.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Throws instead of returning a value when the Wi-Fi service is unavailable; the args
        // array is not read.
        if (wifiManager == null) {
            throw new RuntimeException("No WifiManager");
        }

        String bssid;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info != null && info.getBSSID() != null) {
            bssid = info.getBSSID().replace("\"", "");
        } else {
            bssid = "";
        }
        return bssid;
    }
}
