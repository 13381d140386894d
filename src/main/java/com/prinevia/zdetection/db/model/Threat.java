/*
 * Represents one detected threat as a database row whose details live in a flat JSON string, and
 * turns that threat into cloud events when it is mitigated. create(Context, JSONObject) reads the
 * detector's raw snake_case JSON through four initialize steps, writes CamelCase keys into a new
 * object and stores it as threatForensicJSON. Getters parse that string once into cachedJSON and
 * read keys with "" as the default. The response list and malware classifications are filled
 * lazily from the same JSON and then kept. Mitigation updates the provider row by UUID, sends
 * events through Zcloud, notifies listeners on a worker thread and turns off VPN modes tied to
 * this threat's UUID.
 */
package com.prinevia.zdetection.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.prinevia.ThreadingHelper;
import com.prinevia.ThreatBase;
import com.prinevia.ThreatResponseManager;
import com.prinevia.zdetection.HardcodedHelper;
import com.prinevia.zdetection.SupportedFeatures;
import com.prinevia.zdetection.WifiHelper;
import com.prinevia.zdetection.NetbiosLookupThread;
import com.prinevia.zdetection.api.v1.ThreatForensics;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.enums.MalwareClassification;
import com.prinevia.zdetection.api.v1.enums.OutOfComplianceCharacteristic;
import com.prinevia.zdetection.api.v1.enums.ThreatCategory;
import com.prinevia.zdetection.api.v1.enums.ThreatResponse;
import com.prinevia.zdetection.api.v1.enums.ThreatSeverity;
import com.prinevia.zdetection.db.contentprovider.ZDetectionProvider;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.knox.KnoxManager;
import com.prinevia.zdetection.service.ZVpnService;
import com.prinevia.zdetection.utils.ApkUtil;
import com.prinevia.zdetection.utils.ZipsStatistics;
import com.prinevia.zips.Zcloud;
import com.prinevia.zips.zcloud.ZipsZcloud;
import com.prinevia.zlog.ZLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * DB access object representing the Threat entity.
 */
public class Threat implements com.prinevia.zdetection.api.v1.Threat, ThreatForensics {

  public static final String TAG = "ThreatDB";

  // ENUM PARA MOTIVO DE MITIGACION
  public enum AppMitigationReason {
    /**
     * In doMitigationOld this maps to the compliance event's NOT_OUT_OF_COMPLIANCE reason; every
     * other value maps to REMOVED there.
     */
    NOT_OUT_OF_COMPLIANCE,
    UNINSTALLED,
    /**
     * Chosen when the file sat in the download directory and is gone; the legacy path then sends
     * no malicious-app event.
     */
    DELETED,
    /**
     * The only value that maps to the malicious-app event's NOT_MALICIOUS reason; UNINSTALLED and
     * UNKNOWN both map to REMOVED.
     */
    NOT_MALICIOUS,
    /**
     * Chosen when the package is still installed, and used as the fallback when a sideloaded
     * reason string does not parse. Reasons travel as name() strings and are read back with
     * valueOf.
     */
    UNKNOWN,
  }

  // Internal ID of the database row
  public Long _id;

  // Unique ID of the threat.
  public String threatUUID;

  // Internal type ID of the threat.
  public int threatInternalId;

  // Detection time in milliseconds
  public long threatTime;

  // Whether the threat has been mitigated.
  public boolean mitigated;

  // If the threat is simulated.
  public boolean simulated;

  // True for a subsequent detection; its alert is not shown.
  public boolean subsequent;

  // JSON string information of all the attributes on the threat
  public String threatForensicJSON;

  /**
   * Parsed form of threatForensicJSON, set by the first successful getCachedJSON or directly by
   * create(JSONObject). Once set it is never parsed again, so later writes to threatForensicJSON
   * are not seen by the getters. Being transient, Java serialization skips it.
   */
  public transient JSONObject cachedJSON = null;

  // Response attributes
  public final transient List<ThreatResponse> response = new ArrayList<ThreatResponse>();

  /**
   * Filled in place by getMalwareClassifications on first use; callers get this same list, so
   * anything they add or remove changes later results.
   */
  public final transient List<MalwareClassification> malwareClassifications = new ArrayList<>();

  /**
   * Returns the first classification whose family matches, or null when none matches or the threat
   * is not APK_SUSPECTED. Families are enum constants, so == is enough.
   */
  public MalwareClassification getMalwareClassification(MalwareClassification.Family family) {

    if (getThreatType() == ThreatType.APK_SUSPECTED) {

      List<MalwareClassification> classifications = getMalwareClassifications();

      for (MalwareClassification classification : classifications) {
        if (classification.family == family) {
          return classification;
        }
      }
    }

    return null;
  }

  @Override
  public List<MalwareClassification> getMalwareClassifications() {

    // An empty list means "not loaded yet". Both branches add entries, so after one successful
    // call the JSON is not read again.
    if (getThreatType() == ThreatType.APK_SUSPECTED
        && this.malwareClassifications.size() == 0) {

      // Written by initializeAppFields from raw cogito_family_scores as objects with "family" and
      // "score".
      JSONArray classifications = this.getCachedJSON().optJSONArray("MalwareClassifications");

      if (classifications != null && classifications.length() != 0) {

        for (int i=0; i<classifications.length(); i++) {

          JSONObject classification = classifications.optJSONObject(i);
          // initializeAppFields stored the family with getString, so a numeric family arrives as
          // text such as "3" and parses to 3.0 below.
          String family = classification.optString("family");

          // Text that does not parse, including the "" optString gives for a missing key, throws
          // NumberFormatException and falls through to the lookup by name.
          try { // Numeric family from the Cogito scores
            malwareClassifications.add(new MalwareClassification(
                MalwareClassification.Family.fromNumberString(Double.parseDouble(family)),
                classification.optDouble("score")));
          } catch (NumberFormatException e) { // Fall back to the family name
            malwareClassifications.add(new MalwareClassification(
                MalwareClassification.Family.fromNameString(classification.optString("family")),
                classification.optDouble("score")));
          }
        }
      } else {

        // Without stored classifications, use the malware name as classification family
        String family = this.getMalwareName().split("\\.")[0];
        // The family above is the text before the first dot of MalwareName; for example
        // "Android.Trojan.X" gives "Android", a name without dots is used whole, and an empty name
        // gives "". The score is fixed at 1.0 because no stored score exists.
        double confidence = 1.0;
        malwareClassifications.add(new MalwareClassification(
            MalwareClassification.Family.fromNameString(family),
            confidence));
      }
    }

    // For other threat types nothing is added, so the list is normally empty.
    return malwareClassifications;
  }

