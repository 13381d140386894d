/*
 * Reports how the platform's power management treats this app: whether it sits in a restrictive
 * standby state, whether it is exempt from battery optimization, and whether that exemption was
 * ever requested. isWhitelisted also tries to add the exemption through KnoxManager when that
 * manager reports an activated device.
 */
package com.prinevia.zdetection.utils;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.prinevia.zdetection.knox.KnoxManager;

/**
 * Checks battery optimization and app standby state
 * using UsageStatsManager and PowerManager.
 */
public class ZBatteryManager {

    public Context context;

    public ZBatteryManager(Context context) {
        this.context = context;
    }

    /**
     * True when ZPermissionChecker counts at least one request recorded under this name.
     */
    public boolean hasRequestedWhitelist() {
        return ZPermissionChecker.getPermissionRequestCount(context, "prinevia.mock.permission.battery") > 0;
    }

    /**
     * Below API 23, or without the usage service, this returns false. From API 23 an inactive app
     * counts as restricted, and from API 28 so does a standby bucket of RARE or higher, because
     * bucket values grow as restrictions tighten (RESTRICTED is above RARE, ACTIVE is below).
     */
    public boolean isAppRestricted() {
        int okVersion = Build.VERSION_CODES.M;

        UsageStatsManager mUsageStatsManager = null;
        boolean isOk = false;
        boolean isInactive = false;
        if (Build.VERSION.SDK_INT >= okVersion) {
            mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (mUsageStatsManager != null) {
                isInactive = mUsageStatsManager.isAppInactive(context.getPackageName());

                int bucketVersion = Build.VERSION_CODES.P;
                if (Build.VERSION.SDK_INT >= bucketVersion) {
                    mUsageStatsManager.getAppStandbyBucket();

                    if (mUsageStatsManager.getAppStandbyBucket() >= UsageStatsManager.STANDBY_BUCKET_RARE) {
                        isOk = true;
                    }
                }
            }
        }

        return (isOk || isInactive);
    }

    /**
     * Below API 26 this returns true without asking PowerManager, since the Knox branch only runs
     * when the app is not exempt.
     */
    public boolean isWhitelisted() {
        int okVersion = Build.VERSION_CODES.O;


        boolean isWhiteListedFromOptimization = true;
        if (Build.VERSION.SDK_INT >= okVersion) {

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isWhiteListedFromOptimization = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }

        // Only for an app that is not exempt, on a device KnoxManager reports as Knox and
        // activated, does the result of adding the package to the battery optimization whitelist
        // replace the answer.
        if (KnoxManager.isKnoxDevice() && !isWhiteListedFromOptimization) {
            if (KnoxManager.isActivated(context)) {
                isWhiteListedFromOptimization = KnoxManager.addPackageToBatteryOptimizationWhiteList(context, context.getPackageName());
            }
        }

        return isWhiteListedFromOptimization;
    }
}
