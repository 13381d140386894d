// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.application;

import android.content.ComponentName;

import com.samsung.android.knox.AppIdentity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPolicy {
    public static final int OPEN_URL_TASK = 1;
    public static final int ERROR_NOT_SUPPORTED = -1;

    public boolean addAppPackageNameToBlackList(String packageName) {
        return false;
    }

    public boolean removeAppPackageNameFromBlackList(String packageName) {
        return false;
    }

    public boolean setEnableApplication(String packageName) {
        return false;
    }

    public boolean setDisableApplication(String packageName) {
        return false;
    }

    /**
     * Unlike Knox, which reports whether the package is enabled, this stub answers false for every
     * package, so callers see every app as disabled.
     */
    public boolean getApplicationStateEnabled(String packageName) {
        return false;
    }

    public boolean setDefaultApplication(int task, ComponentName component) {
        return false;
    }

    public boolean uninstallApplication(String packageName, boolean keepData) {
        return false;
    }

    public int applyRuntimePermissions(AppIdentity app, List<String> permissions, int state) {
        return ERROR_NOT_SUPPORTED;
    }

    public int addPackageToBatteryOptimizationWhiteList(AppIdentity app) {
        return ERROR_NOT_SUPPORTED;
    }

    public List<AppIdentity> getPackagesFromBatteryOptimizationWhiteList() {
        return new ArrayList<>();
    }

    public List<String> getPackagesFromForceStopBlackList() {
        return new ArrayList<>();
    }

    public boolean addPackagesToForceStopBlackList(List<String> packageNames) {
        return false;
    }
}
