/*
 * Fills bracketed placeholder tokens in a threat description template with values from a Threat
 * record and the host app's name, then can turn literal backslash-n and backslash-t sequences into
 * HTML breaks and spaces. formatThreatText substitutes in a fixed order: policy names, malware
 * family, app name, network and app fields, URLs, category, then [[key]] lookups in the forensic
 * JSON. It calls replaceUrlPlaceholder and replaceZcategory, and formatThreatSpanned wraps its
 * output as a Spanned, either literally or parsed as HTML.
 */
package com.prinevia.zdetection;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.enums.MalwareClassification;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zips.zcloud.ZipsZcloud;
import com.prinevia.zlog.ZLog;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HardcodedHelper {

    /**
     * The description must be non-null, and each getter used for a token present in the text must
     * return non-null, since String.replace throws on a null replacement; among the substitutions
     * only the category and [[key]] steps catch exceptions.
     */
    public static String formatThreatText(Threat threat, String description, boolean formatText) {
        Context context = ZDetectionInternal.getAppContext();
        String appName = "";

        // Tries the string resource first; a failed lookup is ignored and leaves the name empty.
        try {
            appName = context.getString(R.string.app_name);
        } catch (Exception e) {
        }

        // Falls back to the application label; if both fail, tokens that use appName get an empty
        // string.
        if (TextUtils.isEmpty(appName)) {
            try {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            } catch (Exception e) {
            }
        }

        if (description.contains("[ooc_policy_names]")) {
            StringBuilder oocPolicies = new StringBuilder();
            // Policies are joined with " and ", so [A, B, C] gives "A and B and C"; for any other
            // threat type the token is simply removed.
            if (threat.getThreatType() == ThreatType.OUT_OF_COMPLIANCE_APP) {
                for (String policy : threat.getOocPolicyNames()) {
                    if (oocPolicies.length() > 0) {
                        oocPolicies.append(" and ");
                    }
                    oocPolicies.append(policy);
                }
            }
            description = description.replace("[ooc_policy_names]", oocPolicies.toString());
        }

        if (threat.getThreatType() == ThreatType.APK_SUSPECTED) {
            if (description.contains("[malware_classification]")) {
                double maxScore = 0;
                String malwareClassification = "";
                // The strict > keeps the first of tied families, and if no score exceeds 0 the
                // token becomes empty: X 0.2, Y 0.7, Z 0.7 gives Y.
                for (MalwareClassification classification : threat.getMalwareClassifications()) {
                    if (classification.score > maxScore) {
                        maxScore = classification.score;
                        malwareClassification = classification.family.name();
                    }
                }
                description = description.replace("[malware_classification]", malwareClassification);
            }
        }

        if(description.contains("[ziap_name]")) {
            description = description.replace("[ziap_name]", appName);
        }

        // Runs after [ziap_name], so every literal zIPS substring, not only a token, becomes the
        // resolved app name.
        if(description.contains("zIPS")) {
            description = description.replace("zIPS", appName);
        }

        if(description.contains("[wifi_ssid]")) {
            description = description.replace("[wifi_ssid]", threat.getSSID());
        }

        if(description.contains("[date]")) {
            // Reads the attack time as epoch milliseconds and prints it in the default time zone.
            description = description.replace("[date]", new Date(threat.getAttackTime()).toString());
        }

        if(description.contains("[ip]")) {
            String ipText = null;
            // Gateway, DNS and proxy change threats show the configured address after the change;
            // all other threats show the attacker IP.
            if (threat.threatInternalId == ZipsZcloud.threat_type.GATEWAY_CHANGE.getNumber() ||
                    threat.threatInternalId == ZipsZcloud.threat_type.DNS_CHANGE.getNumber() ||
                    threat.threatInternalId == ZipsZcloud.threat_type.PROXY_CHANGE.getNumber()) {
                ipText = threat.getConfIpAfter();
            } else {
                ipText = threat.getAttackerIP();
            }

            description = description.replace("[ip]", ipText);
        }

        if(description.contains("[system_process_name]")) {
            description = description.replace("[system_process_name]", threat.getProcessName());
        }

        if(description.contains("[app_name]")) {
            description = description.replace("[app_name]", threat.getAppName());
        }

        if(description.contains("[os_version]")) {
            description = description.replace("[os_version]", threat.getOsVersion());

            // With no OS version every "()" in the text is removed, so "Android ([os_version])"
            // ends as "Android ".
            if(TextUtils.isEmpty(threat.getOsVersion())) {
                description = description.replace("()", "");
            }
        }

        if(description.contains("[host_app_name]")) {
            // Reloads the label; if that throws, the name resolved at the start is used.
            try {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                description = description.replace("[host_app_name]", appName);
            } catch (Exception e) {
                description = description.replace("[host_app_name]", appName);
            }
        }

        if(description.contains("[malicious_url]")) {
            description = replaceUrlPlaceholder(description, threat.getUrl());
        }

        // replaceUrlPlaceholder fills only one kind per call, preferring [malicious_url], so this
        // check covers a template holding both tokens.
        if(description.contains("[suspicious_url]")){
            description = replaceUrlPlaceholder(description, threat.getUrl());
        }

        // Matches the bare word zcategory, while only the bracketed [zcategory] token is replaced.
        if(description.contains("zcategory")){
            String name = "";
            try{
                // A non-empty forensic JSON supplies localized_category_name; a null JSON or a
                // parse error lands in the catch and gives Restricted.
                String confidentialJson = threat.getConfidentialForensicJson();
                if(confidentialJson.isEmpty()) {
                    name = threat.getLocalizedCategoryName();
                } else {
                    name = new JSONObject(confidentialJson).optString("localized_category_name", "");
                }
                description = replaceZcategory(description, name);
            }catch (Exception e){
                ZLog.i("HardcodedHelper", "Exception: " + e);
                description = description.replace("[zcategory]", "Restricted");
            }
        }

        if(description.contains("[nearby_ssids]")) {
            description = description.replace("[nearby_ssids]", threat.getDangerZoneNearbyNetwork());
        }

        if(description.contains("[blocked_domain]")) {
            description = description.replace("[blocked_domain]", threat.getBlockedDomain());
        }

        if(description.contains("[sideloaded_developer]")) {
            description = description.replace("[sideloaded_developer]",  threat.getSideloadedAppDeveloper());
        }

        if(description.contains("[sideloaded_app]")){
            description = description.replace("[sideloaded_app]", threat.getSideloadedAppName());
        }

        if(description.contains("[sideloaded_package]")) {
        	description = description.replace("[sideloaded_package]", threat.getPackageName());
        }

        try {
            // Replace [[key]] placeholders with values from the forensic JSON
            while(description.contains("[[")) {
                // Keys hold only letters, underscores and hyphens, so [[os_patch]] is looked up as
                // os_patch and becomes its JSON value, or "??" when absent.
                Pattern pattern = Pattern.compile("\\[\\[[a-zA-Z_-]+]]");
                Matcher matcher = pattern.matcher(description);
                if (matcher.find()) {
                    String oocIdentifier = matcher.group().replaceAll("\\[\\[", "").replaceAll("]]", "");
                    Object value = new JSONObject(threat.getConfidentialForensicJson()).opt(oocIdentifier);
                    // The value is quoted so $ and \ are inserted literally. Any exception
                    // here or from JSON parsing stops the pass and leaves the rest unexpanded.
                    description = matcher.replaceFirst(Matcher.quoteReplacement(value == null ? "??" : value.toString()));
                } else {
                    // A [[ that starts no valid key, such as [[1]], ends the loop here; without
                    // this the while condition would stay true forever.
                    break;
                }
            }
        } catch (Exception ex) {
        }

        if (formatText) {
            // The regexes match a backslash followed by n or t as two characters, not real newline
            // or tab characters: a\nb written that way becomes a<br/>b.
            return description.replaceAll("\\\\n", "<br/>").replaceAll("\\\\t", "  ");
        }

        return description;
    }

    /**
     * A null name makes replace throw, which gives Restricted; the original text is returned when
     * it lacks zcategory or the result is empty, as with a text of just [zcategory] and an empty
     * name.
     */
    public static String replaceZcategory(String description, String name){
        String description2 = "";
        if(description.contains("zcategory")){
            try{
                description2 = description.replace("[zcategory]", name);
            }catch (Exception e){
                ZLog.i("HardcodedHelper", "Exception: " + e);
                description2 = description.replace("[zcategory]", "Restricted");
            }
        }
        if(!TextUtils.isEmpty(description2)){
            return description2;
        }
        return description;
    }

    /**
     * Replaces [malicious_url] if present, otherwise [suspicious_url]; text with neither, or an
     * empty result, comes back as given. patternUrl must be non-null when a token is present, as
     * nothing here catches the exception.
     */
    public static String replaceUrlPlaceholder(String description, String patternUrl) {
        String description2 = "";
        if(description.contains("[malicious_url]")){
            description2 = description.replace("[malicious_url]", patternUrl);
        }
        else if(description.contains("[suspicious_url]")){
            description2 = description.replace("[suspicious_url]", patternUrl);
        }

        if(!TextUtils.isEmpty(description2)){
            return description2;
        }
        return description;
	}

    /**
     * When stripWhiteSpace is true, escapes become <br/> and spaces and the text is wrapped
     * without HTML parsing; otherwise escapes stay and Html.fromHtml parses it.
     */
    public static Spanned formatThreatSpanned(Threat threat, String html, boolean stripWhiteSpace) {

        if (stripWhiteSpace) {
            String message = formatThreatText(threat, html, true);

            return new SpannedString(message);
        } else {
            String message = formatThreatText(threat, html, false);
            return Html.fromHtml(message);
        }
    }
}
