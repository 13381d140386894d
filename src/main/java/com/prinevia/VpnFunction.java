/*
 * Asks ConnectivityManager for every network and returns true at the first one whose capabilities
 * include the VPN transport; otherwise it returns false.
 */
package com.prinevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.json.JSONArray;

/**
 * Whether a VPN is among the device's networks.
 */
public class VpnFunction implements JsonFunction {

    public final FunctionRegistry registry;

    public VpnFunction(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) {
        ConnectivityManager manager = (ConnectivityManager) registry.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the answer is no VPN rather than an error.
        if (manager == null) {
            return false;
        }
        for (Network network : manager.getAllNetworks()) {
            // Capabilities can be null for a network that went away after the list was taken, and
            // such a network is skipped.
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }
}
