/*
 * Supplies the URL and JSON parsing for a trending app-risk list for Android, built from the
 * stored APPRISK_URL base. Cached risks are read through a RiskCache keyed by that same URL.
 * Parsed entries are enriched with install data from this device. The result and error callbacks
 * do nothing here.
 */
package com.prinevia;

import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppRiskFetcher extends AppRiskTask {

    protected AppRiskFetcher() {
        super(null);
    }

    @Override
    public List<AppRisk> loadCachedRisks() {
        // When no APPRISK_URL is stored, the empty URL is still used as the cache key.
        String url = getUrl();
        RiskCache s = new RiskCache(url);
        return s.getRisks();
    }

    @Override
    public void onResult(List<AppRisk> result) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public String getUrl() {
        if (UrlPreferences.getUrl("APPRISK_URL").length() <= 0) {
            return "";
        }
        // concat adds no separator, so the stored base must already end with one: base "h/" gives
        // "h/trending?n=0&platform=ANDROID".
        return UrlPreferences.getUrl("APPRISK_URL").concat("trending?n=0&platform=ANDROID");
    }

    @Override
    public List<AppRisk> parseRisks(String risksJson) {
        ArrayList<AppRisk> result = new ArrayList<>();
        // A malformed top-level array is caught and yields an empty list rather than an exception.
        try {
            JSONArray array = new JSONArray(risksJson);
            for (int i = 0; i < array.length(); ++i) {
                // A bad element is skipped so the rest of the array still parses.
                try {
                    JSONObject object = array.getJSONObject(i);

                    AppRiskInfo info = AppRiskInfo.fromJson(object);

                    // Only apps installed on this device get the whitelist flag and, when
                    // non-empty, their local label; other entries are added as parsed.
                    if (ApkUtil.isPackageInstalled(info.packageName)) {
                        boolean onList = ZDetectionInternal.isAppWhiteListed(info.packageName, false);
                        info.setWhitelisted(onList);
                        String label = ApkUtil.getApkLabel(info.packageName);
                        if (!TextUtils.isEmpty(label)) {
                            info.setAppLabel(label);
                        }
                    }
                    result.add(info);
                } catch (JSONException e) {
                    String message = "\tException: " + e;
                }
            }
        } catch (JSONException e) {
        }
        result.size();
        return result;
    }
}
