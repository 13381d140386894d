package com.prinevia;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.ConditionVariable;

import com.prinevia.zdetection.WifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the Wi-Fi functions: scans, the Wi-Fi state and address formatting.
 */
public class AppScanHelper extends ContextHolder {

    public AppScanHelper(Context context) {
        super(context);
    }

    /**
     * The DHCP int form of an IPv4 address (lowest byte first) as "a.b.c.d".
     */
    public static String intToIp(int ip) {
        return WifiHelper.intToIp(ip);
    }

    public static String formatIp(int ip) {
        return intToIp(ip);
    }

    /**
     * Scan results need a location permission.
     */
    public boolean hasScanPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Wi-Fi state (WifiManager.WIFI_STATE_*), WIFI_STATE_UNKNOWN without a Wi-Fi service.
     */
    public int getState() {
        WifiManager wifiManager = new WifiScanHelper(context).wifiManager;
        return wifiManager != null ? wifiManager.getWifiState() : WifiManager.WIFI_STATE_UNKNOWN;
    }

    /**
     * The nearby networks: the last scan's results when useCache is set or a scan can't be
     * started, else those of a new scan, waited for up to 15 seconds.
     */
    public List<ScanResult> getResults(boolean useCache) {
        WifiScanHelper scanner = new WifiScanHelper(context);
        if (scanner.wifiManager == null) {
            throw new RuntimeException("No WifiManager");
        }
        List<ScanResult> results = new ArrayList<>();
        if (!useCache && scanner.wifiManager.startScan()) {
            ConditionVariable scanDone = new ConditionVariable(false);
            ScanResultsReceiver receiver = new ScanResultsReceiver(scanner, results, scanDone);
            Context appContext = context.getApplicationContext();
            appContext.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            scanDone.block(15000L);
            appContext.unregisterReceiver(receiver);
        } else if (scanner.wifiManager.getScanResults() != null) {
            results.addAll(scanner.wifiManager.getScanResults());
        }
        return results;
    }
}
