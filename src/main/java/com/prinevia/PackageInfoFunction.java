/*
 * Returns a smaller description of the package named in args[0]: its name, version and install
 * times, read through the helper's Context.
 */
package com.prinevia;

import android.content.pm.PackageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The version and install times of the package named in args[0]. An unknown package throws
 * NameNotFoundException.
 */
public class PackageInfoFunction implements JsonFunction {

    public final AppScanHelper helper;

    public PackageInfoFunction(AppScanHelper helper) {
        this.helper = helper;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        // An unknown name throws here, so the rule gets an error and no object.
        PackageInfo info = helper.context.getPackageManager().getPackageInfo(helper.optStringValue(args, 0), 0);
        JSONObject object = new JSONObject();
        object.put("packageName", info.packageName);
        // Unlike PackageInfoCommand, versionName is put as it is; a null one drops the key.
        object.put("versionName", info.versionName);
        object.put("versionCode", info.versionCode);
        // Both times are milliseconds since the epoch.
        object.put("firstInstallTime", info.firstInstallTime);
        object.put("lastUpdateTime", info.lastUpdateTime);
        return object;
    }
}
