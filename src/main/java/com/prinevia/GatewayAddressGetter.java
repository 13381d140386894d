/*
 * Finds the default gateway address as text. On API 23 and later it reads the active network's
 * link properties from ConnectivityManager and returns the gateway of the first default route that
 * has one. Whenever that path yields nothing, it falls back to the gateway in the WifiManager DHCP
 * info, converted by AppScanHelper.intToIp. If no WifiManager is available, it returns an empty
 * string.
 */
package com.prinevia;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.Iterator;

import org.json.JSONArray;

public class GatewayAddressGetter implements JsonFunction {
    public final AppScanHelper helper;

    public GatewayAddressGetter(AppScanHelper helper) {
        this.helper = helper;
    }

    @Override
    public Object a(JSONArray array) {
        int api_version = Build.VERSION.SDK_INT;
        if (api_version >= 23) {
            // The service name connectivity is the value of Context.CONNECTIVITY_SERVICE.
            ConnectivityManager connectivityManager = (ConnectivityManager) this.helper.context.getSystemService("connectivity");
            if (connectivityManager != null) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    String networkMessage = "[GATEWAY] got active network " + network;
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                    if (linkProperties != null) {
                        String linkMessage = "[GATEWAY] got link properties " + linkProperties;
                        Iterator<RouteInfo> routes = linkProperties.getRoutes().iterator();

                        RouteInfo routeInfo;
                        // Walks the routes in order and stops at the first default route that has
                        // a non-null gateway.
                        do {
                            if (!routes.hasNext()) {
                                // Reached when no route qualifies; the result then comes from
                                // DHCP, as on older releases.
                                WifiManager wifiManager = (WifiManager)this.helper.context.getApplicationContext().getSystemService("wifi");
                                return wifiManager != null ? AppScanHelper.intToIp(wifiManager.getDhcpInfo().gateway) : "";
                            }

                            routeInfo = routes.next();
                            routeInfo.getInterface();
                            routeInfo.getGateway().getHostAddress();
                        } while(!routeInfo.isDefaultRoute() || routeInfo.getGateway() == null);

                        routeInfo.getGateway().getHostAddress();
                        return routeInfo.getGateway().getHostAddress();
                    }
                }
            }
        }

        // Used below API 23, and when the connectivity manager, the active network or the link
        // properties is null. The wifi service is taken from the application context.
        WifiManager wifiManager = (WifiManager)this.helper.context.getApplicationContext().getSystemService("wifi");
        return wifiManager != null ? AppScanHelper.intToIp(wifiManager.getDhcpInfo().gateway) : "";
    }
}
