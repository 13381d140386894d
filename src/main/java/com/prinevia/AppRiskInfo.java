/*
 * Holds one app's cached risk report, keyed by package name and built from server JSON by
 * fromJson. Privacy and security scores are clamped to 0–100, with -1 meaning unknown, and each
 * score is mapped to an AppRiskLevel band. While the app is whitelisted, both levels read TRUSTED
 * and both scores read 0, but the stored scores are kept so clearing the flag can restore the
 * bands. Trigger codes are turned into localized reason strings on demand and cached along with
 * the display language they were built for. buildJson writes the keys that fromJson reads.
 */
package com.prinevia;

import android.content.Context;
import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.api.v1.apprisk.AppRiskLevel;
import com.prinevia.zdetection.api.v1.enums.OutOfComplianceCharacteristic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class AppRiskInfo extends CacheEntry implements Serializable, AppRisk {
    private final static long RISK_TTL_DAYS = 30;

    public String marketUrl;
    /**
     * Stays -1 until fromJson reads a non-empty package name; it then holds
     * System.currentTimeMillis() at parse time.
     */
    public long reportDate;
    public String packageName;
    public String appLabel;
    public String developer;
    public int privacyScore;
    public int securityScore;
    public AppRiskLevel privacyRisk;
    public AppRiskLevel securityRisk;
    public String iconUrl;
    public boolean whitelisted;
    /**
     * Display language the privacy reasons were last built in. A different current language forces
     * a rebuild.
     */
    public String privacyLocale;
    public String securityLocale;
    /**
     * Each value is an index into OutOfComplianceCharacteristic.values().
     */
    public List<Integer> privacyTriggers;
    public List<Integer> securityTriggers;
    /**
     * Null until the first getSecurityReasons call; after that, a cache that is reused while the
     * display language stays the same.
     */
    public List<String> securityReasons;
    public List<String> privacyReasons;


    /**
     * Each key is read in its own try block, so a missing or mistyped key only leaves that field
     * at its default while the others are still parsed. A null json returns an object with all
     * constructor defaults.
     */
    public static AppRiskInfo fromJson(JSONObject json) {
        AppRiskInfo newAppRiskInfo = new AppRiskInfo();

        if (json == null) {
            return newAppRiskInfo;
        }

        try {
            newAppRiskInfo.packageName = json.getString("namespace");
        } catch (Exception e) {
            newAppRiskInfo.packageName = "";
        }

        try {
            newAppRiskInfo.setAppLabel(json.getString("title"));
        } catch (Exception e) {
            newAppRiskInfo.appLabel = "";
        }

        try {
            newAppRiskInfo.developer = json.getString("developer");
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
            newAppRiskInfo.developer = "";
        }

        try {
            // A missing key leaves the score at -1 and the level at UNKNOWN, as set by the
            // constructor.
            newAppRiskInfo.setPrivacyScore(json.getInt("privacy_risk"));
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
        }

        try {
            newAppRiskInfo.setSecurityScore(json.getInt("security_risk"));
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
        }

        try {
            newAppRiskInfo.setMarketUrl(json.getString("market_url"));
        } catch (Exception e) {
            newAppRiskInfo.setMarketUrl("");
        }

        try {
            String iconUrl = json.getString("icon_url");
            if (!TextUtils.isEmpty(iconUrl)) {
                if (!iconUrl.startsWith("http://") && !iconUrl.startsWith("https://")) {
                    // precondition failed
                } else {
                    newAppRiskInfo.iconUrl = iconUrl;
                }
            } else {
                newAppRiskInfo.iconUrl = iconUrl;
            }
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
            newAppRiskInfo.iconUrl = "";
        }

        try {
            JSONArray security = json.getJSONArray("security_triggers");
            ArrayList<Integer> trigs = new ArrayList<>();
            for (int idx = 0; idx < security.length(); idx++) {
                trigs.add(security.getInt(idx));
            }
            // The list is replaced only after the whole array has parsed, so one bad element
            // leaves it empty rather than partly filled.
            newAppRiskInfo.securityTriggers.clear();
            newAppRiskInfo.securityTriggers.addAll(trigs);
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
            newAppRiskInfo.securityTriggers.clear();
        }

        try {
            JSONArray privacy = json.getJSONArray("privacy_triggers");
            ArrayList<Integer> trigs = new ArrayList<>();
            for (int idx = 0; idx < privacy.length(); idx++) {
                trigs.add(privacy.getInt(idx));
            }
            newAppRiskInfo.privacyTriggers.clear();
            newAppRiskInfo.privacyTriggers.addAll(trigs);
        } catch (Exception e) {
            StringUtils.logException("\tException: ", e);
            newAppRiskInfo.privacyTriggers.clear();
        }

        try {
            // Only true has an effect. false or a missing key leaves the default false, and
            // whitelisting overrides the levels that the scores above produced.
            if (json.getBoolean("whitelisted")) {
                newAppRiskInfo.setWhitelisted(true);
            }
        } catch (Exception e) {
            // optional field
        }

        // Without a package name the report date stays -1.
        if (newAppRiskInfo.hasPackageName()) {
            // update report date; this marks info as updated "now"
            newAppRiskInfo.reportDate = System.currentTimeMillis();
        }

        return newAppRiskInfo;
    }


    public AppRiskInfo() {
        TimeUnit.DAYS.toMillis(RISK_TTL_DAYS);
        marketUrl = "";
        reportDate = -1;
        packageName = "";
        appLabel = "";
        developer = "";
        privacyScore = -1;
        securityScore = -1;
        privacyRisk = AppRiskLevel.UNKNOWN;
        securityRisk = AppRiskLevel.UNKNOWN;
        iconUrl = "";
        whitelisted = false;
        privacyLocale = "";
        securityLocale = "";
        privacyTriggers = new ArrayList<>();
        securityTriggers = new ArrayList<>();
        securityReasons = null;
        privacyReasons = null;
    }

    public boolean hasPackageName() {
        return packageName != null && packageName.length() > 0;
    }

    /**
     * Uses the package name when one is present. Otherwise it falls back to the decimal string of
     * hashCode().
     */
    @Override
    public String key() {
        if (hasPackageName()) {
            return getPackageName();
        } else {
            return String.valueOf(hashCode());
        }
    }

    /**
     * Clamps and then bands the score: above 100 becomes 100, and any negative value becomes -1
     * (UNKNOWN). Values 0–32 are LOW, 33–66 MEDIUM, and 67–100 HIGH. For example, 150 becomes 100
     * (HIGH) and 40 is MEDIUM. While whitelisted, the score is still stored but the level is
     * TRUSTED.
     */
    public final void setPrivacyScore(int newPrivacyScore) {
        if (newPrivacyScore > 100) {
            newPrivacyScore = 100;
        } else if (newPrivacyScore < 0) {
            newPrivacyScore = -1;
        }
        privacyScore = newPrivacyScore;

        AppRiskLevel newPrivacyRisk;
        if (whitelisted) {
            newPrivacyRisk = AppRiskLevel.TRUSTED;
        } else if (newPrivacyScore < 0) {
            // score < 0 means unknown. any whitelisting will override this
            newPrivacyRisk = AppRiskLevel.UNKNOWN;
        } else if (newPrivacyScore <= 32) {
            newPrivacyRisk = AppRiskLevel.LOW;
        } else if (newPrivacyScore <= 66) {
            newPrivacyRisk = AppRiskLevel.MEDIUM;
        } else {
            newPrivacyRisk = AppRiskLevel.HIGH;
        }
        privacyRisk = newPrivacyRisk;
    }

    public String getAppLabel() {
        // The literal text "null" is treated the same as a missing label.
        return appLabel != null && !appLabel.equals("null") ? appLabel : "";
    }

    public void setAppLabel(String appLabel) {
        if (appLabel == null ||
                TextUtils.equals(appLabel, "null") ||
                TextUtils.equals(appLabel, "")) {
            this.appLabel = "";
        } else {
            this.appLabel = appLabel;
        }
    }

    /**
     * Setting true marks both levels TRUSTED and leaves the stored scores alone. Setting false
     * only acts if the app was whitelisted: the flag is cleared first, so the score setters, when
     * re-run, compute real bands instead of TRUSTED. For example, a stored security score of 70
     * goes back to HIGH.
     */
    public void setWhitelisted(boolean whitelisted) {
        if (whitelisted) {
            this.whitelisted = true;
            privacyRisk = AppRiskLevel.TRUSTED;
            securityRisk = AppRiskLevel.TRUSTED;
        } else if (this.whitelisted) {
            // unset
            this.whitelisted = false;
            // reapply scores
            setPrivacyScore(privacyScore);
            setSecurityScore(securityScore);
        }
    }

    /**
     * Uses the same clamping and bands as setPrivacyScore: -1 is UNKNOWN, up to 32 is LOW, up to
     * 66 is MEDIUM, and above that is HIGH.
     */
    public final void setSecurityScore(int newSecurityScore) {
        if (newSecurityScore > 100) {
            newSecurityScore = 100;
        } else if (newSecurityScore < 0) {
            newSecurityScore = -1;
        }
        securityScore = newSecurityScore;

        AppRiskLevel newSecurityRisk = null;
        if (whitelisted) {
            newSecurityRisk = AppRiskLevel.TRUSTED;
        } else if (newSecurityScore < 0) {
            // score < 0 means unknown. any whitelisting will override this
            newSecurityRisk = AppRiskLevel.UNKNOWN;
        } else if (newSecurityScore <= 32) {
            newSecurityRisk = AppRiskLevel.LOW;
        } else if (newSecurityScore <= 66) {
            newSecurityRisk = AppRiskLevel.MEDIUM;
        } else {
            newSecurityRisk = AppRiskLevel.HIGH;
        }
        securityRisk = newSecurityRisk;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getIconUrl() {
        String iconUrl = this.iconUrl;
        return (iconUrl != null && !iconUrl.equals("null")) ? iconUrl : "";
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public final void setMarketUrl(String marketUrl) {
        if (TextUtils.isEmpty(marketUrl)) {
            this.marketUrl = marketUrl;
        } else if (!marketUrl.startsWith("http://") && !marketUrl.startsWith("https://")) {
            // precondition failed
        } else {
            this.marketUrl = marketUrl;
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * While whitelisted, returns a new empty list and leaves the cache untouched. Otherwise the
     * list is rebuilt when nothing is cached or the display language has changed, and the cached
     * list itself is returned. Each trigger adds one string: an index that cannot be resolved adds
     * UNKNOWN's text instead. For example, triggers [2, 999] give two reasons.
     */
    public List<String> getPrivacyReasons(Context context) {
        List<String> reasons;
        if (whitelisted) {
            reasons = new ArrayList<>();
        } else if (privacyReasons == null || !TextUtils.equals(privacyLocale, Locale.getDefault().getDisplayLanguage())) {
            reasons = new ArrayList<>();
            privacyLocale = Locale.getDefault().getDisplayLanguage();
            for (Integer trigger : privacyTriggers) {
                try {
                    OutOfComplianceCharacteristic characteristic = OutOfComplianceCharacteristic.values()[trigger];
                    String l = characteristic.getLocalizedString(context);
                    reasons.add(l);
                } catch (Exception e) {
                    reasons.add(OutOfComplianceCharacteristic.UNKNOWN.getLocalizedString(null));
                }
            }
            privacyReasons = reasons;
        } else {
            reasons = privacyReasons;
        }

        return reasons;
    }

    @Override
    public AppRiskLevel getPrivacyRisk() {
        return privacyRisk;
    }

    /**
     * Reports 0 while whitelisted, even though the real score is still stored.
     */
    public int getPrivacyScore() {
        return whitelisted ? 0 : privacyScore;
    }

    @Override
    public long getReportDate() {
        return reportDate;
    }

    /**
     * Caches the same way as getPrivacyReasons, but UNKNOWN characteristics and indexes that
     * cannot be resolved are dropped. The list can therefore be shorter than securityTriggers.
     */
    public List<String> getSecurityReasons(Context context) {
        List<String> reasons;
        if (whitelisted) {
            reasons = new ArrayList<>();
        } else if (securityReasons == null || !TextUtils.equals(securityLocale, Locale.getDefault().getDisplayLanguage())) {
            reasons = new ArrayList<>();
            securityLocale = Locale.getDefault().getDisplayLanguage();
            for (Integer trigger : securityTriggers) {
                try {
                    OutOfComplianceCharacteristic characteristic = OutOfComplianceCharacteristic.values()[trigger];
                    if (characteristic != OutOfComplianceCharacteristic.UNKNOWN) {
                        reasons.add(characteristic.getLocalizedString(context));
                    }
                } catch (Exception ignored) {
                }
            }
            securityReasons = reasons;
        } else {
            reasons = securityReasons;
        }

        return reasons;
    }

    @Override
    public AppRiskLevel getSecurityRisk() {
        return securityRisk;
    }

    public int getSecurityScore() {
        return whitelisted ? 0 : securityScore;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.createBuilder("Package: ");
        sb.append(packageName);
        sb.append(" label: ");
        sb.append(appLabel != null && !appLabel.equals("null") ? appLabel : "");
        sb.append(" Security: ");
        sb.append(securityRisk);
        sb.append(" Privacy: ");
        sb.append(privacyRisk);
        return sb.toString();
    }

    /**
     * Uses the key names fromJson reads. Scores and triggers are not written, so parsing the
     * result gives -1 scores and UNKNOWN levels unless trusted is true.
     */
    public static JSONObject buildJson(String packageName, String appLabel, String developer, boolean trusted) {
        JSONObject json = new JSONObject();
        try {
            json.put("namespace", packageName);
            json.put("title", appLabel);
            json.put("developer", developer);
            json.put("whitelisted", trusted);
        } catch (JSONException e) {
        }
        return json;
    }
}
