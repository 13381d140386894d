/*
 * Looks up the package named in args[0] and returns a JSON object with its APK path, version,
 * enabled and system flags, install times and installer.
 */
package com.prinevia;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describes the package named in args[0]. An unknown package throws NameNotFoundException.
 */
public class PackageInfoCommand implements JsonFunction {

    public final SystemAppChecker checker;

    public PackageInfoCommand(SystemAppChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        PackageManager packageManager = checker.context.getPackageManager();
        // Flags 0 ask for no extra parts of the package.
        PackageInfo info = packageManager.getPackageInfo(checker.optStringValue(args, 0), 0);
        JSONObject object = new JSONObject();
        object.put("packageName", info.packageName);
        object.put("apkPath", info.applicationInfo.sourceDir);
        // An empty or null versionName falls back to the versionCode as text, so a package with no
        // name and code 42 reports "42".
        object.put("versionName", TextUtils.isEmpty(info.versionName) ? Integer.toString(info.versionCode) : info.versionName);
        object.put("versionCode", info.versionCode);
        object.put("enabled", info.applicationInfo.enabled);
        object.put("isSystemApp", checker.isSystemApp(info.applicationInfo));
        object.put("firstInstallTime", info.firstInstallTime);
        object.put("lastUpdateTime", info.lastUpdateTime);
        // getInstallerPackageName can return null when no installer is recorded, and
        // JSONObject.put with a null value removes the key, so installerSource is then absent
        // rather than null.
        object.put("installerSource", packageManager.getInstallerPackageName(info.packageName));
        return object;
    }
}
