/*
 * Reports as a boolean whether the Wi-Fi network is currently connected, ignoring its JSON
 * arguments.
 */
package com.prinevia;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;

public class WifiConnectedCheck implements JsonFunction {
    public final AppScanHelper helper;

    public WifiConnectedCheck(AppScanHelper helper) {
        this.helper = helper;
    }

    @Override
    public Object a(JSONArray array) {
        // network type 1 is TYPE_WIFI
        NetworkInfo wifiInfo = ((ConnectivityManager) helper.context.getSystemService("connectivity")).getNetworkInfo(1);
        wifiInfo.isConnected();
        return wifiInfo.isConnected();
    }
}
