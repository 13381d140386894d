/*
 * Builds a WifiScanHelper on the registry's context and returns the Boolean from
 * WifiManager.startScan. The args are ignored.
 */
package com.prinevia;

import org.json.JSONArray;

/**
 * Starts a Wi-Fi scan; true if it was started.
 */
public class WifiScanFunction implements JsonFunction {

    public final FunctionRegistry registry;

    public WifiScanFunction(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) {
        WifiScanHelper scanner = new WifiScanHelper(registry.context);
        // Unlike VpnFunction, a missing service throws here instead of returning false.
        if (scanner.wifiManager == null) {
            throw new RuntimeException("No WifiManager");
        }
        return scanner.wifiManager.startScan();
    }
}
