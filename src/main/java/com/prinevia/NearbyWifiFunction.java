/*
 * Reports whether a Wi-Fi network matching argument 0 as SSID or argument 1 as BSSID appears in
 * the latest scan results. A null argument skips that half of the test, and without scan
 * permission the answer is false and only a log line is written.
 */
package com.prinevia;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.prinevia.zlog.ZLog;

import java.util.List;

import org.json.JSONArray;

public class NearbyWifiFunction implements JsonFunction {

    public final AppScanHelper host;

    public NearbyWifiFunction(final AppScanHelper host) {
        this.host = host;
    }

    @Override
    public Object a(final JSONArray args) {
        String ssid = host.optStringValue(args, 0);
        String bssid = host.optStringValue(args, 1);

        final WifiManager wifiManager = (WifiManager) host.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            // Throws instead of answering when the Wi-Fi service is unavailable.
            throw new RuntimeException("No WifiManager");
        }

        boolean nearby = false;
        if (host.hasScanPermission()) {
            List<ScanResult> networks = wifiManager.getScanResults();
            for (ScanResult network: networks) {
                // Either field matching is enough, and the first match ends the loop.
                if ((ssid != null && ssid.equals(network.SSID)) || (bssid != null && bssid.equals(network.BSSID))) {
                    nearby = true;
                    break;
                }
            }
            if (!nearby) {
                ZLog.i("dd", "nearbyWifi no match for ssid:" + ssid + " bssid:" + bssid);
            }
        } else {
            ZLog.i("dd", "no wifi scan permissions");
        }
        return nearby;
    }
}
