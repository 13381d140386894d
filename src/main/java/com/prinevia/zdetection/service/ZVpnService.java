/*
 * Runs the device-side VPN: it obtains the VPN pseudo-permission, binds to and starts itself as a
 * foreground service, and builds a tunnel whose addresses, routes and DNS servers follow the
 * connected network. Static fields such as is_starting, permissionCheckTimer, configuredIpNetworks
 * and IsRunning are shared by the permission flow, the service instance and worker threads.
 * createSession reads the network through getCurrentNetworks, carries DNS choices over from the
 * previous NetworkState and establishes the interface. The native DNS monitor reports to
 * dnsMonitorEvent, which moves to another DNS tier and rebuilds the session.
 */
package com.prinevia.zdetection.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.system.OsConstants;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinevia.NetworkChangeCallback;
import com.prinevia.ThreadingHelper;
import com.prinevia.zdetection.R;
import com.prinevia.zdetection.WifiHelper;
import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.api.v1.siteinsight.VpnNotificationCallback;
import com.prinevia.zdetection.internal.DetectionConfiguration;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.VpnUtil;
import com.prinevia.zdetection.utils.ZPermissionChecker;
import com.prinevia.zdetection.utils.ZVpnSettings;
import com.prinevia.zlog.ZLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

import unnamed.VpnRestartRunnable;

public class ZVpnService extends VpnService {
    /**
     * Bit flags for DNS source tiers, from most to least preferred: the custom entry matching the
     * SSID or SIM operator, the network's own servers, the custom default entry, then the public
     * list. DNS_ANY is the union of all four. The same values serve as tier priorities in
     * NetworkState and as input to getNextDnsPriority.
     */
    public static final int DNS_NONE = 0x00000000;
    public static final int DNS_CUSTOM_MNC = 0x00000001;
    public static final int DNS_CARRIER = 0x00000002;
    public static final int DNS_CUSTOM_DEFAULT = 0x00000004;
    public static final int DNS_DEFAULT = 0x00000008;
    public static final int DNS_ANY = 0x0000000F;
    /**
     * Status bits kept in NetworkState.ipFlags above the IP_HAS bits: a confirmed DNS per family,
     * and a pending retry that dnsMonitorEvent sets on the stored state before a rebuild.
     */
    public static final int IP_DNS_IPV4_CONFIRMED = 0x00000010;
    public static final int IP_DNS_IPV6_CONFIRMED = 0x00000020;
    public static final int IP_DNS_TIMEOUT = 0x00000100;
    /**
     * Event bits in the int passed to dnsMonitorEvent. They reuse the low tier values, so 0x1 and
     * 0x2 report a confirmed IPv4 or IPv6 DNS, and 0x4 and 0x8 report a timeout.
     */
    public final int DNS_CONFIRMED_IPV4 = DNS_CUSTOM_MNC;
    public final int DNS_CONFIRMED_IPV6 = DNS_CARRIER;
    public final int DNS_TIMEOUT_IPV4 = DNS_CUSTOM_DEFAULT;
    public final int DNS_TIMEOUT_IPV6 = DNS_DEFAULT;
    /**
     * Bits passed to the native resetDnsMonitor naming the families the tunnel carries. They only
     * ever go into that argument, never into ipFlags.
     */
    public final int DNS_IPV4_AVAILABLE = 0x00000100;
    public final int DNS_IPV6_AVAILABLE = 0x00000200;
    /**
     * Marks a network where default routes must not be installed, so createSession routes only the
     * tunnel's own address. It shares the value 0x200 with DNS_IPV6_AVAILABLE, but the two are
     * kept in different ints.
     */
    public static final int IP_PROTECTED_NETWORK = 0x00000200;
    //
    public static final int IP_HAS_NONE = 0x00000000;
    /**
     * Address-family bits in NetworkState.ipFlags. IP_HAS_MASK isolates them from the status bits
     * whenever two states are compared.
     */
    public static final int IP_HAS_IPV4 = 0x00000001;
    public static final int IP_HAS_IPV6 = 0x00000002;
    public static final int IP_HAS_MASK = 0x0000000F;
    /**
     * Set in IpWatcher.watcherFlags while the watcher may keep polling; stop() clears the whole
     * field.
     */
    public static final int IP_WATCHER_RUNNING = 0x00001000;
    /**
     * Both constants are -1. As an argument it tells getCurrentNetworks to use the active network;
     * as a stored networkType it means no connected network was found.
     */
    public static final int TYPE_ANY = -1;
    public static final int TYPE_NONE = -1;
    /**
     * The tunnel uses a /32 IPv4 address and a /64 IPv6 address. Each route constant is used with
     * prefix 0, so that family's whole address space goes through the tunnel.
     */
    public static final String VPN_ADDRESS = "10.22.100.2";
    public static final String VPN_V6ADDRESS = "fd12:1:1:1::2";
    public static final String IPv4_ROUTE = "0.0.0.0";
    public static final String IPv6_ROUTE = "::";
    public static final String TAG = "ZVpnService";
    /**
     * Pseudo-permission name requested by enableLocalVpnAndAskPermission and looked up in the
     * granted list by PermissionCallback.
     */
    public static final String VPN_ANDROID_PERMISSION = "prinevia.mock.permission.localvpn";

    /**
     * NetworkState of the latest build. createSession replaces it each time, and dnsMonitorEvent
     * changes it in place before asking for a rebuild.
     */
    public static ZVpnService.NetworkState configuredIpNetworks = null;
    /**
     * Blocks overlapping calls to enableLocalVpnAndAskPermission. It is cleared in onStartCommand,
     * in onDestroy, and when permission polling gives up.
     */
    public static boolean is_starting = false;
    public static Timer permissionCheckTimer = null;
    /**
     * Volatile because stopVpnIfRunning and reloadVPNSettingsIfRunning read it directly, outside
     * the synchronized accessors.
     */
    public static volatile boolean IsRunning = false;
    public static volatile boolean isVpnFeatureEnabled;
    public static ZVpnApi _vpnApi = null;
    public static volatile boolean isTunnelUnsecureTrafficEnabled = false;
    public static volatile boolean isNetworkSinkholeEnabled = false;
    public static volatile String sinkholeOriginalThreatUUID = null;
    public static volatile String tunnelUnsecureTrafficOriginalThreatUUID = null;
    public static volatile boolean WasStartedByUser;
    public static volatile boolean WasStartedByTunnelUnsecureTrafficAction;
    public static volatile boolean WasStartedBySinkhole;

    /**
     * isIpv4Available is consulted for IPv6-only mobile networks. resetDnsMonitor receives the
     * DNS_*_AVAILABLE bits after each established session.
     */
    private native boolean isIpv4Available();

