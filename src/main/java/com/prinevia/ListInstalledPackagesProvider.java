/*
 * Builds a JSON array describing installed packages, one object per package with its name, APK
 * path, version, enabled and system flags, install and update times, installer, label and first
 * signing certificate in Base64. Element 0 of params chooses whether system apps are included and
 * defaults to false when missing. User and system apps are gathered in separate arrays, so the
 * returned array lists every user app before any system app.
 */
package com.prinevia;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ListInstalledPackagesProvider implements InfoProvider {
  public final PackageContext packageContext;

  public ListInstalledPackagesProvider(PackageContext packageContext) {
    this.packageContext = packageContext;
  }

  @Override
  public Object provide(JSONArray params) throws JSONException {
    PackageContext packageContext = this.packageContext;
    int i = 0;
    // optBoolean gives false for an absent index or a value that cannot be read as a boolean.
    boolean includeSystemApps = params.optBoolean(0, false);
    Objects.requireNonNull(packageContext);
    JSONArray userApps = new JSONArray();
    JSONArray systemApps = new JSONArray();
    PackageManager packageManager = packageContext.context.getPackageManager();
    // 64 is PackageManager.GET_SIGNATURES
    for (PackageInfo info : packageManager.getInstalledPackages(64)) {
      boolean isSystemApp = packageContext.isSystemApp(info.applicationInfo);
      // When system apps are excluded, they are dropped before any per-package work is done.
      if (!includeSystemApps && isSystemApp) {
        continue;
      }
      JSONObject object = new JSONObject();
      object.put("packageName", info.packageName);
      object.put("apkPath", info.applicationInfo.sourceDir);
      object.put("versionName",
          TextUtils.isEmpty(info.versionName) ? Integer.toString(info.versionCode) : info.versionName);
      object.put("versionCode", info.versionCode);
      object.put("enabled", info.applicationInfo.enabled);
      object.put("isSystemApp", isSystemApp);
      object.put("firstInstallTime", info.firstInstallTime);
      object.put("lastUpdateTime", info.lastUpdateTime);
      // If the installer lookup throws, installerSource is simply left out of this package's
      // object.
      try {
        object.put("installerSource", packageManager.getInstallerPackageName(info.packageName));
      } catch (Exception e) {
        StringUtils.concatThrowable("\tError: ", e);
      }
      try {
        // A label that cannot be loaded becomes "Unknown" instead of failing the whole list.
        object.put("label", info.applicationInfo.loadLabel(packageManager));
      } catch (Exception e) {
        object.put("label", "Unknown");
      }
      JSONArray signatureArray = new JSONArray();
      Signature[] signatures = info.signatures;
      // Only the first signature is encoded, so each signatures array holds zero or one entry.
      if (signatures.length > 0) {
        // 2 is Base64.NO_WRAP
        signatureArray.put(Base64.encodeToString(signatures[0].toByteArray(), 2));
      }
      object.put("signatures", signatureArray);
      if (isSystemApp) {
        systemApps.put(object);
        continue;
      }
      userApps.put(object);
    }
    userApps.length();
    systemApps.length();
    // System apps are listed after the user apps.
    for (; i < systemApps.length(); i++) {
      userApps.put(systemApps.get(i));
    }
    return userApps;
  }
}
