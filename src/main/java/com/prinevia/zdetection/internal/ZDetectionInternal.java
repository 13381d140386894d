package com.prinevia.zdetection.internal;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.prinevia.ThreatResponseManager;
import com.prinevia.config.ConfigController;
import com.prinevia.zdetection.api.v1.DeviceAdminCallback;
import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.DetectionStateCallback;
import com.prinevia.zdetection.api.v1.Threat;
import com.prinevia.zdetection.api.v1.ThreatCallback;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.enums.ThreatCategory;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.api.v1.siteinsight.VpnNotificationCallback;
import com.prinevia.zdetection.utils.DebugLogger;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's state behind the ZDetection API: the registered callbacks, the threats the engine has
 * reported and not withdrawn, and the engine's last reported state. The engine reports through
 * notifyThreat, removeActiveThreat and notifyEngineState.
 */
public class ZDetectionInternal {

    /**
     * The detections a ThreatCallback can be registered for, one per ZDetection.detect* call.
     */
    public enum Detection {
        ALL_THREATS,
        CRITICAL_THREATS,
        ROGUE_NETWORK,
        ROGUE_SSL_CERT,
        DEVICE_COMPROMISED,
        MALICIOUS_APP
    }

    public static final Set<ThreatType> ROGUE_NETWORK_TYPES = EnumSet.of(ThreatType.ROGUE_ACCESS_POINT, ThreatType.MITM);
    public static final Set<ThreatType> ROGUE_SSL_CERT_TYPES = EnumSet.of(ThreatType.FAKE_SSL);
    // Failed integrity checks are what a rooted or tampered device shows.
    public static final Set<ThreatType> DEVICE_COMPROMISED_TYPES = EnumSet.of(ThreatType.ANDROID_BASIC_INTEGRITY,
            ThreatType.ANDROID_COMPATIBILITY_TESTING, ThreatType.SELINUX_DISABLED);

    public static final long DAY_MILLIS = 24L * 3600L * 1000L;

    public static Context appContext;
    public static String entitlements;
    public static String[] safeTrackingIds = new String[0];

    public static final Map<Detection, List<ThreatCallback>> threatCallbacks = new EnumMap<>(Detection.class);
    public static final List<DetectionStateCallback> stateCallbacks = new CopyOnWriteArrayList<>();
    public static final List<Threat> activeThreats = new CopyOnWriteArrayList<>();
    public static volatile DetectionState currentState = new DetectionState(ZEngineState.STOPPED);

