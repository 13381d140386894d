package com.prinevia.zdetection.api.v1;

import android.content.Context;

import com.prinevia.config.ConfigController;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.internal.ZDetectionInternal.Detection;
import com.prinevia.zdetection.internal.ZEngine;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.List;

/**
 * The SDK's entry points for apps. Detection starts only with a licence that ConfigController
 * accepted; callbacks can be registered without one and hear of what the engine reports.
 */
public class ZDetection {

    /**
     * The key goes to ConfigController, which throws LicenseKeyException for a key it can't read.
     * An empty key clears the licence.
     */
    public static boolean setLicenseKey(Context context, byte[] licenseKey) {
        ZDetectionInternal.setAppContext(context);
        return ConfigController.setLicenseKey(context, licenseKey);
    }

    public static void setSafeTrackingIds(String... trackingIds) {
        ZDetectionInternal.safeTrackingIds = trackingIds.clone();
    }

    public static void addDetectionStateCallback(DetectionStateCallback callback) {
        ZDetectionInternal.addDetectionStateCallback(callback);
    }

    public static void setBackgroundMode(Context context, boolean backgroundMode) {
        ZDetectionInternal.setAppContext(context);
        ZipsStatistics.setBooleanStat(ZipsStatistics.STAT_BACKGROUND_MODE, backgroundMode);
    }

    /**
     * Reads the SDK's config file, then starts the engine if a licence is held.
     */
    public static void initialize(Context context) {
        ZDetectionInternal.setAppContext(context);
        ConfigController.initConfig(context);
        if (ConfigController.hasLicense()) {
            ZEngine.start(context);
        }
    }

    public static void detectAllThreats(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.ALL_THREATS, callback);
    }

    public static void detectCriticalThreats(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.CRITICAL_THREATS, callback);
    }

    public static void detectRogueNetwork(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.ROGUE_NETWORK, callback);
    }

    public static void detectRogueSSLCert(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.ROGUE_SSL_CERT, callback);
    }

    public static void detectDeviceCompromised(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.DEVICE_COMPROMISED, callback);
    }

    public static void detectMaliciousApp(Context context, ThreatCallback callback) {
        ZDetectionInternal.addThreatCallback(Detection.MALICIOUS_APP, callback);
    }

    /**
     * The installed packages that have a malware threat now.
     */
    public static String[] runQuickMalwareScan(Context context) {
        List<String> packages = new ZThreatDisposition(context).getInstalledMalware();
        return packages.toArray(new String[0]);
    }

    public static boolean isRootedOrJailbroken(Context context) {
        for (Threat threat : ZDetectionInternal.getActiveThreats()) {
            if (ZDetectionInternal.matches(Detection.DEVICE_COMPROMISED, threat.getThreatType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback hears of no more threats, whichever detections it was registered for.
     */
    public static void stopDetecting(ThreatCallback callback) {
        ZDetectionInternal.removeThreatCallback(callback);
    }

    public static String getSdkVersion() {
        return ZEngine.getVersion();
    }
}
