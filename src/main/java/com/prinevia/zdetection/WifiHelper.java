/*
 * Reads the device's current network state from ConnectivityManager and WifiManager as simple
 * values: connection kind, SSID, IP, subnet mask, gateway, BSSID and the access point's security
 * capabilities. WifiManager returns addresses as ints with the first octet in the lowest byte,
 * which intToIp renders. getCurrentBSSID uses getCurrentGateway and normalizeBssid to fill zeroed
 * trailing BSSID octets, and getCurrentEncryption matches that BSSID against scan results.
 * queryNetbiosName sends a UDP node status query to port 137 and reads a name from the reply.
 */
package com.prinevia.zdetection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.prinevia.zlog.ZLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringUtils;

public class WifiHelper {

    /**
     * ConcurrentHashMap allows reads and writes from several threads without extra locking, but
     * rejects null keys and values.
     */
    public static Map<String, String> bssidCache = new ConcurrentHashMap<>();

    /**
     * True only when an active network exists, is connected and is Wi-Fi; Ethernet or mobile gives
     * false.
     */
    public static boolean isWifiConnected(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getCurrentSSID(final Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                String ssid = wifiManager.getConnectionInfo().getSSID();

                if (TextUtils.isEmpty(ssid))
                    return "";

                // Android reports a missing SSID as <unknown ssid>; any name containing unknown in
                // any case, such as UnknownCafe, is also treated as absent.
                if (ssid.toLowerCase().contains("unknown"))
                    return "";

                // SSIDs arrive in double quotes; every quote is stripped, so "Home" becomes Home,
                // including quotes inside the name.
                if (!TextUtils.isEmpty(ssid))
                    ssid = ssid.replace("\"", "");

                return ssid;
            }
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Wi-Fi and Ethernet are checked before mobile, so a device on both Wi-Fi and mobile gives 0.
     */
    public static int getConnectionStateType(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo ethernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifi != null && wifi.isConnected())
            return 0;
        if (ethernet != null && ethernet.isConnected())
            return 0;
        if (mobile != null && mobile.isConnected())
            return 1;
        return 2;
    }

