/*
 * Removes every saved Wi-Fi configuration whose SSID matches the name given as the first JSON
 * argument, then saves the configuration if at least one removal succeeded. The helper supplies
 * both the argument parser and the Context used to reach the WifiManager. The result is a Boolean
 * telling whether anything was removed and saved.
 */
package com.prinevia;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;

import unnamed.StringUtils;

@SuppressWarnings("JavaDoc")
public class AppScanFunctionF implements JsonFunction {

    /**
     * Constructor
     * @param appScanHelper not null
     */
    public AppScanFunctionF(@NonNull AppScanHelper appScanHelper) {
        helper = appScanHelper;
    }

    /**
     * Function
     * @param args args array
     * @return object result
     */
    @Override
    public Object a(final JSONArray args) {
        final String ssid = helper.optStringValue(args, 0);

        final Context     context     = helper.context.getApplicationContext();
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            throw new RuntimeException("No WifiManager");
        }

        // A null list yields false without touching any network.
        final List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return false;
        }

        boolean found    = false;
        boolean changed  = false;
        boolean removeOk = false;

        // Saved SSIDs carry surrounding quotes, so a match must have the length of the quoted name
        // and contain the raw name: for "Home", "\"Home\"" (6 chars) passes and "\"Home5\"" (7
        // chars) is skipped.
        final String nsid = StringUtils.concat("\"", ssid, "\"");
        for (WifiConfiguration nw : configuredNetworks) {
            if (TextUtils.isEmpty(nw.SSID) || nw.SSID.length() != nsid.length() || !nw.SSID.contains(ssid)) {
                continue;
            }
            found = true;
            // Each match is disabled before removal; changed records whether any removeNetwork
            // call returned true.
            wifiManager.disableNetwork(nw.networkId);
            final boolean latch = wifiManager.removeNetwork(nw.networkId);
            if (!changed && latch) {
                changed = true;
            }
        }

        if (found && changed) {
            wifiManager.saveConfiguration();
            removeOk = true;
        }

        return removeOk;
    }

    public final AppScanHelper helper;
}
