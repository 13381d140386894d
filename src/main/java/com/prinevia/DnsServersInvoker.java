/*
 * Returns a JSONArray of DNS server addresses for the current connection and ignores args. On
 * Android M and newer it reads the active network's LinkProperties through ConnectivityManager. It
 * falls back to the Wi-Fi DHCP info when that path is unavailable or the SDK is older.
 */
package com.prinevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetAddress;
import java.util.List;

import org.json.JSONArray;

public class DnsServersInvoker implements JsonFunction {
    public final AppScanHelper context;

    public DnsServersInvoker(AppScanHelper context) {
        this.context = context;
    }

    @Override
    public Object a(JSONArray args) {
        JSONArray dnsServers;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ConnectivityManager manager = ((ConnectivityManager) context.context.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (manager != null) {
                Network activeNetwork = manager.getActiveNetwork();
                if (activeNetwork != null) {
                    LinkProperties linkProperties = manager.getLinkProperties(activeNetwork);
                    if (linkProperties != null) {
                        List<InetAddress> dnsList = linkProperties.getDnsServers();
                        dnsServers = new JSONArray();
                        for (InetAddress dns : dnsList) {
                            String dnsStr = dns.getHostAddress();
                            dnsServers.put(dnsStr);
                        }
                        return dnsServers;
                    }
                }
            }
        }

        // In the fallback, dns1 and dns2 are added as the raw int fields of DhcpInfo, so this
        // array holds two numbers rather than the strings the M+ path produces. Without a
        // WifiManager the result is an empty array.
        WifiManager manager = (WifiManager) context.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            dnsServers = new JSONArray();
            dnsServers.put(manager.getDhcpInfo().dns1);
            dnsServers.put(manager.getDhcpInfo().dns2);
        } else {
            dnsServers = new JSONArray();
        }
        return dnsServers;
    }
}
