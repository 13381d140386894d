/*
 * Turns the helper's Wi-Fi scan results into a JSON array with one object per network, holding its
 * SSID, BSSID, timestamp and capabilities string; an empty result list gives an empty array.
 */
package com.prinevia;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppScanFunctionG implements JsonFunction {

    /**
     * Constructor
     * @param appScanHelper not null
     */
    public AppScanFunctionG(@NonNull AppScanHelper appScanHelper) {
        helper = appScanHelper;
    }

    @Override
    public Object a(final JSONArray args) throws JSONException {
        // A missing first argument defaults to false; the flag is passed on unchanged to
        // getResults.
        final boolean useCache = args.optBoolean(0, false);
        final JSONArray      list     = new JSONArray();
        final List<ScanResult> results  = helper.getResults(useCache);
        for (ScanResult result : results) {
            final JSONObject network = new JSONObject();
            network.put("ssid", result.SSID);
            network.put("bssid", result.BSSID);
            // ScanResult.timestamp counts microseconds since boot, not wall-clock time.
            network.put("timestamp", result.timestamp);
            network.put("capabilities", result.capabilities);

            network.toString();

            list.put(network);
        }
        return list;
    }

    public final AppScanHelper helper;
}
