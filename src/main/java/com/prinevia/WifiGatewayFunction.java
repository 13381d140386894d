/*
 * Returns the Wi-Fi DHCP gateway address as text formatted by AppScanHelper.formatIp, ignoring its
 * JSON arguments.
 */
package com.prinevia;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.json.JSONArray;

/**
 * Gets the Wi-Fi network gateway IP address
 */
public class WifiGatewayFunction implements JsonFunction {

    public final AppScanHelper bridge;

    public WifiGatewayFunction(AppScanHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object a(JSONArray jsonArray) {
        WifiManager wm = (WifiManager) bridge.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // When no WifiManager is available, the result is an empty string rather than null.
        String result = wm != null ? AppScanHelper.formatIp(wm.getDhcpInfo().gateway) : "";
        return result;
    }
}