    static {
        for (Detection detection : Detection.values()) {
            threatCallbacks.put(detection, new CopyOnWriteArrayList<ThreatCallback>());
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the application context of the latest context the API was given. Null is ignored.
     */
    public static void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void setAcceptor(String acceptor) {
        ConfigController.setAcceptor(acceptor);
        ZipsStatistics.setStat(ZipsStatistics.STAT_CURRENT_ACCEPTOR, acceptor);
    }

    public static void setEntitlements(String entitlements) {
        ZDetectionInternal.entitlements = entitlements;
    }

    /**
     * Drops the threats reported so far, as they belong to the previous acceptor. Registered
     * callbacks stay.
     */
    public static void reset() {
        activeThreats.clear();
    }

    public static DetectionState getCurrentDetectionState() {
        return currentState;
    }

    public static void addDetectionStateCallback(DetectionStateCallback callback) {
        stateCallbacks.add(callback);
    }

    public static void addThreatCallback(Detection detection, ThreatCallback callback) {
        threatCallbacks.get(detection).add(callback);
    }

    /**
     * Removes the callback from every detection it was registered for.
     */
    public static void removeThreatCallback(ThreatCallback callback) {
        for (List<ThreatCallback> callbacks : threatCallbacks.values()) {
            callbacks.remove(callback);
        }
    }

    /**
     * Critical threats are the application and device ones; the network ones go to their own
     * detections.
     */
    public static boolean matches(Detection detection, ThreatType type) {
        switch (detection) {
            case ALL_THREATS:
                return true;
            case CRITICAL_THREATS:
                return type != null && type.getThreatCategory() != ThreatCategory.NETWORK;
            case ROGUE_NETWORK:
                return ROGUE_NETWORK_TYPES.contains(type);
            case ROGUE_SSL_CERT:
                return ROGUE_SSL_CERT_TYPES.contains(type);
            case DEVICE_COMPROMISED:
                return DEVICE_COMPROMISED_TYPES.contains(type);
            default:
                return type == ThreatType.APK_SUSPECTED;
        }
    }

    /**
     * The engine's report of a threat: it is held as active (replacing one with the same UUID) and
     * handed to the callbacks of every detection it belongs to, on the reporting thread.
     */
    public static void notifyThreat(Uri threatLink, Threat threat) {
        removeActiveThreat(threat.getThreatUUID());
        activeThreats.add(threat);
        for (Detection detection : Detection.values()) {
            if (matches(detection, threat.getThreatType())) {
                for (ThreatCallback callback : threatCallbacks.get(detection)) {
                    callback.onThreat(threatLink, threat);
                }
            }
        }
    }

    /**
     * The engine's report that a threat is over (mitigated, or its app removed).
     */
    public static void removeActiveThreat(String threatUUID) {
        for (Threat threat : activeThreats) {
            if (TextUtils.equals(threat.getThreatUUID(), threatUUID)) {
                activeThreats.remove(threat);
            }
        }
    }

    public static List<Threat> getActiveThreats() {
        return new ArrayList<>(activeThreats);
    }

    /**
     * The engine's report of its state. Callbacks hear only of changes; the start and stop times
     * of detection are kept in the statistics.
     */
    public static void notifyEngineState(ZEngineState engineState) {
        DetectionState previous = currentState;
        if (previous.engineState == engineState) {
            return;
        }
        currentState = new DetectionState(engineState);
        if (engineState == ZEngineState.DETECTING) {
            ZipsStatistics.setStat(ZipsStatistics.STAT_DETECTION_START, System.currentTimeMillis());
        } else if (previous.engineState == ZEngineState.DETECTING) {
            ZipsStatistics.setStat(ZipsStatistics.STAT_DETECTION_STOP, System.currentTimeMillis());
        }
        for (DetectionStateCallback callback : stateCallbacks) {
            callback.onStateChanged(previous, currentState);
        }
    }

    /**
     * Scans the given packages on the calling thread: each package with an active APK_SUSPECTED
     * threat is reported to the receiver. The receiver is always finished, also when a step
     * throws; the scan's start, progress and end are kept in the statistics.
     */
    public static void startMalwareScan(Context context, MalwareScanCallback receiver, List<String> packages) {
        setAppContext(context);
        int total = packages != null ? packages.size() : 0;
        int scanned = 0;
        int found = 0;
        ZipsStatistics.setStat(ZipsStatistics.STAT_MALWARE_START, System.currentTimeMillis());
        try {
            for (int i = 0; i < total; i++) {
                String packageName = packages.get(i);
                for (Threat threat : activeThreats) {
                    if (threat.getThreatType() == ThreatType.APK_SUSPECTED && TextUtils.equals(threat.getPackageName(), packageName)) {
                        found++;
                        receiver.onMalwareFound(threat);
                    }
                }
                scanned++;
                ZipsStatistics.setStat(ZipsStatistics.STAT_MALWARE_PERCENT, scanned * 100f / total);
                receiver.onScanProgress(packageName, scanned, total);
            }
        } finally {
            long now = System.currentTimeMillis();
            ZipsStatistics.setStat(ZipsStatistics.STAT_MALWARE_DATE, now);
            // Same key form as ZipsStatistics.getActivityCounter reads: day since epoch, then type.
            ZipsStatistics.incStat(ZipsStatistics.STAT_ACTIVITY_ + (now / DAY_MILLIS) + "APP", 1);
            receiver.onScanFinished(scanned, found);
        }
    }

    /**
     * The threat response policy; it names no threat type until the engine hands one over.
     */
    public static final ThreatResponseManager threatResponseManager = new ThreatResponseManager();
    public static final DetectionConfiguration configuration = new DetectionConfiguration();
    public static DebugLogger debugLogger;
    /**
     * Builds the foreground notification of the local VPN; the host app sets it.
     */
    public static VpnNotificationCallback vpnNotificationCallback;
    /**
     * When set, a phishing alert is shown once per URL for the life of the VPN.
     */
    public static volatile boolean notifyPhishingOnce;
    public static volatile boolean vpnRunning;
    /**
     * The permissions (platform or prinevia.mock.permission.*) the SDK reported as needed.
     */
    public static final Set<String> requiredPermissions = ConcurrentHashMap.newKeySet();
    /**
     * Told when the device joins or leaves a network.
     */
    public static final List<NetworkCallback> networkCallbacks = new CopyOnWriteArrayList<>();
    public static DeviceAdminCallback deviceAdminCallback = new DeviceAdminCallback() {
        @Override
        public boolean isDeviceAdminEnabled() {
            Context context = appContext;
            DevicePolicyManager manager = context != null ? (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE) : null;
            List<ComponentName> admins = manager != null ? manager.getActiveAdmins() : null;
            if (admins != null) {
                for (ComponentName admin : admins) {
                    if (TextUtils.equals(admin.getPackageName(), context.getPackageName())) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    public static void addNetworkCallback(NetworkCallback callback) {
        if (!networkCallbacks.contains(callback)) {
            networkCallbacks.add(callback);
        }
    }

    public static void removeNetworkCallback(NetworkCallback callback) {
        networkCallbacks.remove(callback);
    }

    public static ThreatResponseManager getThreatResponseManager() {
        return threatResponseManager;
    }

    public static DetectionConfiguration getConfiguration() {
        return configuration;
    }

    public static VpnNotificationCallback getVpnNotificationCallback() {
        return vpnNotificationCallback;
    }

    public static DeviceAdminCallback getDeviceAdminCallback() {
        return deviceAdminCallback;
    }

    /**
     * Made on first use with the application context of that moment; without one it keeps its
     * logs in memory only.
     */
    public static synchronized DebugLogger getDebugLogger() {
        if (debugLogger == null) {
            debugLogger = new DebugLogger(appContext);
        }
        return debugLogger;
    }

    public static void logEvent(ZLogLevel level, String body) {
        getDebugLogger().logEvent(level, body);
    }

    /**
     * The acceptor (the SDK server's address) of the licence, or the one last stored.
     */
    public static String getAcceptor(Context context) {
        String acceptor = ConfigController.getAcceptor();
        return !TextUtils.isEmpty(acceptor) ? acceptor : ZipsStatistics.getStat(ZipsStatistics.STAT_CURRENT_ACCEPTOR);
    }

    /**
     * True while a process of the app is in the foreground.
     */
    public static boolean isApplicationInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * A mitigated threat is over, so it is no longer active.
     */
    public static void notifyThreatMitigation(Uri threatLink, Threat threat) {
        removeActiveThreat(threat.getThreatUUID());
        logEvent(ZLogLevel.DEBUG, "Threat mitigated: " + threat.getThreatType() + " " + threatLink);
    }

    public static void notifyPermissionsRequired(String permission) {
        requiredPermissions.add(permission);
        logEvent(ZLogLevel.WARNING, "Permission required: " + permission);
    }

    public static void notifyPhishingAlert(String url, String action) {
        logEvent(ZLogLevel.WARNING, "Phishing alert: " + url + " (" + action + ")");
    }

    public static void onVpnStarted() {
        vpnRunning = true;
        logEvent(ZLogLevel.DEBUG, "VPN started");
    }

    public static void onVpnStopped() {
        vpnRunning = false;
        logEvent(ZLogLevel.DEBUG, "VPN stopped");
    }

    /**
     * The apps the SDK's policy trusts; an app risk lookup shows them as TRUSTED.
     */
    public static final Set<String> whiteListedApps = ConcurrentHashMap.newKeySet();

    /**
     * Every caller passes false as the second argument; what true would add is not known here.
     */
    public static boolean isAppWhiteListed(String packageName, boolean flag) {
        return packageName != null && whiteListedApps.contains(packageName);
    }

    /**
     * Whether the SDK holds a zcloud auth token (kept in its "zcloud" preferences).
     */
    public static boolean hasAuthToken(Context context) {
        return context != null && !TextUtils.isEmpty(context.getSharedPreferences("zcloud", Context.MODE_PRIVATE).getString("AUTH_TOKEN", null));
    }
}