  /**
   * Same scan as getMalwareClassification, but reports only whether a match exists; false for
   * threat types other than APK_SUSPECTED.
   */
  public boolean hasMalwareClassification(MalwareClassification.Family toCheckFamily) {

    if (getThreatType() == ThreatType.APK_SUSPECTED) {

      List<MalwareClassification> classifications = getMalwareClassifications();

      for (MalwareClassification classification : classifications) {
        if (classification.family == toCheckFamily) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Written as ApiVersion into every forensic JSON that create(Context, JSONObject) builds.
   */
  private int getApiVersion() {
    return 3;
  }

  /**
   * On a null or malformed string this returns a fresh empty object and leaves cachedJSON null.
   * Each later call then tries the parse again, and every string getter yields "".
   */
  private JSONObject getCachedJSON() {
    if (cachedJSON != null) {
      return cachedJSON;
    }

    try {
      // Only a parse that succeeds is kept, so the cache always matches the stored string at the
      // moment it was read.
      cachedJSON = new JSONObject(this.threatForensicJSON);
    } catch (Exception e) {
      return new JSONObject();
    }

    return cachedJSON;
  }

  /**
   * A missing key gives "" rather than null, which callers rely on for isEmpty checks and for
   * protobuf setters that reject null.
   */
  private String getStringFromJSON(String key) {
    return getCachedJSON().optString(key, "");
  }

  private void info(String message) {
    ZLog.i("ThreatDB[" + getThreatType() + "]: " + message);
  }

  /**
   * Copies network sections of the raw JSON into flat keys. Inside network_threat all five subkeys
   * are read with getString, so a missing one throws JSONException and aborts create.
   */
  private void initializeNetworkFields(JSONObject json, JSONObject rawJSON)
      throws JSONException {

    // Stored as whatever string the detector sent; getDangerZoneNearbyNetwork returns it
    // unchanged.
    if (rawJSON.has("dangerzone_nearby_wifi")) {
      json.put("DangerZoneNearbyNetworks",
          rawJSON.getString("dangerzone_nearby_wifi"));
    }

    if (rawJSON.has("network_threat")) {

      JSONObject networkThreat = rawJSON.getJSONObject("network_threat");

      String attackerIP = networkThreat.getString("attacker_ip");
      String attackerMAC = networkThreat.getString("attacker_mac");
      String attackerHostName = "";

      // A host name is looked up only when both the remote IP and MAC are present. It comes from
      // WifiHelper.bssidCache keyed by MAC. On a cache miss a NetbiosLookupThread starts and this
      // threat gets no host name, because the lookup finishes after the JSON is built.
      if (!attackerIP.equals("") && !attackerMAC.equals("")) {
        if (WifiHelper.bssidCache.containsKey(attackerMAC)) {
          attackerHostName = WifiHelper.bssidCache.get(attackerMAC);
        } else {
          new NetbiosLookupThread(attackerIP, attackerMAC).start();
        }
      }
      String interfaceName = networkThreat.getString("interface");
      String gatewayIP = networkThreat.getString("gw_ip");
      String gatewayMAC = networkThreat.getString("gw_mac");

      // Empty values are not written, and the getters return "" for them either way.
      if (!TextUtils.isEmpty(interfaceName)) {
        json.put("Interface", interfaceName);
      }

      if (!TextUtils.isEmpty(attackerIP)) {
        json.put("AttackerIp", attackerIP);
      }

      if (!TextUtils.isEmpty(attackerMAC)) {
        json.put("AttackerMac", attackerMAC);
      }

      if (!TextUtils.isEmpty(attackerHostName)) {
        json.put("AttackerHost", attackerHostName);
      }

      if (!TextUtils.isEmpty(gatewayIP)) {
        json.put("GatewayIp", gatewayIP);
      }

      if (!TextUtils.isEmpty(gatewayMAC)) {
        json.put("GatewayMac", gatewayMAC);
      }
    }

    // ip_before and ip_after are each optional; only IpAfter has a getter here.
    if (rawJSON.has("proxy_conf")) {

      JSONObject proxyConf = rawJSON.getJSONObject("proxy_conf");

      if (proxyConf.has("ip_before")) {
        json.put("IpBefore", proxyConf.getString("ip_before"));
      }

      if (proxyConf.has("ip_after")) {
        json.put("IpAfter", proxyConf.getString("ip_after"));
      }
    }

    if (rawJSON.has("tampered_url")) {
      json.put("TamperedUrl", rawJSON.getString("tampered_url"));
    }

    if (rawJSON.has("blocked_domain")) {
      json.put("BlockedDomain", rawJSON.getString("blocked_domain"));
    }
  }

  /**
   * Copies app-related sections of the raw JSON. Later blocks can overwrite keys that earlier
   * blocks wrote: host_attack rewrites PackageName, AppPackageName and AppName.
   */
  private void initializeAppFields(JSONObject json, JSONObject rawJSON)
      throws JSONException {

    if (rawJSON.has("out_of_compliance_app")) {

      JSONObject oocApp = rawJSON.getJSONObject("out_of_compliance_app");

      // package, version and file_hash are required here; a missing one throws and no threat is
      // created.
      json.put("PackageName", oocApp.getString("package"));
      json.put("AppVersion", oocApp.getString("version"));
      json.put("AppHash", oocApp.getString("file_hash"));

      JSONArray oocPolicyNames = new JSONArray();

      // Each policy's characteristics are stored under the policy name itself as a top-level key,
      // and the names are also collected. For example policy "P" with [1, 3] stores "P" as the
      // enum names for 1 and 3 and adds "P" to ooc_policy_names. A policy named like an existing
      // key, for example "PackageName", would replace that key, and a repeated name keeps only its
      // last array.
      JSONArray policies = oocApp.getJSONArray("policy");
      for (int x = 0; x < policies.length(); x++) {
        JSONObject policy = policies.getJSONObject(x);

        oocPolicyNames.put(policy.getString("policy_name"));
        JSONArray characteristics = new JSONArray();

        JSONArray rawCharacteristics = policy.getJSONArray("characteristics");
        for (int y = 0; y < rawCharacteristics.length(); y++) {
          rawCharacteristics.getInt(y);
          // Numbers become enum names so that getOocPolicyCharacteristics can read them back with
          // valueOf.
          characteristics.put(OutOfComplianceCharacteristic.fromValue(rawCharacteristics.getInt(y)).name());
        }
        json.put(policy.getString("policy_name"), characteristics);
      }

      // With no policies the key is left out, and getOocPolicyNames then returns an empty list.
      if (oocPolicyNames.length() > 0) {
        json.put("ooc_policy_names", oocPolicyNames);
      }
    }

    if (rawJSON.has("app_package_name")) {
      json.put("AppPackageName", rawJSON.getString("app_package_name"));
      // The label comes from ApkUtil.getApkLabel at creation time, so a later rename of the app is
      // not reflected.
      json.put("AppName", ApkUtil.getApkLabel(rawJSON.getString("app_package_name")));
    }

    if (rawJSON.has("sideloaded")) {

      // All four sideloaded subkeys are required; empty ones are then left out of the JSON.
      JSONObject sideloadedApp = rawJSON.getJSONObject("sideloaded");

      String developer = sideloadedApp.getString("developer");
      String appName = sideloadedApp.getString("app_name");
      String appPackage = sideloadedApp.getString("app_package");
      String fileHash = sideloadedApp.getString("filehash");

      if (!TextUtils.isEmpty(developer)) {
        json.put("SideloadedAppDeveloper", developer);
      }

      if (!TextUtils.isEmpty(appName)) {
        json.put("SideloadedAppName", appName);
      }

      if (!TextUtils.isEmpty(appPackage)) {
        json.put("SideloadedAppPackage", appPackage);
      }

      if (!TextUtils.isEmpty(fileHash)) {
        json.put("SideloadedAppFileHash", fileHash);
      }
    }

    if (rawJSON.has("host_attack")) {

      JSONObject hostAttack = rawJSON.getJSONObject("host_attack");

      // Both package keys are set so that getPackageName finds the value whichever key the threat
      // type selects.
      if (hostAttack.has("application")) {

        String packageName = hostAttack.getString("application");
        json.put("PackageName", packageName);
        json.put("AppPackageName", packageName);

        // When the package is not installed, the package name stands in as the app name.
        if (ApkUtil.isPackageInstalled(packageName)) {
          json.put("AppName", ApkUtil.getApkLabel(packageName));
        } else {
          json.put("AppName", packageName);
        }

        String malwarePath = hostAttack.has("file_name") ? hostAttack.getString("file_name") : "";

        // An empty or missing file name becomes "/unknown". If the reported file does not exist
        // and the package is installed, the installed APK path is stored instead. Otherwise the
        // reported path, even "/unknown", is kept.
        if (TextUtils.isEmpty(malwarePath)) {
          malwarePath = "/unknown";
        }
        File fileMalware = new File(malwarePath);
        if (!fileMalware.exists() && ApkUtil.isPackageInstalled(packageName)) {
          json.put("MalwarePath", ApkUtil.getApkPath(packageName));
        } else {
          json.put("MalwarePath", malwarePath);
        }
      }

      if (hostAttack.has("malware_threat_name")) {
        json.put("MalwareName", hostAttack.getString("malware_threat_name"));
      }

      if (hostAttack.has("file_hash")) {
        json.put("MalwareHash", hostAttack.getString("file_hash"));
      }

      if (hostAttack.has("process")) {
        json.put("ProcessName", hostAttack.getString("process"));
      }

      if (hostAttack.has("malware_detection_source")) {
        json.put("MalwareSource", hostAttack.getString("malware_detection_source"));
      }

      // Stored under both keys; getUrl reads MaliciousUrl first.
      if (hostAttack.has("suspected_url")) {
        json.put("MaliciousUrl", hostAttack.getString("suspected_url"));
        json.put("SuspectedUrl", hostAttack.getString("suspected_url"));
      }

      if (hostAttack.has("detected_locally")) {
        // Kept as the text "true" or "false"; getDetectedLocally compares it after lowercasing.
        json.put("DetectedLocally", hostAttack.getBoolean("detected_locally") ? "true" : "false");
      }
    }

    rawJSON.has("cogito_family_scores");
    // Copied into MalwareClassifications for getMalwareClassifications. Both family and score are
    // required in each entry, and an empty array adds no key.
    if (rawJSON.has("cogito_family_scores")) {
      JSONArray cogitoFamilyScores = rawJSON.getJSONArray("cogito_family_scores");

      JSONArray classifications = new JSONArray();
      for (int i = 0; i < cogitoFamilyScores.length(); i++) {
        JSONObject familyScore = cogitoFamilyScores.getJSONObject(i);
        familyScore.toString();
        JSONObject classification = new JSONObject();

        classification.put("family", familyScore.getString("family"));
        classification.put("score", familyScore.getDouble("score"));
        classifications.put(classification);
      }

      if (classifications.length() > 0) {
        json.put("MalwareClassifications", classifications);
      }
    }
  }

  /**
   * Builds a threat from JSON that is already in stored form, not raw detector output. The object
   * becomes cachedJSON directly and is changed in place. Only threatInternalId is set, from
   * legacyThreatId; the UUID, time and flags keep their defaults and threatForensicJSON stays
   * null. On JSONException the partly filled threat is still returned.
   */
  public static Threat create(JSONObject forensic) {

    Threat threat = new Threat();
    try {
      if (forensic.has("forensicJson")) {
        // The URL lives in the nested forensicJson object and is copied to a top-level
        // MaliciousUrl so that getUrl finds it. SuspectedUrl is preferred over MaliciousUrl, and
        // "" is written when neither exists.
        String url = forensic.getJSONObject("forensicJson").optString("SuspectedUrl", "");
        if (TextUtils.isEmpty(url)) {
          url = forensic.getJSONObject("forensicJson").optString("MaliciousUrl", "");
        }
        forensic.put("MaliciousUrl", url);
      }
      threat.cachedJSON = forensic;
      threat.threatInternalId = forensic.getInt("legacyThreatId");
    } catch (JSONException e) {
      String message = "Error creating threat - " + forensic;
    }
    return threat;
  }

  /**
   * Runs the base, app, network and device steps in that order on one output object and then
   * freezes it as a string. Any JSONException from a required raw key propagates, and no threat is
   * returned. cachedJSON stays null until the first getter parses the stored string.
   */
  public static Threat create(Context context, JSONObject rawJSON)
      throws JSONException {

    Threat threat = new Threat();
    JSONObject threatJSON = new JSONObject();
    threat.initializeBaseFields(context, threatJSON, rawJSON);
    threat.initializeAppFields(threatJSON, rawJSON);
    threat.initializeNetworkFields(threatJSON, rawJSON);
    threat.initializeDeviceFields(threatJSON, rawJSON);
    threat.onCreated(threatJSON);

    return threat;
  }

  /**
   * Both sections are optional, and so are the keys inside them.
   */
  private void initializeDeviceFields(JSONObject json, JSONObject rawJSON)
      throws JSONException {

    if (rawJSON.has("file_system_change")) {

      JSONObject fsChange = rawJSON.getJSONObject("file_system_change");
      if (fsChange.has("path")) {
        json.put("FilePath", fsChange.getString("path"));
      }
    }

    if (rawJSON.has("suspicious_profile")) {

      JSONObject profileChange = rawJSON.getJSONObject("suspicious_profile");
      if (profileChange.has("name")) {
        json.put("ProfileName", profileChange.getString("name"));
      }
    }
  }

  /**
   * uuid, type, simulated, subsequent and responses are required and throw when absent. threatTime
   * is set to the moment of creation, not taken from the raw JSON. The Wi-Fi SSID, BSSID and
   * device IP are also read now, so they describe the network at creation time.
   */
  private void initializeBaseFields(Context context,
      JSONObject json,
      JSONObject rawJSON)
      throws JSONException {

    threatTime = System.currentTimeMillis();
    threatUUID = rawJSON.getString("uuid");
    threatInternalId = rawJSON.getInt("type");
    simulated = rawJSON.getBoolean("simulated");
    subsequent = rawJSON.getBoolean("subsequent");

    json.put("ApiVersion", getApiVersion());
    json.put("threatUUID", threatUUID);
    json.put("threatInternalId", threatInternalId);

    json.put("OsVersion",
        rawJSON.has("forensics_os_version")
            ? rawJSON.getString("forensics_os_version")
            : "");

    JSONArray responses = rawJSON.getJSONArray("responses");

    // An empty responses array stores nothing, so getResponseList finds no key and returns an
    // empty list.
    if (responses.length() > 0) {
      json.put("threatResponseList", responses);
    }

    String currentSSID = WifiHelper.getCurrentSSID(context);
    if (!TextUtils.isEmpty(currentSSID)) {
      json.put("Ssid", currentSSID);
    }

    String currentBSSID = WifiHelper.getCurrentBSSID(context);
    if (!TextUtils.isEmpty(currentBSSID)) {
      json.put("Bssid", currentBSSID);
    }

    String currentIP = WifiHelper.getCurrentIp(context);
    if (!TextUtils.isEmpty(currentIP)) {
      json.put("DeviceIp", currentIP);
    }

    if (rawJSON.has("confidential_forensic_json")) {
      json.put("ConfidentialForensicJson", rawJSON.getString("confidential_forensic_json"));
    }

    if (rawJSON.has("dynamic_trigger")) {
      json.put("DynamicTrigger", rawJSON.getString("dynamic_trigger"));
    }

    if (rawJSON.has("dynamic_internal_name")) {
      json.put("DynamicInternalName", rawJSON.getString("dynamic_internal_name"));
    }
  }

  /**
   * Serializes the finished object. cachedJSON is not set here, so the first getter parses this
   * string.
   */
  private void onCreated(JSONObject json) {
    threatForensicJSON = json.toString();
  }

  /**
   * Consolidated path: sends one generic mitigated event with the UUID, the type id and every
   * entry of params as a key/value pair. Values must be non-null, because generated protobuf
   * setters reject null. HashMap order is unspecified, so the order of the parameters in the event
   * is not fixed.
   */
  private void doMitigation(Context context, Map<String, String> params) {
    getThreatUUID();

    // The data-loss-prevention response is undone on the device before the event is sent.
    if (getResponseList().contains(ThreatResponse.KNOX_DATA_LOSS_PREVENTION)) {
      KnoxManager.mitigateDataLossPreventionActions(context);
    }

    /**
     * New consolidated mitigations.
     */
    ZipsZcloud.zEventThreatMitigated.Builder mitigationBuilder =
        ZipsZcloud.zEventThreatMitigated.newBuilder()
            .setThreatUuid(getThreatUUID())
            .setType(threatInternalId);

    for (Map.Entry<String, String> param : params.entrySet()) {
      ZipsZcloud.zEventThreatMitigated.MitigationParameter p =
          ZipsZcloud.zEventThreatMitigated.MitigationParameter
              .newBuilder()
              .setKey(param.getKey())
              .setValue(param.getValue())
              .build();
      mitigationBuilder.addParams(p);
    }

    ZipsZcloud.zIPSEvent event =
        ZipsZcloud.zIPSEvent.newBuilder().setThreatMitigated(mitigationBuilder).build();

    Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_THREAT_MITIGATED, event);
  }

  /**
   * Legacy path: sends an event specific to the threat type. The checks are independent ifs, not
   * an else-if chain, so the NETWORK category check runs in addition to the type checks. The early
   * returns for DELETED end the whole method.
   */
  @Deprecated
  private void doMitigationOld(Context context, Map<String, String> params) {
    final String methodName = "doMitigationOld(" + getThreatType() + ": " + getThreatUUID() + ")";

    if (getResponseList().contains(ThreatResponse.KNOX_DATA_LOSS_PREVENTION)) {
      KnoxManager.mitigateDataLossPreventionActions(context);
    }

    if (getThreatType() == ThreatType.OUT_OF_COMPLIANCE_APP) {
      // Requires mitigation_reason to be a valid enum name; setAppMitigated always supplies one.
      final AppMitigationReason mitigationReason =
          AppMitigationReason.valueOf(params.get("mitigation_reason"));
      getPackageName();
      String reasonText = "\tReason: " + mitigationReason;
      ZipsZcloud.zEventOutOfComplianceAppMitigated.Builder oocAppMitigation =
          ZipsZcloud.zEventOutOfComplianceAppMitigated.newBuilder()
              .setPackageName(getPackageName())
              .setMitigationReason((mitigationReason == AppMitigationReason.NOT_OUT_OF_COMPLIANCE)
                  ? ZipsZcloud.zEventOutOfComplianceAppMitigated.MitigationReason.NOT_OUT_OF_COMPLIANCE
                  : ZipsZcloud.zEventOutOfComplianceAppMitigated.MitigationReason.REMOVED)
              .setVersion(getAppVersion())
              .setFilehash(getAppHash());

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setOutOfComplianceAppMitigated(oocAppMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_OUT_OF_COMPLIANCE_APP_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.SIDELOADED_APP) {
      final String developer = getSideloadedAppDeveloper();
      final String appName = getSideloadedAppName();
      final String appPkg = getPackageName();

      ZipsZcloud.zEventSideloadedAppMitigated.Builder sideloadedAppMitigation =
          ZipsZcloud.zEventSideloadedAppMitigated.newBuilder()
              .setSideloadedAppDeveloper(getSideloadedAppDeveloper())
              .setSideloadedAppName(getSideloadedAppName())
              .setSideloadedAppPackage(getPackageName());

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setSideloadedAppMitigated(sideloadedAppMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_SIDELOADED_APP_MITIGATED, event);

      // The sideloaded app is also reported as a mitigated malicious app
      String mitigationRsn = params.get("mitigation_reason");
      AppMitigationReason mitigationReason;
      // Here an unknown or missing reason becomes UNKNOWN, which maps to REMOVED, instead of
      // throwing.
      try {
        mitigationReason = AppMitigationReason.valueOf(mitigationRsn);
      } catch (Exception e) {
        // Unrecognized reason
        mitigationReason = AppMitigationReason.UNKNOWN;
      }
      final ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason zCloudMT =
          (mitigationReason == AppMitigationReason.NOT_MALICIOUS)
              ? ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.NOT_MALICIOUS
              : (mitigationReason == AppMitigationReason.DELETED)
              ? ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.DELETED
              : ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.REMOVED;

      // Deleted apps are not reported as mitigated malicious apps
      if (mitigationReason == AppMitigationReason.DELETED) {
        return;
      }

      ZipsZcloud.zEventMaliciousAppMitigated.Builder maliciousAppMitigation =
          ZipsZcloud.zEventMaliciousAppMitigated.newBuilder()
              .setPackageName(getPackageName())
              .setMitigationReason(zCloudMT);

      event = ZipsZcloud.zIPSEvent.newBuilder().setMaliciousAppMitigated(maliciousAppMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_MALICIOUS_APP_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.APK_SUSPECTED) {
      // Unlike the sideloaded branch, this valueOf has no fallback, so the reason must be a valid
      // name.
      final AppMitigationReason mitigationReason = AppMitigationReason.valueOf(params.get("mitigation_reason"));
      getPackageName();
      String reasonText = "\tReason: " + mitigationReason;

      final ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason zCloudMT =
          (mitigationReason == AppMitigationReason.NOT_MALICIOUS)
              ? ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.NOT_MALICIOUS
              : (mitigationReason == AppMitigationReason.DELETED)
              ? ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.DELETED
              : ZipsZcloud.zEventMaliciousAppMitigated.MitigationReason.REMOVED;

      // Deleted apps are not reported as mitigated malicious apps
      if (mitigationReason == AppMitigationReason.DELETED) {
        return;
      }

      ZipsZcloud.zEventMaliciousAppMitigated.Builder maliciousAppMitigation =
          ZipsZcloud.zEventMaliciousAppMitigated.newBuilder()
              .setPackageName(getPackageName())
              .setMitigationReason(zCloudMT);

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setMaliciousAppMitigated(maliciousAppMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_MALICIOUS_APP_MITIGATED, event);
    }

    // Expects bssid, ssid, last_bssid and last_ssid in params. setMitigated(Context) supplies
    // them, with "Unknown" for the current network and the stored values for the last one.
    if (getThreatCategory() == ThreatCategory.NETWORK) {
      ZipsZcloud.zEventNetworkChanged.Builder networkChangeMitigation =
          ZipsZcloud.zEventNetworkChanged.newBuilder()
              .setBssid(params.get("bssid"))
              .setSsid(params.get("ssid"))
              .setLastBssid(params.get("last_bssid"))
              .setLastSsid(params.get("last_ssid"));

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setNetworkChanged(networkChangeMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_NETWORK_CHANGED, event);
    }

    // This and the following type checks each send an event with an empty body; only the event
    // name and payload type tell them apart.
    if (getThreatType() == ThreatType.UNKNOWN_SOURCES_ON) {
      ZipsZcloud.zEventUnknownSourceMitigated unknownSourceMitigation =
          ZipsZcloud.zEventUnknownSourceMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setUnknownSourcesMitigated(unknownSourceMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_UNKNOWN_SOURCES_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.ANDROID_COMPATIBILITY_TESTING) {
      ZipsZcloud.zEventAndroidCompatibilityTestingMitigated e =
          ZipsZcloud.zEventAndroidCompatibilityTestingMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setAndroidCtsMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_ANDROID_COMPATIBILITY_TESTING_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.ANDROID_BASIC_INTEGRITY) {
      ZipsZcloud.zEventAndroidBasicIntegrityMitigated e =
          ZipsZcloud.zEventAndroidBasicIntegrityMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setAndroidIntegrityMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_ANDROID_BASIC_INTEGRITY_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.USB_DEBUGGING_ON) {
      ZipsZcloud.zEventUsbDebuggingMitigated e =
          ZipsZcloud.zEventUsbDebuggingMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setUsbDebuggingMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_USB_DEBUGGING_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.PASSCODE_NOT_ENABLED) {
      ZipsZcloud.zEventDeveloperOptionsMitigated e =
          ZipsZcloud.zEventDeveloperOptionsMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setDeveloperOptionsMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_PASSCODE_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.DEVELOPER_OPTIONS_ON) {
      ZipsZcloud.zEventDeveloperOptionsMitigated e =
          ZipsZcloud.zEventDeveloperOptionsMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setDeveloperOptionsMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_DEVELOPER_OPTIONS_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.SELINUX_DISABLED) {
      ZipsZcloud.zEventSELinuxDisabledMitigated e =
          ZipsZcloud.zEventSELinuxDisabledMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setSelinuxDisabledMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_SELINUX_DISABLED_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.ENCRYPTION_NOT_ENABLED) {
      ZipsZcloud.zEventDeveloperOptionsMitigated e =
          ZipsZcloud.zEventDeveloperOptionsMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setDeveloperOptionsMitigated(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_ENCRYPTION_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.GOOGLE_PLAY_PROTECT_DISABLED) {
      ZipsZcloud.zEventGooglePlayEnabled e =
          ZipsZcloud.zEventGooglePlayEnabled.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setGooglePlayEnabled(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_GOOGLE_PLAY_PROTECT_ENABLED, event);
    }

    if (getThreatType() == ThreatType.ANDROID_DEBUG_BRIDGE_APPS_NOT_VERIFIED) {
      ZipsZcloud.zEventAdbVerificationEnabled e =
          ZipsZcloud.zEventAdbVerificationEnabled.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setAdbVerificationEnabled(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_ADB_VERIFICATION_ENABLED, event);
    }

    if (getThreatType() == ThreatType.OVER_THE_AIR_UPDATES_DISABLED) {
      ZipsZcloud.zEventOtaUpdatesEnabled e =
          ZipsZcloud.zEventOtaUpdatesEnabled.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setOtaUpdatedEnabled(e).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_OTA_UPDATES_ENABLED, event);
    }

    if (getThreatType() == ThreatType.VULNERABLE_NON_UPGRADEABLE_ANDROID_VERSION) {
      ZipsZcloud.zEventNonUpgradeableOSMitigated nonUpgradeableOSMitigation =
          ZipsZcloud.zEventNonUpgradeableOSMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setNonUpgradeableOsMitigated(nonUpgradeableOSMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_NON_UPGRADEABLE_OS_VERSION_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.BLUEBORNE_VULNERABLE) {
      ZipsZcloud.zEventBlueborneMitigated blueborneMitigation =
          ZipsZcloud.zEventBlueborneMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setBlueborneMitigated(blueborneMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_BLUEBORNE_MITIGATED, event);
    }

    if (getThreatType() == ThreatType.ANDROID_NOT_UPDATED) {
      ZipsZcloud.zEventVulnerableOSMitigated vulnerableOSMitigation =
          ZipsZcloud.zEventVulnerableOSMitigated.newBuilder()
              .build();

      ZipsZcloud.zIPSEvent event =
          ZipsZcloud.zIPSEvent.newBuilder().setVulnerableOsMitigated(vulnerableOSMitigation).build();

      Zcloud.notifyZipsEvent(ZipsZcloud.zips_event_names.EVENT_VULNERABLE_OS_MITIGATED, event);
    }

    // No mitigation event exists for the following types
    if (getThreatType() == ThreatType.DEVICE_ADMIN_ENABLED_APP) {
      String message = "\tMissing mitigation: " + getThreatType();
    }

    if (getThreatType() == ThreatType.ACCESSIBILITY_ENABLED_APP) {
      String message = "\tMissing mitigation: " + getThreatType();
    }

    if (getThreatType() == ThreatType.ALWAYS_ON_VPN_APP_SET) {
      String message = "\tMissing mitigation: " + getThreatType();
    }
  }

  /**
   * Returns false when the threat has no URL. For the two website types the result depends on the
   * STAT_PHISHING_ACTION_BLOCK statistic, which defaults to false and so allows continuing. Other
   * types allow it only when the confidential action contains "ALERT": "ALERT" gives true, "BLOCK"
   * gives false, and an empty or unparsable JSON gives false.
   */
  public boolean allowContinueWhitelist() {
    if (TextUtils.isEmpty(getUrl())) {
      return false;
    }

    if (getThreatType() == ThreatType.MALICIOUS_WEBSITE
        || getThreatType() == ThreatType.MALICIOUS_WEBSITE_OPENED) {
      return !ZipsStatistics.getBooleanStat("STAT_PHISHING_ACTION_BLOCK", false);
    } else {
      try {
        return new JSONObject(getConfidentialForensicJson()).optString("action", "").contains("ALERT");
      } catch (JSONException e) {
        String message = "Exception: " + e;
        return false;
      }
    }
  }

  /**
   * Substring match, so any action text containing "BLOCK" makes the alert visible in
   * isAlertVisible.
   */
  private boolean isVisibleByAction() {
    try {
      return new JSONObject(getConfidentialForensicJson()).optString("action", "").contains("BLOCK");
    } catch (JSONException e) {
      return false;
    }
  }

  /**
   * True when the action contains either "ALERT" or "BLOCK"; when parsing fails the result is
   * false.
   */
  public boolean mitigateOnAcknowledge() {
    try {
      String action = new JSONObject(getConfidentialForensicJson()).optString("action", "");
      return action.contains("ALERT") || action.contains("BLOCK");
    } catch (JSONException e) {
      return false;
    }
  }

  /**
   * Marks the threat as mitigated.
   *
   * @param context used to access the content provider.
   */
  private void setMitigated(final Context context, Map<String, String> params) {
    // With a null context the database update, events and listener notification are all skipped;
    // the VPN checks below still run.
    if (context != null) {
      if (params == null) {
        params = new HashMap<String, String>();
      }
      // Update mitigation state on local DB
      final Uri uri = ZDetectionProvider.getContentUriThreats(context)
          .buildUpon()
          .appendPath("uuid")
          .appendPath(threatUUID)
          .build();


      ContentValues values = new ContentValues();
      values.put("mitigated", Boolean.TRUE);
      // The row is found by UUID, not by _id, so threats built without a UUID cannot be matched.
      // The database is written before the in-memory flag, and both before the events go out.
      context.getContentResolver().update(uri, values, null, null);
      mitigated = true;

      if (SupportedFeatures.isSupported(SupportedFeatures.FEATURE.CONSOLIDATED_MITIGATIONS)) {

        // The severity ordinal is added to the caller's map, so the caller sees this extra entry
        // afterwards.
        params.put("threat_severity", String.valueOf(getThreatSeverity().ordinal()));
        doMitigation(context, params);
      } else {
        doMitigationOld(context, params);
      }

      // Listeners are notified on the threading helper with no delay, after the row and flag are
      // already updated. They may run after this method returns.
      ThreadingHelper.getInstance().submit(new Runnable() {

        @Override
        public void run() {
          ZDetectionInternal.notifyThreatMitigation(uri, Threat.this);
        }
      }, 0L);
    }

    getThreatUUID();
    // If the VPN service recorded this threat's UUID as the cause of its sinkhole, the sinkhole is
    // turned off. When the service is running this goes through the service; otherwise only the
    // static flag is cleared.
    if (getThreatUUID().equals(ZVpnService.sinkholeOriginalThreatUUID)) {
      if (ZVpnService.isRunning()) {
        ZVpnService.runOnVpnService(context, new ZVpnService.VpnRunnable() {

          @Override
          public void run(ZVpnService service) {
            service.disableNetworkSinkhole();
          }
        });
      } else {
        ZVpnService.isNetworkSinkholeEnabled = false;
      }
    }

    // Same rule for tunnelling unsecure traffic, keyed on the UUID the service stored for that
    // mode.
    if (getThreatUUID().equals(ZVpnService.tunnelUnsecureTrafficOriginalThreatUUID)) {
      if (ZVpnService.isRunning()) {
        ZVpnService.runOnVpnService(context, new ZVpnService.VpnRunnable() {

          @Override
          public void run(ZVpnService service) {
            service.disableTunnelUnsecureTraffic();
          }
        });
      } else {
        ZVpnService.isTunnelUnsecureTrafficEnabled = false;
      }
    }
  }

  /**
   * Does nothing when the threat is already mitigated. mitigation_reason and package_name are
   * always set; compliance and sideloaded threats add their app details, which the consolidated
   * path forwards as event parameters.
   */
  public void setAppMitigated(Context context, AppMitigationReason mitigationReason) {
    if (!isMitigated()) {
      Map<String, String> params = new HashMap<String, String>();
      params.put("mitigation_reason", mitigationReason.name());
      params.put("package_name", getPackageName());
      if (getThreatType() == ThreatType.OUT_OF_COMPLIANCE_APP) {
        params.put("app_hash", getAppHash());
        params.put("app_version", getAppVersion());
      }
      if (getThreatType() == ThreatType.SIDELOADED_APP) {
        params.put("sideloaded_app_developer", getSideloadedAppDeveloper());
        params.put("sideloaded_app_name", getSideloadedAppName());
        params.put("sideloaded_app_package", getPackageName());
      }
      setMitigated(context, params);
    }
  }

  /**
   * Does nothing when already mitigated. For the APPLICATION category the reason is chosen in
   * order: DELETED if the file was in the download directory and is gone, even if the package is
   * still installed; then UNINSTALLED if the package is missing; else UNKNOWN. NETWORK threats
   * report the current network as "Unknown" and the stored network as the last one, and other
   * categories send no parameters.
   */
  public void setMitigated(final Context context) {
    if (!isMitigated()) {
      if (getThreatCategory() == ThreatCategory.APPLICATION) {
        AppMitigationReason mitigationReason;
        if (ApkUtil.isInDownloadDirectory(getMalwarePath()) && !(new File(getMalwarePath()).exists())) {
          mitigationReason = AppMitigationReason.DELETED;
        } else if (!ApkUtil.isPackageInstalled(getPackageName())) {
          mitigationReason = AppMitigationReason.UNINSTALLED;
        } else {
          mitigationReason = AppMitigationReason.UNKNOWN;
        }
        setAppMitigated(context, mitigationReason);

      } else if (getThreatCategory() == ThreatCategory.NETWORK) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bssid", "Unknown");
        params.put("ssid", "Unknown");
        params.put("last_bssid", getBSSID());
        params.put("last_ssid", getSSID());
        setMitigated(context, params);

      } else {
        Map<String, String> params = new HashMap<String, String>();
        setMitigated(context, params);
      }
    }
  }

  /**
   * Clearing the flag only resets the database row and the field. It sends no event and changes no
   * VPN state, and it runs even when the threat is not mitigated. The context must not be null
   * here.
   */
  public void setMitigated(Context context, boolean mitigated) {
    if (mitigated) {
      setMitigated(context);
    } else {
      // Update mitigation state on local DB
      Uri uri = ZDetectionProvider.getContentUriThreats(context)
          .buildUpon()
          .appendPath("uuid")
          .appendPath(threatUUID)
          .build();

      ContentValues values = new ContentValues();
      values.put("mitigated", Boolean.FALSE);
      context.getContentResolver().update(uri, values, null, null);

      this.mitigated = mitigated;
    }
  }

  public CharSequence getAlertText() {
    return getAlertText(false);
  }

  /**
   * Text is chosen in order: the threat base's own alert text, then the configured response
   * action's alert text, then the manager's default message. Empty text returns "" instead of
   * formatting.
   */
  public CharSequence getAlertText(boolean localize) {
    ThreatResponseManager manager = ZDetectionInternal.getThreatResponseManager();
    ThreatBase threatBase = manager.getThreatBase(threatInternalId);
    String text;
    if (threatBase.getAlertText().length() > 0) {
      text = threatBase.getAlertText();
    } else {
      ThreatResponseManager.ResponseAction response = manager.getResponseAction(threatInternalId);
      text = (response == null)
          ? manager.getDefaultMessage(manager.defaultId)
          : response.texts.alert;
    }
    return !TextUtils.isEmpty(text)
        ? HardcodedHelper.formatThreatSpanned(this, text, localize)
        : "";
  }

  /**
   * For APK_SUSPECTED the hash comes from host_attack's file_hash (MalwareHash); for other types
   * it comes from the compliance block (AppHash).
   */
  public String getAppHash() {
    return getStringFromJSON(getThreatType() == ThreatType.APK_SUSPECTED
        ? "MalwareHash"
        : "AppHash");
  }

  @Override
  public String getAppName() {
    return getStringFromJSON("AppName");
  }

  public String getAppVersion() {
    return getStringFromJSON("AppVersion");
  }

  @Override
  public long getAttackTime() {
    return threatTime;
  }

  public String getAttackerIP() {
    return getStringFromJSON("AttackerIp");
  }

  public String getBSSID() {
    return getStringFromJSON("Bssid");
  }

  public String getBlockedDomain() {
    return getStringFromJSON("BlockedDomain");
  }

  /**
   * Returns "" when the threat base has no action configured.
   */
  public String getButtonText() {
    ThreatBase.ActionInfo action =
        ZDetectionInternal.getThreatResponseManager()
            .getThreatBase(threatInternalId)
            .getAction();
    return action != null ? action.buttonText : "";
  }

  public String getConfIpAfter() {
    return getStringFromJSON("IpAfter");
  }

  /**
   * Falls back to "forensicJson" for threats from create(JSONObject), where it is a nested object.
   * optString returns that object's JSON text, so callers can parse it in the same way.
   */
  public String getConfidentialForensicJson() {
    String confForensic = getStringFromJSON("ConfidentialForensicJson");
    if (confForensic.isEmpty()) {
      confForensic = getStringFromJSON("forensicJson");
    }

    return confForensic;
  }

  public String getDangerZoneNearbyNetwork() {
    return getStringFromJSON("DangerZoneNearbyNetworks");
  }

  /**
   * Case-insensitive; a missing key gives "" and therefore false.
   */
  public boolean getDetectedLocally() {
    String detectedLocally = getStringFromJSON("DetectedLocally").toLowerCase();
    return TextUtils.equals(detectedLocally, "true");
  }

  public String getDynamicInternalName() {
    return getStringFromJSON("DynamicInternalName");
  }

  public String getDynamicTrigger() {
    return getStringFromJSON("DynamicTrigger");
  }

  public String getFilePath() {
    return getStringFromJSON("FilePath");
  }

  @Override
  public String getHumanThreatName() {
    return HardcodedHelper.formatThreatText(this, getThreatType().getResponseMessage(
        ZDetectionInternal.getAppContext()), false);
  }

  /**
   * Uses the response action for the threat type's value, not for threatInternalId. Empty summary
   * text falls back to the alert text.
   */
  @Override
  public CharSequence getHumanThreatSummary() {
    ThreatResponseManager manager = ZDetectionInternal.getThreatResponseManager();
    ThreatResponseManager.ResponseAction response = manager.getResponseAction(getThreatType().getValue());
    String text = (response == null)
        ? manager.getDefaultMessage(manager.defaultId)
        : response.texts.summary;
    return !TextUtils.isEmpty(text)
        ? HardcodedHelper.formatThreatSpanned(this, text.toString(), false)
        : getAlertText();
  }

  /**
   * The localize flag applies only to the summary; the fallback getAlertText() is always
   * unlocalized.
   */
  public CharSequence getHumanThreatSummary(boolean localize) {
    ThreatResponseManager manager = ZDetectionInternal.getThreatResponseManager();
    ThreatResponseManager.ResponseAction response = manager.getResponseAction(getThreatType().getValue());
    String text = (response == null)
        ? manager.getDefaultMessage(manager.defaultId)
        : response.texts.summary;
    return !TextUtils.isEmpty(text)
        ? HardcodedHelper.formatThreatSpanned(this, text.toString(), localize)
        : getAlertText();
  }

  @Override
  public String getHumanThreatType() {
    return HardcodedHelper.formatThreatText(this, getThreatType().getResponseMessage(
        ZDetectionInternal.getAppContext()), false);
  }

  public String getInterface() {
    return getStringFromJSON("Interface");
  }

  public String getLocalizedCategoryName() {
    return getStringFromJSON("localized_category_name");
  }

  @Override
  public String getMalwareName() {
    return getStringFromJSON("MalwareName");
  }

  /**
   * Only APPLICATION threats have a path. An empty stored path falls back to the installed APK
   * path for the package, and other categories return "".
   */
  public String getMalwarePath() {
    if (getThreatCategory() == ThreatCategory.APPLICATION) {
      String thePath = getStringFromJSON("MalwarePath");
      if (TextUtils.isEmpty(thePath)) {
        thePath = ApkUtil.getApkPath(getPackageName());
      }
      return thePath;
    }
    return "";
  }

  public String getMalwareSource() {
    return getStringFromJSON("MalwareSource");
  }

  public String getMoreInfoURL() {
    ThreatBase.ActionInfo action =
        ZDetectionInternal.getThreatResponseManager()
            .getThreatBase(threatInternalId)
            .getAction();
    return action != null ? action.moreInfoUrl : "";
  }

  /**
   * Reads the array stored under the policy's own name. Any failure, such as a missing key or an
   * unknown enum name, returns the entries read so far.
   */
  public List<OutOfComplianceCharacteristic> getOocPolicyCharacteristics(String policyName) {
    List<OutOfComplianceCharacteristic> characteristics = new ArrayList<>();
    if (getThreatType() == ThreatType.OUT_OF_COMPLIANCE_APP) {
      try {
        JSONArray jsonArray = getCachedJSON().getJSONArray(policyName);

        for (int x = 0; x < jsonArray.length(); x++) {
          characteristics.add(OutOfComplianceCharacteristic.valueOf(jsonArray.getString(x)));
        }
      } catch (Exception e) {
        return characteristics;
      }
    }
    return characteristics;
  }

  /**
   * A missing ooc_policy_names key ends in the catch and yields an empty list.
   */
  public List<String> getOocPolicyNames() {
    List<String> policies = new ArrayList<>();
    if (getThreatType() == ThreatType.OUT_OF_COMPLIANCE_APP) {
      try {
        JSONArray jsonArray = getCachedJSON().getJSONArray("ooc_policy_names");

        for (int x = 0; x < jsonArray.length(); x++) {
          policies.add(jsonArray.getString(x));
        }
      } catch (Exception e) {
        return policies;
      }
    }
    return policies;
  }

  public String getOsVersion() {
    return getStringFromJSON("OsVersion");
  }

  @Override
  public String getPackageName() {
    // The key depends on the type: SIDELOADED_APP reads SideloadedAppPackage, device-admin and
    // accessibility apps read AppPackageName, and all others read PackageName.
    return getStringFromJSON(getThreatType() == ThreatType.SIDELOADED_APP
        ? "SideloadedAppPackage"
        : (getThreatType() == ThreatType.DEVICE_ADMIN_ENABLED_APP
        || getThreatType() == ThreatType.ACCESSIBILITY_ENABLED_APP)
        ? "AppPackageName"
        : "PackageName");
  }

  public String getProcessName() {
    return getStringFromJSON("ProcessName");
  }

  /**
   * Loaded lazily from threatResponseList. A missing key leaves the list empty, so every call
   * tries again. A failure partway keeps the entries already added, and because the size is then
   * nonzero the list is never reloaded.
   */
  public List<ThreatResponse> getResponseList() {
    if (response.size() == 0) {
      try {
        JSONArray jsonArray = getCachedJSON().getJSONArray("threatResponseList");
        for (int x = 0; x < jsonArray.length(); x++) {
          response.add(ThreatResponse.fromProto(jsonArray.getInt(x)));
        }
      } catch (Exception e) {
        StringUtils.concat("\tException: ", e);
      }
    }
    return response;
  }

  public String getSSID() {
    return getStringFromJSON("Ssid");
  }

  @Override
  public String getSeverity() {
    return getThreatSeverity().name();
  }

  public String getSideloadedAppDeveloper() {
    return getStringFromJSON("SideloadedAppDeveloper");
  }

  public String getSideloadedAppName() {
    return getStringFromJSON("SideloadedAppName");
  }

  /**
   * The category follows the type lookup from threatInternalId and is not stored in the record.
   */
  public ThreatCategory getThreatCategory() {
    return ThreatType.getThreatType(threatInternalId).getThreatCategory();
  }

  public String getThreatForensicJSON() {
    return threatForensicJSON;
  }

  public Long getThreatId() {
    return _id;
  }

  public int getThreatInternalID() {
    return threatInternalId;
  }

  /**
   * Severity comes from the current threat-base configuration and is not stored, so it follows
   * configuration changes for threats that already exist.
   */
  @Override
  public ThreatSeverity getThreatSeverity() {
    return ZDetectionInternal.getThreatResponseManager()
        .getThreatBase(threatInternalId)
        .severity;
  }

  @Override
  public ThreatType getThreatType() {
    return ThreatType.getThreatType(threatInternalId);
  }

  @Override
  public String getThreatUUID() {
    return threatUUID;
  }

  /**
   * MaliciousUrl wins over SuspectedUrl; "" when neither is present.
   */
  public String getUrl() {
    String maliciousURL = getStringFromJSON("MaliciousUrl");
    if (TextUtils.isEmpty(maliciousURL)) {
      maliciousURL = getStringFromJSON("SuspectedUrl");
    }
    return maliciousURL;
  }

  @Override
  public boolean isAlertVisible() {
    // A later detection never shows an alert, whatever its responses are.
    if (subsequent) {
      return false;
    }
    if (getResponseList().contains(ThreatResponse.ALERT_USER) || isVisibleByAction()) {
      return true;
    }
    // On Android 10 and later a DISCONNECT_WIFI response also makes the alert visible.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        && getResponseList().contains(ThreatResponse.DISCONNECT_WIFI)) {
      return true;
    }
    return false;
  }

  public boolean isMitigated() {
    return mitigated;
  }

  @Override
  public boolean isSimulated() {
    return simulated;
  }

  /**
   * skip_action set to true stops processing, and an unparsable confidential JSON leaves
   * processing on. A URL that the VPN service allows also stops it; for example a threat with an
   * allowed URL returns false, while one with no URL returns true.
   */
  public boolean shouldProcessResponses(Context context) {
    boolean active = true;
    try {
      active = !new JSONObject(getConfidentialForensicJson()).optBoolean("skip_action", false);
    } catch (JSONException ignore) {
    }
    String url = getUrl();
    return active && (TextUtils.isEmpty(url) || !ZVpnService.isAllowedUrl(context, url));
  }

  /**
   * Formats arbitrary text with this threat's values through the same helper the name getters use,
   * without localization.
   */
  public String toString(String text) {
    return HardcodedHelper.formatThreatText(this, text, false);
  }

  /**
   * Returns the cached object itself, so changes made by the caller show up in the getters. When
   * parsing fails it returns a new empty object instead.
   */
  public JSONObject forensicsJSON() {
    return getCachedJSON();
  }

}