    private native void resetDnsMonitor(int i);

    /**
     * Requests the VPN pseudo-permission and starts the service through PermissionCallback once it
     * is granted. Below API 23, or while is_starting is set, it returns without doing anything.
     * With zero-touch activation the permission is reported as granted at once. Otherwise each
     * permission is sorted into granted, never-ask or denied. Denied ones are requested through
     * ZPermissionCheckActivity in the foreground, or through notification id 33 in the background.
     * Except on the foreground path, the callback is invoked before returning.
     */
    public static void enableLocalVpnAndAskPermission(Context context, VpnRunnable runnable, Intent intent) {
        final VpnRunnable vpnRunnable = runnable;
        final Intent intent2 = intent;
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (!is_starting) {
            boolean waitForResult = true;
            is_starting = true;
            ZPermissionChecker localVpnPermissionChecker = new ZPermissionChecker(context, false);
            localVpnPermissionChecker.registered = false;
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(VPN_ANDROID_PERMISSION);
            ZDetectionInternal.getDebugLogger().logEvent(ZLogLevel.DEBUG, "Starting VPN");
            PermissionCallback permissionCallback = new PermissionCallback(context, vpnRunnable, intent2);
            // Adds each requested permission only if the checker's list does not already hold it.
            for (String permission : arrayList) {
                if (!localVpnPermissionChecker.permissions.contains(permission)) {
                    localVpnPermissionChecker.permissions.add(permission);
                }
            }
            // Zero-touch activation skips every check: the requested list itself is passed as
            // granted, so PermissionCallback starts the VPN straight away.
            if (ZPermissionChecker.isZeroTouchActivation(localVpnPermissionChecker.context)) {
                ArrayList<String> none = new ArrayList<>();
                permissionCallback.onResult(arrayList, none, none);
                return;
            }
            ArrayList<String> permissionsGranted = new ArrayList<>();
            ArrayList<String> permissionsDenied = new ArrayList<>();
            ArrayList<String> permissionsDontAsk = new ArrayList<>();
            for (String permission : localVpnPermissionChecker.permissions) {
                // A status of 0 counts as granted and clears any stored denied-forever mark. A
                // permission still marked denied-forever goes to the never-ask list and is not
                // asked again.
                if (localVpnPermissionChecker.getPermissionStatus(permission) == 0) {
                    localVpnPermissionChecker.setDeniedForever(permission, false);
                    permissionsGranted.add(permission);
                    continue;
                }
                if (localVpnPermissionChecker.isDeniedForever(permission)) {
                    permissionsDontAsk.add(permission);
                    continue;
                }
                localVpnPermissionChecker.setDeniedForever(permission, false);
                permissionsDenied.add(permission);
                ZDetectionInternal.isApplicationInForeground();
            }
            localVpnPermissionChecker.resultListener = permissionCallback;
            // The caller's intent, when given, carries the denied list under the "permissions"
            // extra before it is handed to the activity or notification.
            Intent resultIntent = localVpnPermissionChecker.resultListener.getResultIntent();
            if (resultIntent != null) {
                resultIntent.putCharSequenceArrayListExtra("permissions", new ArrayList<CharSequence>(permissionsDenied));
            }
            // waitForResult stays true only on the foreground path, where no result is delivered
            // here. The background and nothing-denied paths report at once below.
            if (permissionsDenied.size() > 0) {
                if (ZDetectionInternal.isApplicationInForeground()) {
                    // Ask through the permission activity
                    if (localVpnPermissionChecker.context != null) {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("permission.check.result");
                        localVpnPermissionChecker.context.registerReceiver(localVpnPermissionChecker.resultReceiver, filter);
                    }
                    Context checkerContext = localVpnPermissionChecker.context;
                    Intent activityIntent = ZPermissionCheckActivity.createIntent(checkerContext, permissionsDenied, resultIntent, localVpnPermissionChecker.registered);
                    // An existing ZPermissionCheckActivity instance takes the request directly
                    // instead of a new activity being started.
                    ZPermissionCheckActivity activity = ZPermissionCheckActivity.instance;
                    if (activity == null) {
                        checkerContext.startActivity(activityIntent);
                    } else {
                        activity.handleRequest(activityIntent);
                    }
                } else {
                    // Ask through a notification while in background
                    NotificationManager notificationManager = (NotificationManager) localVpnPermissionChecker.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        DetectionConfiguration configuration = ZDetectionInternal.getConfiguration();
                        Context checkerContext = localVpnPermissionChecker.context;
                        Notification notification = configuration.createPermissionNotification(checkerContext,
                                ZPermissionCheckActivity.createIntent(checkerContext, localVpnPermissionChecker.permissions, resultIntent, localVpnPermissionChecker.registered),
                                permissionsDenied);
                        if (notification != null) {
                            notificationManager.notify(33, notification);
                        }
                    }
                    waitForResult = false;
                }
            } else {
                waitForResult = false;
            }
            if (!waitForResult) {
                // Never-ask permissions count as denied for the listener. Since the VPN permission
                // is then missing from the granted list, PermissionCallback falls back to polling
                // prepare().
                permissionsDenied.addAll(permissionsDontAsk);
                localVpnPermissionChecker.resultListener.onResult(permissionsGranted, permissionsDenied, permissionsDontAsk);
            }
            return;
        }
    }

    /**
     * The flag and the api are set together under the class lock. getVpnApi holds the same lock,
     * so it cannot see one of them updated without the other.
     */
    public synchronized static void setIsRunning(boolean newValue, ZVpnApi zVpnApi) {
        IsRunning = newValue;
        _vpnApi = zVpnApi;
    }

    public synchronized static boolean isRunning() {
        return IsRunning;
    }

    public synchronized static void setVpnFeatureEnabled(boolean isVpnFeatureEnabled) {
        ZVpnService.isVpnFeatureEnabled = isVpnFeatureEnabled;
    }

    public synchronized static boolean isVpnFeatureEnabled() {
        return ZVpnService.isVpnFeatureEnabled;
    }

    /**
     * Returns null whenever the service is not marked running, even if an api object was stored
     * earlier.
     */
    public synchronized static ZVpnApi getVpnApi() {
        if (!isRunning())
            return null;

        return _vpnApi;
    }

    /**
     * Binds with BIND_AUTO_CREATE so an instance exists, then promotes it once connected. On API
     * 26 and later it calls startForegroundService and immediately startForeground with id 7337,
     * meeting the platform's foreground deadline; older versions use startService. The runnable
     * then runs on the instance and the binding is released.
     */
    public static void start(final Context context, final VpnRunnable runnable) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                info("\tonServiceConnected()", new Object[0]);
                final ZVpnService zVpnService = ((MyBinder) binder).service;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Setting calledForeground before the start command arrives makes
                    // onStartCommand skip its own startForeground call.
                    zVpnService.calledForeground = true;
                    context.startForegroundService(new Intent(context, ZVpnService.class));
                    info("\tstartForeground", new Object[0]);
                    zVpnService.startForeground(7337, zVpnService.getNotification(context));
                } else {
                    context.startService(new Intent(context, ZVpnService.class));
                }

                if (runnable != null) {
                    runnable.run(zVpnService);
                }

                // Unbinding only after the service has been started keeps it alive as a started
                // service. An auto-created service that is only bound would be destroyed on
                // unbind.
                context.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // If binding throws, the service is started directly and the runnable goes through
            // runOnVpnService. That binds without auto-create, so it reaches the instance only
            // once one exists.
            context.bindService(new Intent(context, ZVpnService.class), conn, BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            String message = "\tException: " + e;

            // Try a best effort then
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, ZVpnService.class));
            } else {
                context.startService(new Intent(context, ZVpnService.class));
            }
            if (runnable != null) {
                runOnVpnService(context, runnable);
            }
        }
    }

    /**
     * Watches for an address-family change on a tunnel that lacks IPv4 or IPv6. It snapshots the
     * family bits and network type at creation. Every 5 seconds, for at most six waits (about 30
     * seconds), it compares them with getCurrentNetworks for the same type. A difference schedules
     * a VpnRestartRunnable on the service and ends the watcher. Example: on IPv6-only mobile
     * (0x2), losing mobile yields the IPv4 default 0x1, which triggers a restart.
     */
    public class IpWatcher implements Runnable {
        public int watcherFlags = IP_WATCHER_RUNNING;
        public int retryCount = 0;
        public int networkType = TYPE_NONE;

        public IpWatcher(@NonNull NetworkState configuredIpNetworks) {
            // watcherFlags holds IP_WATCHER_RUNNING plus the configured ipFlags; later only the
            // IP_HAS_MASK bits are compared.
            watcherFlags |= configuredIpNetworks.ipFlags;
            networkType = configuredIpNetworks.networkType;
        }

        @Override
        public void run() {
            info("VpnIpWatcher thread starting", new Object[0]);
            synchronized (this) {
                if (isRunning() && (watcherFlags & IP_WATCHER_RUNNING) != 0) {
                    // retryCount++ < 6 admits counts 0 to 5, so there are six rounds. wait()
                    // releases the monitor so stop(), synchronized on the same object, can run and
                    // wake it. An interrupt simply uses up one round.
                    while (retryCount++ < 6) {
                        try {
                            this.wait(5000); // check every 5 seconds
                            if (isRunning() && (watcherFlags & IP_WATCHER_RUNNING) != 0) {
                                ZVpnService.NetworkState current = getCurrentNetworks(networkType);
                                info("VpnIpWatcher: type=" + networkType + " current=0x" + Integer.toHexString(current.ipFlags) + " ipFlags=0x" + Integer.toHexString(watcherFlags & IP_HAS_MASK), new Object[0]);
                                if ((current.ipFlags & IP_HAS_MASK) != (watcherFlags & IP_HAS_MASK)) {
                                    // The IP configuration has changed, try to reconfigure now.
                                    ZVpnService.runOnVpnService(getApplicationContext(), new VpnRestartRunnable(this));
                                    break;
                                }
                            } else {
                                break;
                            }
                        } catch (InterruptedException ignore) {
                            // Ignored
                        }
                    }

                    // The service's reference is cleared only if it still points here, so a newer
                    // watcher created by createSession is not dropped.
                    if (ZVpnService.this.ipWatcher == this) {
                        ZVpnService.this.ipWatcher = null;
                    }
                }
            }
            info("VpnIpWatcher exiting", new Object[0]);
        }

        /**
         * Synchronized, so it runs only while run() is waiting or outside its block. notifyAll
         * ends the current 5-second wait early, and the cleared flag makes the loop exit on its
         * next check.
         */
        public synchronized void stop() {
            watcherFlags = 0;
            this.notifyAll();

            if (ZVpnService.this.ipWatcher == this)
                ZVpnService.this.ipWatcher = null;
        }
    }

    /**
     * Interface to define actions to take once we have a VpnService.
     */
    public interface VpnRunnable {
        /**
         * Receives the bound service instance from the connection callback in start or
         * runOnVpnService.
         */
        void run(ZVpnService zVpnService);
    }

    /**
     * Stores the android network state the VPN is configured for.
     */
    public static class NetworkState {
        /**
         * networkType is a ConnectivityManager type or TYPE_NONE. extraInfo is filled only for
         * TYPE_ANY lookups and is read by isProtectedNetwork.
         */
        public int networkType = TYPE_NONE;
        public String extraInfo;
        /**
         * Mixes the IP_HAS family bits with the IP_DNS status bits and IP_PROTECTED_NETWORK.
         */
        public int ipFlags = IP_HAS_NONE;
        /**
         * Per family, *DnsUsed gathers every tier that offered a server, and *DnsPriority is the
         * tier actually taken. *DnsSelected limits addDnsEntries to one tier for a retry, and
         * *DnsRetries counts timeouts at DNS_DEFAULT.
         */
        public int ipv4DnsUsed = DNS_NONE;
        public int ipv6DnsUsed = DNS_NONE;
        public int ipv4DnsPriority = DNS_NONE;
        public int ipv6DnsPriority = DNS_NONE;
        public int ipv4DnsSelected = DNS_NONE;
        public int ipv6DnsSelected = DNS_NONE;
        public int ipv4DnsRetries = 0;
        public int ipv6DnsRetries = 0;
        public ProxyInfo proxy;
        /**
         * Filled by getCurrentNetworks from link properties in discovery order; getDnsEntries
         * offers them as the carrier tier.
         */
        public List<String> dnsServers = new ArrayList<>();
    }

    /**
     * This defines how to go from one priority to the next based on the DNS priorities available
     */
    public static int getNextDnsPriority(int dnsPriority, int dnsAllFlags) {
        // Walks the tiers in order, skipping any tier missing from dnsAllFlags; DNS_DEFAULT is
        // returned as the last step even when its bit is absent. From DNS_DEFAULT or DNS_NONE it
        // returns DNS_ANY if one of the three upper tiers was used, else DNS_NONE. Example:
        // DNS_CUSTOM_MNC with flags 0x9 skips carrier and custom default and returns DNS_DEFAULT.
        switch (dnsPriority) {
            case DNS_CUSTOM_MNC:
                if ((dnsAllFlags & DNS_CARRIER) != 0)
                    return DNS_CARRIER;
                if ((dnsAllFlags & DNS_CUSTOM_DEFAULT) != 0)
                    return DNS_CUSTOM_DEFAULT;
                return DNS_DEFAULT;
            case DNS_CARRIER:
                if ((dnsAllFlags & DNS_CUSTOM_DEFAULT) != 0)
                    return DNS_CUSTOM_DEFAULT;
                return DNS_DEFAULT;
            case DNS_CUSTOM_DEFAULT:
                return DNS_DEFAULT;
            default:
                if ((dnsAllFlags & (DNS_CUSTOM_MNC | DNS_CARRIER | DNS_CUSTOM_DEFAULT)) != 0)
                    return DNS_ANY;
        }
        return DNS_NONE;
    }

    private void addDnsEntry(Builder builder, List<String> dnsServers, int dnsType, boolean ipv4Only) {
        // Adds the dnsType-th server of the requested address family
        for (String dns : dnsServers) {
            boolean isIpv4 = dns.indexOf(':') == -1;
            if (ipv4Only && isIpv4 || !ipv4Only && !isIpv4) {
                if (dnsType-- == 1) {
                    builder.addDnsServer(dns);
                    break;
                }
            }
        }
    }

    /**
     * Offers one tier's servers per family, but only to families whose IP_HAS bit is set. The tier
     * is always recorded in *DnsUsed, even when its servers are skipped. Servers are taken only
     * while the family has no priority yet or already uses this tier, and no other tier is
     * selected. So the first contributing tier claims the family, and later tiers just mark
     * themselves available. Example: with ipv4DnsSelected = DNS_CARRIER, custom servers are only
     * recorded, and carrier servers are taken.
     */
    private void addDnsEntries(@NonNull List<String> dnsServers, @NonNull List<String> fallback, @NonNull ZVpnService.NetworkState networkState, int dnsPriority) {
        for (String server : fallback) {
            if (!TextUtils.isEmpty(server)) {
                boolean isIpv4 = server.indexOf(':') == -1;
                if (isIpv4 && (networkState.ipFlags & IP_HAS_IPV4) != 0) {
                    networkState.ipv4DnsUsed |= dnsPriority;
                    if (networkState.ipv4DnsPriority != DNS_NONE && networkState.ipv4DnsPriority != dnsPriority)
                        continue;
                    if (networkState.ipv4DnsSelected != DNS_NONE && networkState.ipv4DnsSelected != dnsPriority)
                        continue;
                    dnsServers.add(server);
                    networkState.ipv4DnsPriority = dnsPriority;
                    continue;
                }
                if (!isIpv4 && (networkState.ipFlags & IP_HAS_IPV6) != 0) {
                    networkState.ipv6DnsUsed |= dnsPriority;
                    if (networkState.ipv6DnsPriority != DNS_NONE && networkState.ipv6DnsPriority != dnsPriority)
                        continue;
                    if (networkState.ipv6DnsSelected != DNS_NONE && networkState.ipv6DnsSelected != dnsPriority)
                        continue;
                    dnsServers.add(server);
                    networkState.ipv6DnsPriority = dnsPriority;
                }
            }
        }
    }

    /**
     * Returns a list of all the DNS entries that should be used for the current NetworkState
     *
     * @param networkState Current network state info.
     * @return List of DNS entries.
     */
    @NonNull
    private List<String> getDnsEntries(@NonNull NetworkState networkState) {
        // Gathers device inputs (saved settings, Wi-Fi state, SSID, SIM operator) and delegates to
        // the public overload, which takes them as parameters.
        return getDnsEntries(
                new ZVpnSettings(getApplicationContext()),
                networkState,
                WifiHelper.isWifiConnected(getApplicationContext()),
                WifiHelper.getCurrentSSID(getApplicationContext()),
                getSimOperator() // SIM operator if available
        );
    }

    /**
     * Returns a list of all the DNS entries that should be used for the current NetworkState
     *
     * @param networkState Current network state info.
     * @return List of DNS entries.
     */
    @NonNull
    public List<String> getDnsEntries(@NonNull ZVpnSettings vpnSettings, @NonNull NetworkState networkState, boolean isWifiConnected, @Nullable String currentSSID, @Nullable String simOperator) {
        // The ordering is important
        List<String> dnsServers = new ArrayList<String>();
        // Tiers go to addDnsEntries in fixed order: the custom entry whose key matches the SSID or
        // SIM operator, the network's servers, the first entry flagged as default, then the public
        // list. Because a family is claimed by its first contributing tier, this order sets the
        // priority unless a retry selection forces a later tier.
        List<String> fallback;
        // 1) Custom DNS per SSID or SIM operator ID

        if (isWifiConnected) {
            if (!TextUtils.isEmpty(currentSSID)) {
                fallback = new ArrayList<>();
                // Entries are indexed 0 to count-1, and the first Wi-Fi entry whose key equals the
                // SSID ignoring case wins. With no match the list stays empty, so DNS_CUSTOM_MNC
                // is not added to the used bits.
                long count = vpnSettings.getLocalVpnKeyCount();
                for (int i = 0; i < count; i++) {
                    if (vpnSettings.getCustomDnsPrefs().getBoolean("STAT_LOCAL_VPN_" + i + "_IS_WIFI_ENTRY", false)) {
                        // Is WIFI entry
                        String key = vpnSettings.getCustomDnsPrefs().getString("STAT_LOCAL_VPN_" + i + "_KEY", "");
                        if (TextUtils.equals(key.toLowerCase(), currentSSID.toLowerCase())) {
                            fallback = vpnSettings.getLocalVpnDns(i);
                            break;
                        }
                    }
                }
                this.addDnsEntries(dnsServers, fallback, networkState, DNS_CUSTOM_MNC);
            }
        } else {
            // Without Wi-Fi the same lookup uses entries flagged as SIM entries, matched against
            // the operator code from getSimOperator.
            if (!TextUtils.isEmpty(simOperator)) {
                fallback = new ArrayList<String>();
                long count = vpnSettings.getLocalVpnKeyCount();
                for (int i = 0; i < count; i++) {
                    if (vpnSettings.getCustomDnsPrefs().getBoolean("STAT_LOCAL_VPN_" + i + "_IS_SIM_ENTRY", false)) {
                        // Is Carrier entry
                        String simOperatorSetting = vpnSettings.getCustomDnsPrefs().getString("STAT_LOCAL_VPN_" + i + "_KEY", "");
                        if (TextUtils.equals(simOperatorSetting.toLowerCase(), simOperator.toLowerCase())) {
                            fallback = vpnSettings.getLocalVpnDns(i);
                            break;
                        }
                    }
                }
                this.addDnsEntries(dnsServers, fallback, networkState, DNS_CUSTOM_MNC);
            }
        }
        // ------------------------------------------------------------------------------------------------------------
        // 2) Get DHCP assigned DNS Server addresses
        this.addDnsEntries(dnsServers, networkState.dnsServers, networkState, DNS_CARRIER);
        // ------------------------------------------------------------------------------------------------------------
        // 3) Custom Fallback DNS
        long count = vpnSettings.getLocalVpnKeyCount();
        // Only the first entry flagged as default is used, whatever its key.
        fallback = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            if (vpnSettings.isLocalVpnDnsDefault(i)) {
                // Set fallback
                fallback = vpnSettings.getLocalVpnDns(i);
                break;
            }
        }
        this.addDnsEntries(dnsServers, fallback, networkState, DNS_CUSTOM_DEFAULT);
        // ------------------------------------------------------------------------------------------------------------
        // 4) Public Fallback DNS
        if ((networkState.ipFlags & IP_HAS_IPV4) != 0 && networkState.ipv4DnsPriority == DNS_NONE)
            networkState.ipv4DnsSelected = DNS_NONE; // Force retry
        if ((networkState.ipFlags & IP_HAS_IPV6) != 0 && networkState.ipv6DnsPriority == DNS_NONE)
            networkState.ipv6DnsSelected = DNS_NONE; // Force retry
        List<String> publicDns = Arrays.asList(
                "8.8.8.8", // Google IPv4
                "1.1.1.1", // Cloudflare IPv4
                "2606:4700:4700::1111", // Cloudflare IPv6
                "2001:4860:4860::8888" // Google IPv6
        );
        this.addDnsEntries(dnsServers, publicDns, networkState, DNS_DEFAULT);
        // Restore state for retry selection
        networkState.ipv4DnsSelected = DNS_NONE;
        networkState.ipv6DnsSelected = DNS_NONE;
        // Both selections are now DNS_NONE in the state createSession just stored, so
        // dnsMonitorEvent starts each retry decision from cleared selections.
        return dnsServers;
    }

    /**
     * Builds a NetworkState for one connection type. With TYPE_ANY it takes the type and extraInfo
     * of the active connected network, or returns the empty state straight away when there is
     * none, skipping the defaults below. It ORs in the IPv4 or IPv6 bit for each non-loopback,
     * non-link-local address on every connected network of that type, and keeps the first HTTP
     * proxy seen. An exception ends the scan with what was gathered so far.
     */
    @NonNull
    private ZVpnService.NetworkState getCurrentNetworks(int selectedType) {
        ZVpnService.NetworkState networks = new ZVpnService.NetworkState();
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Look for a valid network interface
            if (cm != null) {
                NetworkInfo activeNetwork;
                if (selectedType == TYPE_ANY) {
                    activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork == null || !activeNetwork.isConnected())
                        return networks; // No active network found.
                    selectedType = activeNetwork.getType();
                    networks.extraInfo = activeNetwork.getExtraInfo();
                }
                networks.networkType = selectedType;
                Network[] all_networks = cm.getAllNetworks();
                // Evaluate each network
                for (Network network : all_networks) {
                    activeNetwork = cm.getNetworkInfo(network);
                    if (activeNetwork == null || !activeNetwork.isConnected() || activeNetwork.getType() != selectedType)
                        continue;
                    final LinkProperties linkProperties = cm.getLinkProperties(network);
                    if (linkProperties == null) continue;
                    final List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                    for (LinkAddress linkAddress : linkAddresses) {
                        final InetAddress inetAddress = linkAddress.getAddress();
                        if (inetAddress.isLoopbackAddress()) continue;
                        if (inetAddress.isLinkLocalAddress())
                            continue;
                        String localAddress = inetAddress.getHostAddress();
                        if (localAddress != null) {
                            // The family is decided only by whether the textual address contains
                            // ':'.
                            networks.ipFlags |= localAddress.indexOf(':') == -1 ? IP_HAS_IPV4 : IP_HAS_IPV6;
                            // Get current proxy settings
                            if (networks.proxy == null)
                                networks.proxy = linkProperties.getHttpProxy();
                            String message = "getCurrentNetworks found " + localAddress + " type " + activeNetwork.getTypeName() + " proxy: " + networks.proxy;
                        }
                    }
                    // The test uses the flags gathered so far, so a network without usable
                    // addresses still adds its DNS servers if an earlier network of the same type
                    // had one.
                    if ((networks.ipFlags & IP_HAS_MASK) != 0) {
                        final List<InetAddress> dnsServers = linkProperties.getDnsServers();
                        for (InetAddress dns : dnsServers) {
                            final String hostAddress = dns.getHostAddress();
                            if (TextUtils.isEmpty(hostAddress)) continue;
                            networks.dnsServers.add(hostAddress);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // Ignored
        }
        // IPv6 only mobile networks may still reach IPv4
        final boolean hasFixIPv6 = (networks.ipFlags & (IP_HAS_IPV4 | IP_HAS_IPV6)) == IP_HAS_IPV6;
        // Example: an IPv6-only mobile state (0x2) becomes 0x3 when the native check reports IPv4
        // or the SIM operator equals the listed code.
        if (hasFixIPv6 && networks.networkType == ConnectivityManager.TYPE_MOBILE) {
            if (this.isIpv4Available() || this.getSimOperator().trim().equals("302370"))
                networks.ipFlags |= IP_HAS_IPV4;
        }
        // Default to IPv4 when no address was found
        if (networks.ipFlags == IP_HAS_NONE) {
            networks.ipFlags = IP_HAS_IPV4;
        }
        // DO NOT add default routes
        if (this.isProtectedNetwork(networks)) {
            networks.ipFlags |= IP_PROTECTED_NETWORK;
        }
        return networks;
    }

    /**
     * True only for a mobile network whose extraInfo equals the listed name and that has an HTTP
     * proxy. Lookups for an explicit type leave extraInfo null, so they never match.
     */
    private boolean isProtectedNetwork(ZVpnService.NetworkState networks) {
        if (networks.networkType == ConnectivityManager.TYPE_MOBILE && networks.extraInfo != null) {
            String message = "isProtectedNetwork: " + networks.extraInfo + " proxy: " + networks.proxy;
            if (networks.extraInfo.equals("gn.gov.ie") && networks.proxy != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the tunnel only while the service is marked running; createSession works from the
     * static configuredIpNetworks that dnsMonitorEvent just updated.
     */
    private void restartSessionIfRunning(NetworkState configuredIpNetworks, ZVpnService zVpnService) {
        if (isRunning()) {
            // Recreate the VPN session
            createSession();
        }
    }

    /**
     * Returns the operator code from TelephonyManager, or the empty string when the lookup throws.
     */
    private String getSimOperator() {
        String simOperator = "";
        try {
            final TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            simOperator = manager.getSimOperator();
        } catch (Exception ignore) {
        }
        return simOperator;
    }

    /**
     * Binder given to every client. start and runOnVpnService cast to it to reach the instance
     * directly, which works only within the same process. A LAST_CALL_TRANSACTION call is treated
     * as a revoke: it calls onRevoke and returns false, reporting the code as not handled.
     */
    public static class MyBinder extends Binder {
        public final ZVpnService service;

        public MyBinder(ZVpnService zVpnService) {
            this.service = zVpnService;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.LAST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            ZVpnService.info("IBinder.LAST_CALL_TRANSACTION", new Object[0]);
            ZVpnService zVpnService = this.service;
            zVpnService.onRevoke();
            return false;
        }
    }

    /**
     * mBinder and vpnApi live as long as the instance. vpnWatcher is set in onCreate, and
     * ipWatcher is replaced by createSession and cleared by the watcher itself.
     * isExternalVpnRunning records that another VPN was active when the service was created.
     */
    public final MyBinder mBinder = new MyBinder(this);
    public final ZVpnApi vpnApi = new ZVpnApi(this);
    public NetworkChangeCallback vpnWatcher = null;
    public IpWatcher ipWatcher = null;
    public boolean isExternalVpnRunning = false;

    /**
     * Listener for the other VPN going away: it detaches itself and stops the IP watcher. Two
     * seconds later, on a worker thread, it rebuilds the session if the api has no interface yet,
     * or tells the api the network changed.
     */
    public final NetworkChangeCallback.VpnWatcherListener callback = new NetworkChangeCallback.VpnWatcherListener() {
        @Override
        public void onVpnStart() {
        }

        @Override
        public void onVpnStop() {
            info("onExternalVpnStopped", new Object[0]);
            info("\tRemoving listener.", new Object[0]);
            vpnWatcher.callback = null;
            vpnWatcher.a();
            if (ipWatcher != null) {
                ipWatcher.stop();
            }

            // Left set when the service is not marked running; onDestroy reads this flag to decide
            // whether to request a restart.
            if (isRunning()) {
                isExternalVpnRunning = false;
            }

            ThreadingHelper.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if (isRunning()) {
                        if (!vpnApi.hasVpnInterface()) {
                            VpnService.prepare(getApplicationContext());
                            info("\tVpnApi does not have a FD. ", new Object[0]);
                            createSession();
                        } else {
                            // Notify to vpn that the network changed.
                            info("\tNotify to VPN that the network changed. ", new Object[0]);
                            vpnApi.notifyVpnWifiChangeIfRunning(true);
                        }
                    }
                }
            }, 2000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize vpn watcher. Used to handle cancellation of VPN by external VPN apps.
        this.vpnWatcher = new NetworkChangeCallback(this.getApplicationContext());
        final String externalVpnOnCreate = this.vpnWatcher.b();
        this.isExternalVpnRunning = !TextUtils.isEmpty(externalVpnOnCreate);
        // Listener will call createSession()
        if (this.isExternalVpnRunning) {
            this.vpnWatcher.networkType = externalVpnOnCreate;
            this.vpnWatcher.a(externalVpnOnCreate);
            // 250ms timeout
            this.vpnWatcher.timeout = 250L;
            this.vpnWatcher.callback = callback;
            // Check again in 25 ms
            this.vpnWatcher.a(25);
        }
        // Initialize
        this.vpnApi.onCreate();
        // Create ZPN session
        ThreadingHelper.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                createSession();
            }
        }, 0);
    }

    /**
     * Creates the VPN session, starts the session threads where ZPN detections take place.
     */
    public final void createSession() {
        // Stops the previous IP watcher and reads the active network. DNS choices are carried over
        // only when the network type and the family and protected bits match the stored state.
        // After a timeout the selections and retry counts are carried; otherwise each confirmed
        // family is pinned to the tier it was using, and unconfirmed families start from DNS_NONE.
        if (this.ipWatcher != null) {
            this.ipWatcher.stop();
        }
        ZVpnService.NetworkState currentNetworks;
        final Builder builder = new Builder();
        // Get current networks and configure VPN
        currentNetworks = this.getCurrentNetworks(TYPE_ANY);
        // Check if still good, keep any established DNS server
        if (configuredIpNetworks != null && configuredIpNetworks.networkType == currentNetworks.networkType
                && (configuredIpNetworks.ipFlags & (IP_HAS_MASK | IP_PROTECTED_NETWORK)) == (currentNetworks.ipFlags & (IP_HAS_MASK | IP_PROTECTED_NETWORK))) {
            // The new state never holds IP_DNS_TIMEOUT or a confirmed bit, since
            // getCurrentNetworks builds fresh flags, so these bits are read from the old state
            // only.
            if ((configuredIpNetworks.ipFlags & IP_DNS_TIMEOUT) != 0) {
                // 1) Only apply DNS settings that work
                if (configuredIpNetworks.ipv4DnsSelected != DNS_ANY)
                    currentNetworks.ipv4DnsSelected = configuredIpNetworks.ipv4DnsSelected;
                if (configuredIpNetworks.ipv6DnsSelected != DNS_ANY)
                    currentNetworks.ipv6DnsSelected = configuredIpNetworks.ipv6DnsSelected;
                // 2) Retries are preserved regardless of the state above.
                currentNetworks.ipv4DnsRetries = configuredIpNetworks.ipv4DnsRetries;
                currentNetworks.ipv6DnsRetries = configuredIpNetworks.ipv6DnsRetries;
            } else {
                // Keep the confirmed servers
                if ((configuredIpNetworks.ipFlags & IP_DNS_IPV4_CONFIRMED) != 0)
                    currentNetworks.ipv4DnsSelected = configuredIpNetworks.ipv4DnsPriority;
                if ((configuredIpNetworks.ipFlags & IP_DNS_IPV6_CONFIRMED) != 0)
                    currentNetworks.ipv6DnsSelected = configuredIpNetworks.ipv6DnsPriority;
            }
        }
        // The state is replaced, not merged, before the builder is set up, so dnsMonitorEvent
        // always acts on the state of the latest request.
        configuredIpNetworks = currentNetworks;
        // Each family present gets its tunnel address and either a default route or, on a
        // protected network, only a host route to the tunnel address, so all other traffic stays
        // off the tunnel.
        if ((configuredIpNetworks.ipFlags & IP_HAS_IPV4) != 0) {
            builder.addAddress(VPN_ADDRESS, 32);
            if ((configuredIpNetworks.ipFlags & IP_PROTECTED_NETWORK) == 0) {
                // Route traffic to default gateway
                builder.addRoute(IPv4_ROUTE, 0);
            } else {
                // Protected network, only route the VPN address
                builder.addRoute(VPN_ADDRESS, 32);
            }
            builder.allowFamily(OsConstants.AF_INET);
        }
        if ((configuredIpNetworks.ipFlags & IP_HAS_IPV6) != 0) {
            builder.addAddress(VPN_V6ADDRESS, 64);
            if ((configuredIpNetworks.ipFlags & IP_PROTECTED_NETWORK) == 0) {
                builder.addRoute(IPv6_ROUTE, 0);
            } else {
                // Protected network, only route the VPN address
                builder.addRoute(VPN_V6ADDRESS, 128);
            }
            builder.allowFamily(OsConstants.AF_INET6);
        }
        // At most two servers per family reach the builder, in the order first IPv4, first IPv6,
        // second IPv4, second IPv6. Example: for [v4 a, v4 b, v6 c] the builder gets a, c, b.
        List<String> dnsServers = this.getDnsEntries(configuredIpNetworks);
        this.addDnsEntry(builder, dnsServers, 1, true);
        this.addDnsEntry(builder, dnsServers, 1, false);
        this.addDnsEntry(builder, dnsServers, 2, true);
        this.addDnsEntry(builder, dnsServers, 2, false);
        builder.setMtu(1600);
        // Fire it up, creates VPN interface
        try {
            // establish returns null when the app is not prepared as the VPN; then no interface,
            // watcher or monitor reset is set up.
            final ParcelFileDescriptor vpnInterface = builder.setSession(getString(R.string.app_name)).establish();
            if (vpnInterface != null) {
                this.vpnApi.setVpnInterface(vpnInterface);
                // A watcher runs only when the tunnel lacks one family, so that family can show up
                // or change later. A dual-stack tunnel gets none.
                if ((ZVpnService.configuredIpNetworks.ipFlags & IP_HAS_MASK) != (IP_HAS_IPV4 | IP_HAS_IPV6)) {
                    // Start any IP address watchers
                    this.ipWatcher = new IpWatcher(ZVpnService.configuredIpNetworks);
                    new Thread(this.ipWatcher).start();
                }

                // Example: a dual-stack tunnel resets the monitor with 0x100 | 0x200 = 0x300.
                int dnsAvailable = DNS_NONE;
                if ((configuredIpNetworks.ipFlags & IP_HAS_IPV4) != 0)
                    dnsAvailable |= DNS_IPV4_AVAILABLE;
                if ((configuredIpNetworks.ipFlags & IP_HAS_IPV6) != 0)
                    dnsAvailable |= DNS_IPV6_AVAILABLE;
                resetDnsMonitor(dnsAvailable);
            }
        } catch (Exception e) {
            // Any failure while establishing stops the VPN through the api, with no further
            // attempt.
            String message = "\tNot retrying, exception: " + e;
            stopVpn();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String message = "onBind(): " + intent;
        // Every bind, including those from start and runOnVpnService, gets the same local binder.
        return this.mBinder;
    }

    public boolean calledForeground = false;
    @Override
    public int onStartCommand(Intent arg0, int arg1, int arg2) {
        // Each start command clears is_starting so a new permission request can begin. Promotion
        // to foreground happens here only if start has not already done it. START_NOT_STICKY means
        // the system does not recreate the service after killing it.
        is_starting = false;

        if (!this.calledForeground) {
            this.calledForeground = true;
            this.startForeground(7337, this.getNotification(getApplicationContext()));
        }

        return START_NOT_STICKY;
    }

    public static void info(String message, Object... params) {
        // Prefixes each message with the tag and passes it and its params to ZLog.
        ZLog.w(TAG + ": " + message, params);
    }

    // If VPN is stopped, and it shouldnt be, then request to start it
    @Override
    public void onDestroy() {
        super.onDestroy();

        // First we need to stop the listener since otherwise it will try to run the code for "external vpn" removed, and wont stop.
        this.vpnWatcher.callback = null;
        this.vpnWatcher.a();

        // We need to stop the IP watcher.
        if (this.ipWatcher != null) {
            this.ipWatcher.stop();
        }
        // is_starting is cleared before the restart check so the delayed permission request below
        // is not ignored. The request is made one second later with no runnable or intent, so a
        // later grant only brings the service up.
        is_starting = false;
        if (this.isExternalVpnRunning && VpnUtil.shouldBeRunning()) {
            ThreadingHelper.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    ZDetectionInternal.getDebugLogger().logEvent(ZLogLevel.DEBUG, "Requesting VPN permission. Stopped, but should be running.");
                    ZVpnService.enableLocalVpnAndAskPermission(getApplicationContext(), null, null);
                }
            }, 1000);
        }

        // vpnApi.onDestroy runs on its own thread, so onDestroy returns without waiting for it.
        new Thread() {
            @Override
            public void run() {
                vpnApi.onDestroy();
            }
        }.start();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRevoke() {
        super.onRevoke();
        this.vpnApi.onRevoke();
    }

    public void stopVpn() {
        this.vpnApi.stopVpn();
    }

    public JSONObject getStats() {
        return vpnApi.getStats();
    }

    public void deviceLog(String message) {
        ZDetectionInternal.logEvent(ZLogLevel.DEBUG, message);
    }

    /**
     * Binds with flags 0, so it never creates the service: the runnable runs only once an instance
     * exists, on the connection callback. Exceptions from the runnable and from unbinding are
     * swallowed. The connection is released right after the runnable.
     */
    public static void runOnVpnService(final Context context, final VpnRunnable runnable) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    info("\tonServiceConnected()", new Object[0]);
                    final ZVpnService zPNV2 = ((MyBinder) binder).service;
                    if (zPNV2 != null) {
                        try {
                            runnable.run(zPNV2);
                        } catch (Exception ignore) {
                        }
                    }

                    context.unbindService(this);
                } catch (Exception ignore) {
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName comp) {
                info("\tDisconnected from zVPN service", new Object[0]);
            }
        };

        try {
            // A connection that failed to bind is released at once.
            if (!context.bindService(new Intent(context, ZVpnService.class), conn, 0)) {
                context.unbindService(conn);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void stopVpnIfRunning(Context context) {
        // Reads the volatile flag directly; when the service is not marked running, nothing is
        // bound and the call does nothing.
        if (IsRunning) {
            runOnVpnService(context, new VpnRunnable() {
                @Override
                public void run(ZVpnService zVpnService) {
                    zVpnService.stopVpn();
                }
            });
        }
    }

    public static void reloadVPNSettingsIfRunning(Context context) {
        if (IsRunning) {
            runOnVpnService(context, new VpnRunnable() {
                @Override
                public void run(ZVpnService zVpnService) {
                    zVpnService.reloadVPNSettings(false);
                }
            });
        }
    }

    /**
     * Returns false whenever the api is unavailable, that is, whenever the service is not marked
     * running.
     */
    public static boolean isAllowedUrl(Context context, String url) {
        boolean result = false;
        ZVpnApi vpnApi = getVpnApi();
        if (vpnApi != null) {
            result = vpnApi.isAllowedUrl(url);
        }
        return result;
    }

    public static void allowUrl(Context context, final String url, final boolean notify) {
        // Runs later, on the bound instance, and only once a service instance exists; the caller
        // is not told when or whether it ran.
        ZVpnService.runOnVpnService(context, new ZVpnService.VpnRunnable() {
            @Override
            public void run(ZVpnService zVpnService) {
                zVpnService.vpnApi.notifyAllowedUrl(url, notify);
            }
        });
    }

    public static void whitelistUrl(Context context, String url) {
        ZVpnService.runOnVpnService(context, new ZVpnService.VpnRunnable() {
            @Override
            public void run(ZVpnService zVpnService) {
                zVpnService.vpnApi.notifyWhitelisted(url);
            }
        });
    }

    /**
     * Handles a report from the native DNS monitor against the stored state. A timeout on a family
     * with an address moves its selection to the next tier from getNextDnsPriority and sets
     * IP_DNS_TIMEOUT. Retries are counted only at DNS_DEFAULT and stop at two. A report without a
     * timeout marks the family confirmed. With a retry pending, the session is rebuilt through a
     * binding.
     */
    public void dnsMonitorEvent(int dnsEvent) {
        if (!isRunning()) return;
        final NetworkState networkState = configuredIpNetworks;
        // IPv4 fail
        if ((dnsEvent & DNS_TIMEOUT_IPV4) != 0) {
            // retry
            if ((networkState.ipFlags & IP_HAS_IPV4) != 0) {
                // Example: ipv4DnsPriority DNS_CARRIER with ipv4DnsUsed 0xA gives DNS_DEFAULT. The
                // rebuild then skips carrier servers, the cleared selection lets the public tier
                // through, and IPv4 ends on public servers.
                int next = ZVpnService.getNextDnsPriority(networkState.ipv4DnsPriority, networkState.ipv4DnsUsed);
                if (next != DNS_NONE) {
                    // retry progressively but only one server
                    if (networkState.ipv4DnsPriority == DNS_DEFAULT)
                        ++networkState.ipv4DnsRetries;
                    if (networkState.ipv4DnsRetries < 2) {
                        networkState.ipv4DnsSelected = next;
                        // Set an indirect "retry" flag
                        networkState.ipFlags |= IP_DNS_TIMEOUT;
                    }
                }
            }
        } else if ((dnsEvent & DNS_CONFIRMED_IPV4) != 0) {
            // A confirmation is ignored when the same event also reports an IPv4 timeout, because
            // the timeout test comes first; the same holds for IPv6 below.
            networkState.ipFlags |= IP_DNS_IPV4_CONFIRMED;
        }
        // IPv6 fail
        if ((dnsEvent & DNS_TIMEOUT_IPV6) != 0) {
            // retry
            if ((networkState.ipFlags & IP_HAS_IPV6) != 0) {
                int next = ZVpnService.getNextDnsPriority(networkState.ipv6DnsPriority, networkState.ipv6DnsUsed);
                if (next != DNS_NONE) {
                    // retry progressively
                    if (networkState.ipv6DnsPriority == DNS_DEFAULT)
                        ++networkState.ipv6DnsRetries;
                    if (networkState.ipv6DnsRetries < 2) {
                        networkState.ipv6DnsSelected = next;
                        // Set an indirect "retry" flag
                        networkState.ipFlags |= IP_DNS_TIMEOUT;
                    }
                }
            }
        } else if ((dnsEvent & DNS_CONFIRMED_IPV6) != 0) {
            networkState.ipFlags |= IP_DNS_IPV6_CONFIRMED;
        }
        // A family whose selection is still DNS_NONE is pinned to its current tier so the rebuild
        // keeps its servers. Because of the else-if, only one family is pinned, IPv4 first, and
        // none when both have selections.
        if ((networkState.ipFlags & IP_DNS_TIMEOUT) != 0) {
            if (networkState.ipv4DnsSelected == DNS_NONE) {
                networkState.ipv4DnsSelected = networkState.ipv4DnsPriority;
            } else if (networkState.ipv6DnsSelected == DNS_NONE) {
                networkState.ipv6DnsSelected = networkState.ipv6DnsPriority;
            }
            // The rebuild runs in the binding's connection callback, not on the thread that
            // delivered the DNS event.
            ZVpnService.runOnVpnService(this.getApplicationContext(), new VpnRunnable() {
                @Override
                public void run(ZVpnService zVpnService) {
                    restartSessionIfRunning(networkState, zVpnService);
                }
            });
        }
    }

    public void reloadVPNSettings(boolean force) {
        this.vpnApi.reloadVPNSettings(force);
    }

    /**
     * These wrappers forward to this instance's vpnApi; the static flags such as
     * isNetworkSinkholeEnabled are not changed here.
     */
    public void enableNetworkSinkhole(String predictionUUID) {
        this.vpnApi.enableNetworkSinkhole(predictionUUID);
    }

    public void disableNetworkSinkhole() {
        this.vpnApi.disableNetworkSinkhole();
    }

    public void enableTunnelUnsecureTraffic(String predictionUUID) {
        this.vpnApi.enableTunnelUnsecureTraffic(predictionUUID);
    }

    public void disableTunnelUnsecureTraffic() {
        this.vpnApi.disableTunnelUnsecureTraffic();
    }

    public void enablePhishing() {
        this.vpnApi.enablePhishing();
    }

    public void disablePhishing() {
        this.vpnApi.disablePhishing();
    }

    /**
     * Throws IllegalArgumentException when no notification callback is registered; in start and
     * onStartCommand this aborts the startForeground call.
     */
    private Notification getNotification(Context context) {
        VpnNotificationCallback vpnNotificationCallback = ZDetectionInternal.getVpnNotificationCallback();
        if (vpnNotificationCallback == null) throw new IllegalArgumentException("A VpnNotificationCallback must be provided to the ZProtect.setVpnNotificationCallback method");
        return vpnNotificationCallback.buildNotification(context);
    }
}
