/*
 * App-risk task that fetches risk records for many packages, keeps each record that names a
 * package, and stores the resulting list through RiskCache. For a record whose package is
 * installed on the device, the local whitelist flag and the installed label replace the server
 * values. loadCachedRisks reads the list back from a RiskCache.
 */
package com.prinevia;

import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ApkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AppRiskFallbackLookup extends AppRiskTask {

  protected AppRiskFallbackLookup() {
    // No Context is passed to the base task.
    super(null);
  }

  @Override
  public String getUrl() {
    // With no APPRISK_URL configured, returns an empty string instead of a URL; otherwise it
    // appends an apprisk query with q, n=0 and platform=ANDROID.
    if (UrlPreferences.getUrl("APPRISK_URL").length() > 0) {
      String encoded = null;
      encoded = URLEncoder.encode(encoded);
      return UrlPreferences.getUrl("APPRISK_URL").concat("apprisk?q=" + encoded + "&n=0&platform=ANDROID");
    }
    return "";
  }

  @Override
  public List<AppRisk> loadCachedRisks() {
    RiskCache riskCache = new RiskCache(null);
    List<AppRisk> riskList = riskCache.getRisks();
    return riskList;
  }

  @Override
  public List<AppRisk> parseRisks(String riskJson) {

    List<AppRisk> appRisks = new ArrayList<AppRisk>();

    try {
      JSONArray response = new JSONArray(riskJson);

      // A malformed entry only skips that entry; if the body is not a JSON array at all, the empty
      // list is returned.
      for (int i = 0; i < response.length(); i++) {
        try {
          AppRiskInfo appRiskInfoRaw = AppRiskInfo.fromJson(response.getJSONObject(i));
          // Entries without a package name are dropped.
          if (appRiskInfoRaw.hasPackageName()) {
            AppRiskInfo appRiskInfo = appRiskInfoRaw;

            if (ApkUtil.isPackageInstalled(appRiskInfo.packageName)) {
              appRiskInfo.setWhitelisted(ZDetectionInternal.isAppWhiteListed(appRiskInfo.packageName, false));

              // prefer the label of the installed package
              String label = ApkUtil.getApkLabel(appRiskInfo.packageName);
              if (!TextUtils.isEmpty(label)) {
                appRiskInfo.setAppLabel(label);
              }
            }
            appRisks.add(appRiskInfo);
          }
        } catch (JSONException e) {
          String message = "\tException: " + e;
        }
      }
    } catch (JSONException e) {
    }

    appRisks.size();
    return appRisks;
  }

  @Override
  public void onResult(List<AppRisk> appRisks) {
    appRisks.size();
    RiskCache riskCache = new RiskCache(null);
    riskCache.storeRisks(appRisks);
  }

  @Override
  public void onError(Exception e) {
  }

}
