package com.prinevia.zdetection.api.v1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers about the threats the engine has reported and not withdrawn. Every list is new and
 * never null.
 */
public class ZThreatDisposition {

    public final Context context;

    public ZThreatDisposition(Context context) {
        this.context = context;
        ZDetectionInternal.setAppContext(context);
    }

    public boolean hasMalwareThreat() {
        for (Threat threat : ZDetectionInternal.getActiveThreats()) {
            if (threat.getThreatType() == ThreatType.APK_SUSPECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Packages with a malware threat that are installed now, each once.
     */
    public List<String> getInstalledMalware() {
        return getInstalledPackages(ThreatType.APK_SUSPECTED);
    }

    public List<String> getSideloadedApps() {
        return getInstalledPackages(ThreatType.SIDELOADED_APP);
    }

    public List<Threat> getActiveThreats() {
        return ZDetectionInternal.getActiveThreats();
    }

    /**
     * The app keeps device threats under their UUID, and asks with it.
     */
    public boolean isThreatActive(String threatUUID) {
        for (Threat threat : ZDetectionInternal.getActiveThreats()) {
            if (TextUtils.equals(threat.getThreatUUID(), threatUUID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * End time of the last malware scan, 0 before the first.
     */
    public long getLastScanTimestamp() {
        return ZipsStatistics.getLStat(ZipsStatistics.STAT_MALWARE_DATE);
    }

    public List<String> getInstalledPackages(ThreatType type) {
        List<String> packages = new ArrayList<>();
        for (Threat threat : ZDetectionInternal.getActiveThreats()) {
            String packageName = threat.getPackageName();
            if (threat.getThreatType() == type && !packages.contains(packageName) && isInstalled(packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
