/*
 * Looks up the risk of a single package from three sources: a remote query scoped to that package,
 * a cached copy kept per package in AppRiskStore, and a record built from the installed package
 * when the server returns none. Results and failures go to every AppRiskLookupResult given at
 * construction. A JSON parse failure is held in parseError during parseRisks and turned into an
 * onError call in onResult, so listeners learn of it even though parsing returned normally.
 */
package com.prinevia;

import android.content.Context;
import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.api.v1.apprisk.AppRiskLookupResult;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ApkUtil;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class AppRiskLookup extends AppRiskTask {

  /**
   * Filled with addAll from the constructor argument, so later changes to the caller's list don't
   * change who is notified.
   */
  public List<AppRiskLookupResult> lookupResults = new ArrayList<AppRiskLookupResult>();
  public String packageName;
  /**
   * Set only when the response body is not a JSON array; checked first in onResult.
   */
  private Exception parseError;

  public AppRiskLookup(Context context, String packageName,
  List<AppRiskLookupResult> lookups) {
    super(context);
    this.packageName = packageName;
    lookupResults.addAll(lookups);
  }

  @Override
  public String getUrl() {
    // No remote URL when STAT_BLOCK_REMOTE_SCAN is set or unset, since it defaults to true, or
    // when APPRISK_URL is empty; otherwise the URL is that base plus
    // apprisk?namespace=<packageName>&platform=ANDROID.
    if (!ZipsStatistics.getBooleanStat("STAT_BLOCK_REMOTE_SCAN", true) && UrlPreferences.getUrl("APPRISK_URL").length() > 0) {
      return UrlPreferences.getUrl("APPRISK_URL")
          .concat(StringUtils.newBuilder("apprisk?namespace=").append(packageName).append("&platform=ANDROID").toString());
    }
    return "";
  }

  @Override
  public List<AppRisk> loadCachedRisks() {
    AppRiskStore appRiskStore = new AppRiskStore(context, packageName);
    AppRisk appRisk = appRiskStore.risk;

    if (appRisk != null) {
      List<AppRisk> list = new ArrayList<AppRisk>();
      list.add(appRisk);
      return list;
    }
    // Null rather than an empty list when nothing is stored for this package.
    return null;
  }

  @Override
  public List<AppRisk> parseRisks(String riskJson) {
    List<AppRisk> appRisks = new ArrayList<AppRisk>();

    try {
      JSONArray response = new JSONArray(riskJson);

      for (int i = 0; i < response.length(); i++) {
        try {
          AppRiskInfo appRiskInfoRaw = AppRiskInfo.fromJson(response.getJSONObject(i));
          // Only the first entry whose package equals this lookup's package is kept; the break
          // below ends the loop there.
          if (appRiskInfoRaw.hasPackageName() && TextUtils.equals(appRiskInfoRaw.packageName, this.packageName)) {
            AppRiskInfo appRiskInfo = appRiskInfoRaw;

            // Whitelist, label and the scan date stat are applied only when the package is
            // installed on this device.
            if (ApkUtil.isPackageInstalled(packageName)) {
              appRiskInfo.setWhitelisted(ZDetectionInternal.isAppWhiteListed(packageName, false));

              // prefer the label of the installed package
              String label = ApkUtil.getApkLabel(packageName);
              if (!TextUtils.isEmpty(label)) {
                appRiskInfo.setAppLabel(label);
              }
              // Records when the lookup last succeeded.
              ZipsStatistics.setStat("STAT_APPRISK_SCAN_DATE", System.currentTimeMillis());
            }
            appRisks.add(appRiskInfo);
            break;
          }
        } catch (JSONException e) {
          String message = "\tException: " + e;
        }
      }
    } catch (JSONException e) {
      // Returns before the fallback below, so no record is built from the installed package;
      // onResult then reports this error.
      parseError = e;
      return appRisks;
    }

    // if the response has no record, build the AppRiskInfo from the installed package
    if (appRisks.size() == 0 && ApkUtil.isPackageInstalled(packageName)) {
      JSONObject jsonObject = AppRiskInfo.buildJson(packageName,
      ApkUtil.getApkLabel(packageName),
      ApkUtil.getPackageDetails(ZDetectionInternal.getAppContext(), packageName),
      ZDetectionInternal.isAppWhiteListed(packageName, false));
      AppRiskInfo appRiskInfo = AppRiskInfo.fromJson(jsonObject);
      // The built record is added only if it carries a package name.
      if (appRiskInfo.hasPackageName()) {
        appRisks.add(appRiskInfo);
      }
    }
    return appRisks;
  }

  @Override
  public void onError(Exception e) {
    for (AppRiskLookupResult lookupResult : lookupResults) {
      lookupResult.onLookupFailed(e);
    }
  }

  @Override
  public void onResult(List<AppRisk> riskList) {
    // A stored parse error takes precedence over whatever list is passed in.
    if (parseError != null) {
      onError(parseError);
      return;
    }
    riskList.size();
    AppRisk appRisk;
    // Only the first risk is saved and reported, e.g. a list of two keeps just index 0.
    if (riskList.size() >= 1) {
      appRisk = riskList.get(0);
      appRisk.toString();
      AppRiskStore store = new AppRiskStore(context, packageName);
      store.save(appRisk);
    } else {
      // manufacture and store an AppRisk
      JSONObject jsonObject = AppRiskInfo.buildJson(packageName,
      ApkUtil.getApkLabel(packageName),
      ApkUtil.getPackageDetails(ZDetectionInternal.getAppContext(), packageName),
      ZDetectionInternal.isAppWhiteListed(packageName, false));
      AppRiskInfo appRiskInfo = AppRiskInfo.fromJson(jsonObject);
      appRisk = appRiskInfo;
      // A manufactured record without a package name is not saved, yet listeners still receive it
      // below.
      if (appRiskInfo.hasPackageName()) {
        AppRiskStore store = new AppRiskStore(context, packageName);
        store.save(appRisk);
      }
    }
    for (AppRiskLookupResult lookupResult : lookupResults) {
      lookupResult.onLookupSucceeded(appRisk);
    }
  }
}