    public static String getCurrentIp(final Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // Exceptions from the manager reach the caller here; an address of 0 formats as
            // 0.0.0.0.
            return intToIp(wifiManager.getConnectionInfo().getIpAddress());
        }
        return "";
    }

    public static String getCurrentSubnet(final Context context) {
        try {
            // From API 23 the mask comes from the active network's first IPv4 link address with a
            // non-zero prefix; older releases read the DHCP netmask.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());

                    if (properties != null) {
                        for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                            // We are only interested in IPv4 addresses
                            if (linkAddress.getAddress().getAddress().length == 4) { // IPv4
                                int prefix = linkAddress.getPrefixLength();

                                // Prefix 0 is skipped: int shifts use only the low five bits, so 1
                                // << 32 equals 1 and would give 255.255.255.255.
                                if (prefix != 0) {
                                    // Build the netmask from the prefix length
                                    long shift = (1 << 32 - prefix) - 1;
                                    long mask = ~shift;
                                    return String.format("%d.%d.%d.%d",
                                            (mask & 0xFF000000L) >> 24,
                                            (mask & 0x00FF0000L) >> 16,
                                            (mask & 0x0000FF00L) >> 8,
                                            mask & 0x000000FFL);
                                }
                            }
                        }
                    }
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    return intToIp(wifiManager.getDhcpInfo().netmask);
                }
            }
        } catch (Exception ex) {

        }
        return "";
    }

    public static String getCurrentGateway(final Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // A gateway value of 0 formats as 0.0.0.0.
                return intToIp(wifiManager.getDhcpInfo().gateway);
            }
        } catch (Exception ex) {

        }
        return "";
    }



    /**
     * Returns "00:00" if the manager is missing or throws, and null if the manager reports null;
     * only a BSSID ending in four zero octets goes to normalizeBssid with the gateway.
     */
    public static String getCurrentBSSID(final Context context) {
        String bssid = "00:00";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                bssid = wifiManager.getConnectionInfo().getBSSID();
            }
        } catch (Exception ex) {

        }

        try {
            if (!TextUtils.isEmpty(bssid) && bssid.endsWith("00:00:00:00")) {
                String gateway = getCurrentGateway(context);
                return normalizeBssid(bssid, gateway);
            } else {
                return bssid;
            }
        } catch (Exception ex) {
            return "00:00";
        }
    }

    public static String normalizeBssid(String bssid, String gateway) {

        /*
         * Rebuild a BSSID whose trailing octets are zero from the
         * octets of the gateway ip address.
         */
        if (!TextUtils.isEmpty(bssid) && bssid.endsWith("00:00:00:00")) {
            if (!TextUtils.isEmpty(gateway)) {
                try {
                    boolean rebuilt = false;
                    String[] bssidParts = TextUtils.split(bssid, "[:]");
                    String[] ipParts = TextUtils.split(gateway, "[.]");

                    if (bssidParts.length > 4 && ipParts.length >= 4) {
                        for (int i = 1; i <= 4; i++) {
                            if (bssidParts[bssidParts.length - i].equals("00")) {
                                bssidParts[bssidParts.length - i] = String.format("%02x", Integer.parseInt(ipParts[ipParts.length - i]));
                                rebuilt = true;
                            }
                        }
                    }

                    // The BSSID is reassigned only after the whole loop, so a non-numeric octet,
                    // caught below, leaves it unchanged.
                    if (rebuilt) {
                        bssid = TextUtils.join(":", bssidParts);
                    }
                } catch (Exception ex) {
                    ZLog.i(StringUtils.newBuilder("getSafeBSSID: exception occurred=").append(ex.getMessage()).toString());
                }
            }
        }
        return bssid;
    }

    /**
     * Returns the capabilities of the scan result whose BSSID equals the current one; Unknown when
     * Wi-Fi is off, no network id is set, nothing matches or anything throws, including a null
     * BSSID reaching equals.
     */
    public static String getCurrentEncryption(final Context context) {
        boolean isWifi = false;

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        if (wifiInfo.getNetworkId() != -1) {
                            isWifi = true;
                        }
                    }
                }
            }

            if (!isWifi) {
                return "Unknown";
            }

            String currentBSSID = getCurrentBSSID(context);
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return "Unknown";
            }

            List<ScanResult> scanResults = wm.getScanResults();

            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    if (currentBSSID.equals(scanResult.BSSID)) {
                        return scanResult.capabilities;
                    }
                }
            }
        } catch (Exception e) {
        }
        return "Unknown";
    }

    /**
     * Sends all 50 bytes up to three times, waiting 200 ms per reply, and returns null if no reply
     * of at least 74 bytes arrives; unresolvable addresses and socket creation errors are thrown,
     * while send, receive and timeout errors move to the next try.
     */
    public static String queryNetbiosName(String ipAddress) throws SocketException, UnknownHostException {
        final byte[] dataIn =
                new byte[]{
                        (byte) 0x82, 40,                            // Transaction ID
                        0, 0,                                       // Flags
                        0, 1,                                       // Question count
                        0, 0,                                       // Answer count
                        0, 0,                                       // Authority count
                        0, 0,                                       // Additional count
                        32,                                         // Question name length
                        'C', 'K', 'A', 'A', 'A', 'A', 'A', 'A', 'A', // Encoded wildcard name '*'
                        'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A',
                        'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A', 'A',
                        'A', 'A', 'A', 'A', 'A',
                        0,                                          // Name terminator
                        0, 33,                                      // Question type, node status
                        0, 1                                        // Question class, internet
                };


        byte buffer[] = new byte[128];
        InetAddress ia = InetAddress.getByName(ipAddress);
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(200);

        // The finally block closes the socket on every path, including the early return.
        try {
            DatagramPacket packet = new DatagramPacket(buffer, 0, 128, ia, 137);
            DatagramPacket pkt = new DatagramPacket(dataIn, 0, 50, ia, 137);
            for (int i = 0; i < 3; i++) {
                try {
                    socket.send(pkt);
                    socket.receive(packet);
                    byte[] data = packet.getData();
                    if (data != null && packet.getLength() >= 74) {
                        // getData returns the whole 128-byte buffer, so the length check ensures
                        // characters 57 to 72 come from this reply; they are decoded as ASCII and
                        // trimmed.
                        return new String(data, "ASCII").substring(57, 73).trim();
                    }
                } catch (IOException e) {
                }
            }
        } finally {
            socket.close();
        }
        return null;
    }

    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
