/*
 * Wraps the Samsung Knox enterprise SDK: it keeps an encrypted license key in the "knox" shared
 * preferences, asks Knox to activate or deactivate it, and turns the asynchronous Knox broadcasts
 * into stored activation flags, cloud state events and network-collection setup. Control runs from
 * setApiKey or storeApiKey to activateLicense, then Knox answers with a KNOX_LICENSE_STATUS
 * broadcast, and mReceiver sets knox_mtd_enabled or knox_standard_enabled. isActivated reads those
 * flags, and the policy methods use it as their gate. updateDataLossPreventionActions stores the
 * restrictions a cloud command asks for as knox_mtd_restrict_* flags, which
 * applyDataLossPreventionActions and mitigateDataLossPreventionActions later read to block or
 * unblock. The static context field is filled by setApiKey and activateLicense, and
 * registerReceiver does nothing until one of them has run.
 */
package com.prinevia.zdetection.knox;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.EnterpriseKnoxManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.firewall.FirewallRule;
import com.samsung.android.knox.net.nap.NetworkAnalytics;
import com.samsung.android.knox.net.wifi.WifiAdminProfile;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.prinevia.ContextHelperC;
import com.prinevia.zcloud.common.Zcloud;
import com.prinevia.zdetection.R;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.enums.ThreatResponse;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.threats.ThreatUtil;
import com.prinevia.zdetection.utils.ApkUtil;
import com.prinevia.zdetection.utils.ZBatteryManager;
import com.prinevia.zdetection.utils.ZipsStatistics;
import com.prinevia.zdeviceevents.ZDeviceEvents;
import com.prinevia.zips.zcloud.ZipsZcloud;
import com.prinevia.zlog.ZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * Static-only helper: every field and method is static, so the cached Knox probe, the stored
 * context and the registered receiver are shared by all callers in the process.
 */
public class KnoxManager {

    /**
     * Log tag, also prefixed onto messages passed to info().
     */
    public static final String TAG = "ZKNOX";
    /**
     * Written by setApiKey and activateLicense before they call registerReceiver, which reads it;
     * onReceive's own context parameter hides this field inside the receiver.
     */
    public static Context context;
    /**
     * Cached result of the class probe; only meaningful once checkedClasses is true.
     */
    public static boolean isKnoxDevice;
    /**
     * Set to true on the first isKnoxDevice call, after which the cached isKnoxDevice value is
     * returned without probing again.
     */
    public static boolean checkedClasses;

    public static final String KNOX_ANDROID_PERMISSION = "prinevia.mock.permission.knox";
    public static final String DEVICEADMIN_ANDROID_PERMISSION = "prinevia.mock.permission.deviceadmin";

    /**
     * Persisted in preferences as "standard" or "mtd" under license_type; getKeyType maps any
     * other or missing value back to STANDARD.
     */
    public enum KnoxKeyType {
        STANDARD,
        ADVANCED_MTD
    }

    /**
     * Calls a static SDK method only to make the runtime load EnterpriseDeviceManager; when the
     * class or method is absent the resulting error propagates to isKnoxDevice.
     */
    public static void checkClasses() {
        EnterpriseDeviceManager.getAPILevel();
    }

    /**
     * Probes once per process and caches the answer; Throwable is caught because a missing class
     * surfaces as a linkage Error, which a catch of Exception would not stop.
     */
    public static boolean isKnoxDevice() {
        if (checkedClasses) {
            return isKnoxDevice;
        } else {
            // The flag is set before the probe, so a probe that throws is still not repeated and
            // the cached false is returned next time.
            checkedClasses = true;
            try {
                checkClasses();
                isKnoxDevice = true;
                return true;
            } catch (Throwable exception) {
                isKnoxDevice = false;
                return false;
            }
        }
    }

    /**
     * Stores the context and registers the broadcast receiver before any key handling, so a later
     * activateLicense result can be received; a null or empty key leaves the stored key untouched.
     */
    public static void setApiKey(Context _context, String key, KnoxKeyType type) {
        context = _context;

        // registerReceiver reads the static context, so the assignment above has to come first.
        registerReceiver();

        /* Save the key */
        if (key != null && !key.isEmpty()) {
            // Worked case: with "mtd" already stored, a STANDARD key is ignored and the MTD key
            // stays; an ADVANCED_MTD key is always written, replacing whatever key was stored.
            if (type.equals(KnoxKeyType.STANDARD)) {
                /* A standard key does not replace a stored MTD key. */
                if (!getKeyType(_context).equals(KnoxKeyType.ADVANCED_MTD)) {
                    storeApiKey(_context, key, type);
                }
            } else if (type.equals(KnoxKeyType.ADVANCED_MTD)) {
                storeApiKey(_context, key, type);
            }
        }
    }

    /**
     * Encrypts the key with the threat response manager and writes it under "key", then records
     * the license type; if encryption throws, the catch is reached before any preference write, so
     * nothing changes.
     */
    public static void storeApiKey(Context _context, String key, KnoxKeyType type) {
        if (key != null) {
            try {
                // Only the encrypted form is persisted; getApiKey decrypts it with the same
                // manager.
                String mEncryptedKey = ZDetectionInternal.getThreatResponseManager().encrypt(key);
                getPrefs(_context).edit().putString("key", mEncryptedKey).apply();

                // Key and type are saved by separate apply calls, so each is queued on its own.
                if (type.equals(KnoxKeyType.STANDARD)) {
                    getPrefs(_context).edit().putString("license_type", "standard").apply();
                } else if (type.equals(KnoxKeyType.ADVANCED_MTD)) {
                    getPrefs(_context).edit().putString("license_type", "mtd").apply();
                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Returns the decrypted key, or null when no key is stored or decryption throws.
     */
    public static String getApiKey(Context _context) {
        String mEncryptedKey = getPrefs(_context).getString("key", null);
        String mDecryptedKey = null;

        // Decryption is only attempted when a stored value exists; otherwise null is returned
        // directly.
        if (mEncryptedKey != null) {
            /* Decrypt the stored key. */
            try {
                mDecryptedKey = ZDetectionInternal.getThreatResponseManager().decrypt(mEncryptedKey);
            } catch (Exception e) {
                e.toString();
            }
        }

        return mDecryptedKey;
    }

    /**
     * Reads license_type and maps "standard" and "mtd" to the enum.
     */
    public static KnoxKeyType getKeyType(Context _context) {
        String mLicneseType = getPrefs(_context).getString("license_type", null);

        if (mLicneseType != null) {
            try {
                if (mLicneseType.equals("standard")) {
                    return KnoxKeyType.STANDARD;
                } else if (mLicneseType.equals("mtd")) {
                    return KnoxKeyType.ADVANCED_MTD;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        // Missing or unknown values fall back to STANDARD, so after deActivateLicense removes
        // license_type the type reads as STANDARD.
        return KnoxKeyType.STANDARD;
    }



    /**
     * Sends the stored key to the Knox license manager; the outcome arrives later as a
     * KNOX_LICENSE_STATUS broadcast handled by mReceiver, which is what sets the enabled flags,
     * not this method.
     */
    public static void activateLicense(final Context _context) {
        context = _context;

        // Registering here as well ensures the receiver is in place before the activation request
        // whose answer it must catch.
        registerReceiver();

        try {
            String key = getApiKey(_context);

            if (getKeyType(_context).equals(KnoxKeyType.STANDARD)) {
            } else if (getKeyType(_context).equals(KnoxKeyType.ADVANCED_MTD)) {
            }

            // With no stored key the throw sends control to the catch below, the same path taken
            // when the SDK call fails.
            if (key == null) {
                throw new NullPointerException("No license");
            }

            // The call only requests activation; success or failure is reported through the
            // broadcast, not a return value.
            KnoxEnterpriseLicenseManager
                    .getInstance(_context)
                    .activateLicense(key);

            // For an MTD key a license_update device event is submitted as soon as the request is
            // sent, before the broadcast result is known.
            if (getKeyType(_context).equals(KnoxKeyType.ADVANCED_MTD)) {
                ZDeviceEvents.getInstance().submit("com.prinevia.knox.license_update");
            }

        } catch (Throwable throwable) {
            throwable.toString();

            // On any failure, including a missing key, the battery permission request is raised
            // when the stored statistic says the app should be whitelisted; the static context is
            // the one assigned at the top of this method.
            ZBatteryManager zBatteryManager = new ZBatteryManager(context);
            if (ZipsStatistics.getBooleanStat("STAT_BATTERY_SHOULD_WHITELIST", false)) {
                ZDetectionInternal.notifyPermissionsRequired("prinevia.mock.permission.battery");
            }
        }
    }

    /**
     * Asks Knox to deactivate the stored key, then clears both enabled flags and the license type,
     * so isActivated returns false afterwards and the gated policy methods stop acting.
     */
    public static void deActivateLicense(Context _context) {
        try {
            String key = getApiKey(_context);

            if (getKeyType(_context).equals(KnoxKeyType.STANDARD)) {
            } else if (getKeyType(_context).equals(KnoxKeyType.ADVANCED_MTD)) {
            }

            // The SDK deactivation and the MTD statistic reset only happen when a key can be read;
            // the flag clearing below runs either way.
            if (key != null) {
                KnoxEnterpriseLicenseManager
                        .getInstance(_context)
                        .deActivateLicense(key);
                ZipsStatistics.setBooleanStat("STAT_KNOX_ADVANCED_MTD_ENABLED", false);
            }

            // Both flags are cleared whatever the key type, so no activation state survives
            // deactivation.
            getPrefs(_context).edit().putBoolean("knox_mtd_enabled", false).apply();
            getPrefs(_context).edit().putBoolean("knox_standard_enabled", false).apply();
            // The encrypted key itself stays stored; removing license_type makes getKeyType report
            // STANDARD until a new type is saved.
            getPrefs(_context).edit().remove("license_type").apply();

            // The update event is submitted even when no key was stored.
            ZDeviceEvents.getInstance().submit("com.prinevia.knox.license_update");

        } catch (Throwable throwable) {
            throwable.toString();
        }
    }

    /**
     * True when either flag is set; both flags are written only by mReceiver on a successful
     * license result and cleared by deActivateLicense.
     */
    public static boolean isActivated(Context _context) {
        return isMtdActivated(_context) || isStandardActivated(_context);
    }

    /**
     * Set only when a successful activation used an ADVANCED_MTD key on a device that passes
     * isKnoxMtdSupported.
     */
    public static boolean isMtdActivated(Context _context) {
        return getPrefs(_context).getBoolean("knox_mtd_enabled", false);
    }

    /**
     * Set on a successful activation that is either a STANDARD key or any key on a device below
     * the MTD API level.
     */
    public static boolean isStandardActivated(Context _context) {
        return getPrefs(_context).getBoolean("knox_standard_enabled", false);
    }

    /**
     * Single shared receiver that dispatches on the intent action; LOG_EXCEPTION and the three
     * AUDIT_* actions are registered but have no case here, so they fall through the switch with
     * no effect.
     */
    public static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String action2 = intent.getAction();

            switch (action2) {

                // Copies the Knox dump file dump.gz to dump_audit.gz in the app's files directory,
                // then removes the original.
                case "com.samsung.android.knox.intent.action.DUMP_LOG_RESULT":
                    Bundle extras = intent.getExtras();
                    int mAudit = extras.getInt("com.samsung.android.knox.intent.extra.AUDIT_RESULT", -1);

                    String error = extras.getString("com.samsung.android.knox.intent.extra.AUDIT_RESULT");
                    // getFileStreamPath and getFilesDir both resolve inside the app's private
                    // files directory, so source and copy sit side by side.
                    File source = context.getFileStreamPath("dump.gz");
                    File destination = new File(context.getFilesDir(), "dump_audit.gz");
                    String sourceFile = source.getAbsolutePath();
                    String copyFile = destination.getAbsolutePath();
                    FileInputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = new FileInputStream(sourceFile);
                        outputStream = new FileOutputStream(copyFile);
                        // Copies in 1024-byte chunks until read returns -1; a 2500-byte dump is
                        // written as 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.flush();

                        // The source is deleted only after the whole copy and flush succeed; any
                        // IOException jumps to the catch and the original stays in place.
                        File fdelete = new File(sourceFile);
                        fdelete.delete();

                    } catch (FileNotFoundException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        e.getMessage();
                    } finally {
                        // Each stream is closed in its own try so a failing close on one still
                        // lets the other close.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    break;

                // Starts network analytics collection once Knox reports the profile registration.
                case "com.samsung.android.knox.intent.action.NPA_STATUS":
                    Bundle b = intent.getExtras();
                    // The default of 1 means only an explicit status of 0 triggers collection; an
                    // absent extra does nothing.
                    int regStatus = b.getInt("com.samsung.android.knox.intent.extra.REGISTRATION_STATUS", 1);
                    if (regStatus == 0) {
                        NetworkAnalytics mAnalytics = EnterpriseKnoxManager
                                .getInstance(context).getNetworkAnalytics();
                        try {
                            Bundle connectionInfo = new Bundle();
                            connectionInfo.putInt("record_type", 1);
                            // The profile name must match the one registered in
                            // initNetworkCollection.
                            int r = mAnalytics.start("Z_NETWORK_COLLECTION", connectionInfo);

                            // On -19, unregister the profile and register it again
                            if (r == -19) {
                                // After unregistering, initNetworkCollection registers the profile
                                // again; start is not retried in this branch.
                                mAnalytics.unregisterNetworkMonitorProfile("Z_NETWORK_COLLECTION");
                                initNetworkCollection(context);
                            }
                        } catch (SecurityException ex) {
                            String msg = "SecurityException: " + ex;
                        }
                    }
                    break;


                // Handles the license activation result; the three extras default to -1 or null
                // when absent.
                case "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS":
                    Bundle extras2 = intent.getExtras();
                    int errorCode = extras2.getInt("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1);
                    String errorStr = extras2.getString("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS");
                    int resultType = extras2.getInt("com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE", -1);

                    // License activated successfully
                    if (errorCode == 0 && errorStr.equals("success") && resultType == 800) {

                        // Devices passing isKnoxMtdSupported get network collection and a flag
                        // chosen by key type; older devices are always marked standard.
                        if (isKnoxMtdSupported()) {
                            initNetworkCollection(context);

                            // Worked case: an ADVANCED_MTD key on a device with API level 30 sets
                            // knox_mtd_enabled true, clears knox_standard_enabled, records the MTD
                            // statistic, and then reviews active threats.
                            if (getKeyType(context).equals(KnoxKeyType.ADVANCED_MTD)) {
                                getPrefs(context).edit().putBoolean("knox_mtd_enabled", true).apply();
                                ZipsStatistics.setBooleanStat("STAT_KNOX_ADVANCED_MTD_ENABLED", true);
                                getPrefs(context).edit().putBoolean("knox_standard_enabled", false).apply();

                                // The license_update event is submitted from here only when device
                                // admin is enabled.
                                if (ZDetectionInternal.getDeviceAdminCallback().isDeviceAdminEnabled()) {
                                    ZDeviceEvents.getInstance().submit("com.prinevia.knox.license_update");
                                }
                            } else {
                                getPrefs(context).edit().putBoolean("knox_standard_enabled", true).apply();
                            }
                            // Runs after the flag is written because
                            // applyDataLossPreventionActions checks isMtdActivated and would do
                            // nothing before it.
                            applyActionsForActiveThreats(context);
                        } else {
                            getPrefs(context).edit().putBoolean("knox_standard_enabled", true).apply();
                        }

                        // Both calls are gated by isActivated, so they must come after one of the
                        // enabled flags has been set above.
                        addPackageToForceStopBlackList(context, context.getPackageName());
                        addPackageToBatteryOptimizationWhiteList(context, context.getPackageName());

                    } else {
                        // Any result other than the success triple lands here; the battery
                        // permission is requested only when whitelisting is flagged and the app is
                        // not already whitelisted.
                        ZBatteryManager zBatteryManager = new ZBatteryManager(context);
                        if (ZipsStatistics.getBooleanStat("STAT_BATTERY_SHOULD_WHITELIST", false)) {
                            if (!zBatteryManager.isWhitelisted()) {
                                ZDetectionInternal.notifyPermissionsRequired("prinevia.mock.permission.battery");
                            }
                        }
                    }

                    // Result type 802 sends a DEACTIVATED state event on MTD-capable devices
                    // regardless of key type.
                    if (isKnoxMtdSupported() && resultType == 802) {
                        sendKnoxStateEvent(context, Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType.DEACTIVATED, "");
                    }

                    // State events for ACTIVATED and errors are only sent for MTD keys on
                    // MTD-capable devices.
                    if(isKnoxMtdSupported() && getKeyType(context).equals(KnoxKeyType.ADVANCED_MTD)) {
                        if (errorCode == 0) {
                            if (resultType == 800 || resultType == 801) {
                                sendKnoxStateEvent(context, Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType.ACTIVATED, "");
                            }
                        } else {
                            Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType errorState = Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType.ERROR;
                            String errorMessage;

                            // Maps each known error code to a message for the ERROR event; for
                            // example 205 sends ERROR with "Date Error".
                            switch (errorCode){
                                // Case 101 leaves the switch with its message and is sent by the
                                // shared call after the switch.
                                case 101:
                                    errorMessage = "Parameter Error";
                                    break;
                                case 102:
                                    errorMessage = "Unknown Error";
                                    sendKnoxStateEvent(context, errorState, errorMessage);
                                    return;
                                case 201:
                                    errorMessage = "Invalid License";
                                    break;
                                case 203:
                                    errorMessage = "License Terminated";
                                    break;
                                case 204:
                                    errorMessage = "Invalid Package Name";
                                    break;
                                case 205:
                                    errorMessage = "Date Error";
                                    break;
                                case 301:
                                    errorMessage = "Internal Error";
                                    break;
                                case 401:
                                    errorMessage = "Internal Server Error";
                                    break;
                                case 501:
                                    errorMessage = "Network Disconnected";
                                    break;
                                case 502:
                                    errorMessage = "Network Error";
                                    break;
                                case 601:
                                    errorMessage = "User disagrees with KNOX license EULA";
                                    // Code 601 is the only one that changes the state from ERROR,
                                    // reporting EULA_REJECTED instead.
                                    errorState = Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType.EULA_REJECTED;
                                    break;
                                // Unlisted codes send "Unknown Error" and return; since nothing
                                // follows the outer switch, this sends exactly one event just like
                                // the break paths.
                                default:
                                    errorMessage = "Unknown Error";
                                    sendKnoxStateEvent(context, errorState, errorMessage);
                                    return;
                            }

                            // Shared send for every case that breaks out of the switch.
                            sendKnoxStateEvent(context, errorState, errorMessage);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Registers mReceiver on the application context for the seven Knox actions, so the
     * registration is not tied to a short-lived component context.
     */
    public static void registerReceiver() {
        IntentFilter audit_filter = new IntentFilter();
        audit_filter.addAction("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS");
        audit_filter.addAction("com.samsung.android.knox.intent.action.DUMP_LOG_RESULT");
        audit_filter.addAction("com.samsung.android.knox.intent.action.LOG_EXCEPTION");
        audit_filter.addAction("com.samsung.android.knox.intent.action.AUDIT_CRITICAL_SIZE");
        audit_filter.addAction("com.samsung.android.knox.intent.action.AUDIT_MAXIMUM_SIZE");
        audit_filter.addAction("com.samsung.android.knox.intent.action.AUDIT_FULL_SIZE");
        audit_filter.addAction("com.samsung.android.knox.intent.action.NPA_STATUS");
        // With no stored context, as before setApiKey or activateLicense has run, nothing is
        // registered.
        if(context != null) {
            // API 33 and later take an explicit export flag, and the receiver is registered as not
            // exported there.
            if (Build.VERSION.SDK_INT >= 33) {
                context.getApplicationContext().registerReceiver(mReceiver, audit_filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(mReceiver, audit_filter);
            }
        }
    }

    /**
     * Builds a nested event: the state update goes into a general event, a header marks it as
     * GENERIC_EVENT with the Knox MTD state name, and both are combined into the event handed to
     * notifyEventObj.
     */
    public static void sendKnoxStateEvent(Context context, Zcloud.zEventKnoxMtdStateUpdate.KnoxStateType knoxStateType, String error) {
        try {
            Zcloud.zEventKnoxMtdStateUpdate event = Zcloud.zEventKnoxMtdStateUpdate.newBuilder()
                    .setKnoxState(knoxStateType)
                    .setErrorMessage(error)
                    .build();
            // The general event carries the state update as its payload.
            Zcloud.zGeneralEvent generic_event = Zcloud.zGeneralEvent
                    .newBuilder().setKnoxMtdStateUpdate(event).build();

            // The header type and event name tell the receiver of the event how to read the
            // general event.
            Zcloud.zEventHeader header = Zcloud.zEventHeader
                    .newBuilder()
                    .setType(Zcloud.event_type.GENERIC_EVENT)
                    .setGenericEvent(Zcloud.generic_event_names.EVENT_KNOX_MTD_STATE_UPDATE)
                    .build();

            Zcloud.zEvent btEvent = Zcloud.zEvent.newBuilder()
                    .setHeader(header)
                    .setGeneralEvent(generic_event)
                    .build();

            // Any exception while building or sending is caught, so a state report never breaks
            // the broadcast handler that calls this.
            com.prinevia.zips.Zcloud.notifyEventObj(btEvent);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Registers the Z_NETWORK_COLLECTION analytics profile for this package unless Knox already
     * reports it as activated.
     */
    public static void initNetworkCollection(Context context) {
        try {
            NetworkAnalytics mAnalytics = EnterpriseKnoxManager
                    .getInstance(context).getNetworkAnalytics();
            // Check to see if we are already registered
            if (mAnalytics.isProfileActivated("Z_NETWORK_COLLECTION") != 1) {
                // Uses the first signing certificate of this app as a character string for the
                // profile's package_signature.
                String signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                        .signatures[0].toCharsString();
                String package_name = context.getPackageName();

                // Resulting JSON shape:
                // {"NETWORK_ANALYTICS_PARAMETERS":{"profile_attribute":{"profile_name":"Z_NETWORK_COLLECTION","package_name":…,"package_signature":…,"flags":0}}}.
                JSONObject profile_attribute = new JSONObject();
                profile_attribute.put("profile_name", "Z_NETWORK_COLLECTION");
                profile_attribute.put("package_name", context.getPackageName());
                profile_attribute.put("package_signature", signature);
                profile_attribute.put("flags", 0);

                JSONObject json = new JSONObject();
                json.put("profile_attribute", profile_attribute);

                JSONObject configuration = new JSONObject();
                configuration.put("NETWORK_ANALYTICS_PARAMETERS", json);

                // Registration is asynchronous; the NPA_STATUS broadcast later reports the outcome
                // and starts collection in mReceiver.
                int ret_code = mAnalytics.registerNetworkMonitorProfile(configuration.toString());
            }
        } catch (JSONException e1) {
        } catch (SecurityException e2) {
        } catch (NoSuchMethodError e3) {
            // Only NoSuchMethodError is logged; every other throwable, including a missing package
            // or JSON error, is caught and dropped here.
            ZLog.e(TAG, "NoSuchMethodErrors: " + e3);
        } catch (PackageManager.NameNotFoundException e4) {
        } catch (Throwable e5) {
        }
    }

    /**
     * MTD features need Knox API level 29 or above; a level of 28 returns false.
     */
    public static boolean isKnoxMtdSupported() {
        try {
            // The SDK level call can throw on devices without Knox; those errors are logged and
            // the method returns false.
            if (EnterpriseDeviceManager.getAPILevel() >= 29) {
                return true;
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            ZLog.e(TAG, StringUtils.createBuilder("getInstance: exception occurred=").append(e.getMessage()).toString());
        } catch (Exception e) {
            ZLog.e(TAG, StringUtils.createBuilder("isKnoxThreatAPIAvailable: exception occurred=").append(e.getMessage()).toString());
        }
        return false;
    }

    /**
     * Applies a runtime-permission state, passed as 1, to every permission the package requests;
     * nothing happens unless a license is active.
     */
    public static void removeRuntimePermissions(Context context, String packageName) {

        if (isActivated(context)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

                // A package that requests no permissions yields a null array, and the exception
                // raised by the list conversion is caught and logged below.
                String[] requestPermissions = pi.requestedPermissions;
                AppIdentity appId = new AppIdentity(packageName, null);

                EnterpriseDeviceManager
                        .getInstance(context)
                        .getApplicationPolicy()
                        .applyRuntimePermissions(appId, Arrays.asList(requestPermissions), 1);

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Whitelists the package from battery optimization; returns true only when the policy call
     * returns 0, and false when not activated or on any exception.
     */
    public static boolean addPackageToBatteryOptimizationWhiteList(Context context, String packageName) {

        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager mEdm = EnterpriseDeviceManager.getInstance(context);
                AppIdentity appId = new AppIdentity(packageName, null);

                int result = mEdm.getApplicationPolicy().addPackageToBatteryOptimizationWhiteList(appId);

                // Any non-zero result is treated as failure and falls through to the final false.
                if(result == 0){
                    return true;
                }

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }

        return false;
    }


    public static boolean removePackageFromBatteryOptimizationWhiteList(Context context, String packageName) {

        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager mEdm = EnterpriseDeviceManager.getInstance(context);

                AppIdentity appId = new AppIdentity(packageName, ApkUtil.getSignature(context, packageName));

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }

        return false;
    }

    /**
     * Looks for the package name among the whitelisted entries; false when not activated, when no
     * entry matches, or when the lookup throws.
     */
    public static boolean isBatteryOptimizationWhiteListed(Context context, String packageName) {

        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager mEdm = EnterpriseDeviceManager.getInstance(context);

                List<AppIdentity> apps = mEdm.getApplicationPolicy().getPackagesFromBatteryOptimizationWhiteList();

                // Null entries and entries with no package name are skipped rather than matched.
                for (AppIdentity app : apps) {
                    if (app != null && app.getPackageName() != null && app.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }

        return false;
    }

    /**
     * Adds the package to the force-stop blacklist only if it is not already listed, so repeat
     * calls on each license result add no duplicates.
     */
    public static void addPackageToForceStopBlackList(Context context, String packageName) {

        if (isActivated(context)) {

            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);

            try {
                List<String> list = edm.getApplicationPolicy().getPackagesFromForceStopBlackList();

                // The add call takes a list, so a single-item list is built for this one package.
                if (!list.contains(packageName)) {
                    ArrayList<String> newlist = new ArrayList<String>();
                    newlist.add(packageName);
                    edm.getApplicationPolicy().addPackagesToForceStopBlackList(newlist);
                }

            } catch (Exception e) {
                StringUtils.logException("Exception: ", e);
            }
        }
    }

    /**
     * Scans active threats and applies the data loss prevention actions once if any threat lists
     * KNOX_DATA_LOSS_PREVENTION among its responses.
     */
    public static void applyActionsForActiveThreats(Context context) {
        List<Threat> threats = ThreatUtil.getAllActiveThreats();
        for (Threat threat : threats) {

            List<ThreatResponse> responseList = threat.getResponseList();

            String logstr = StringUtils.createBuilder("looking up active threat : ").append(threat.getThreatType()).toString();
            for (final ThreatResponse threatResponse : responseList) {
                String logstr2 = "  - response : " + threatResponse;
            }

            // The break stops the scan at the first matching threat, so several matching threats
            // still trigger the actions only once.
            if (responseList.contains(ThreatResponse.KNOX_DATA_LOSS_PREVENTION)) {
                applyDataLossPreventionActions(context);
                break;
            }
        }
    }

    //
    // ---- MTD / Knox policies ----
    //

    /* MTD block/allow policies **********************************/
    public static void blockAllNetworkWithFirewall(Context context) {
        // Adds one IPv4 deny rule with no address or app set, then enables the firewall; the rule
        // is added before enabling.
        if (isActivated(context)) {
            try {
                Firewall fw = EnterpriseDeviceManager
                        .getInstance(context)
                        .getFirewall();

                // A one-element array because the firewall takes rules in batches.
                FirewallRule[] firewallRules = new FirewallRule[1];
                firewallRules[0] = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);

                fw.addRules(firewallRules);
                fw.enableFirewall(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Removes a rule built with the same type and address family as blockAllNetworkWithFirewall
     * adds; the firewall itself is left enabled.
     */
    public static void unblockAllNetworkWithFirewall(Context context) {
        if (isActivated(context)) {
            try {
                Firewall fw = EnterpriseDeviceManager
                        .getInstance(context)
                        .getFirewall();

                FirewallRule[] firewallRules = new FirewallRule[1];
                firewallRules[0] = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);

                // Removal is given a newly built rule rather than the one added earlier, so it
                // matches by its settings.
                fw.removeRules(firewallRules);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Permits VPN use through the restriction policy; a no-op without an active license.
     */
    public static void allowVpns(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().allowVpn(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Forbids VPN use; allowVpns reverses it with the same policy call.
     */
    public static void blockVpns(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().allowVpn(false);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Adds the SSID to the Wi-Fi policy's blocked networks; unblockWifiSSID removes the same
     * string.
     */
    public static void blockWifiSSID(Context context, String wifiSSID) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getWifiPolicy().addBlockedNetwork(wifiSSID);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Removes the SSID from the blocked list, reversing blockWifiSSID.
     */
    public static void unblockWifiSSID(Context context, String wifiSSID) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getWifiPolicy().removeBlockedNetwork(wifiSSID);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Installs a Wi-Fi profile for the SSID with PSK security and a generated passphrase of length
     * 16; only SecurityException is caught here.
     */
    public static void setWifiProfile(Context context, String ssid) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);

            try {
                WifiAdminProfile profile = new WifiAdminProfile();
                profile.ssid = ssid;
                profile.security = "PSK";
                // A fresh passphrase is generated on each call, so repeated calls overwrite the
                // profile with a new one.
                profile.psk = ContextHelperC.randomString(16);
                emd.getWifiPolicy().setWifiProfile(profile);
            } catch (SecurityException e) {
                String msg = "SecurityException: " + e;
            }
        }
    }

    /**
     * Sets the required Wi-Fi security level back to 0 in place of the 3 that
     * forceMinimumWifiSecurity writes.
     */
    public static void allowMinimumWifiSecurity(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                // The two values used by this class are 0 and 3.
                emd.getWifiPolicy().setMinimumRequiredSecurity(0);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Raises the required Wi-Fi security level to 3; allowMinimumWifiSecurity sets it back to 0.
     */
    public static void forceMinimumWifiSecurity(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getWifiPolicy().setMinimumRequiredSecurity(3);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }


    public static void allowDataUnencrypted(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Requests both external and internal storage encryption; if the external call throws, the
     * internal one is not reached.
     */
    public static void forceDataEncrypted(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);

                // External storage is requested first, then internal.
                emd.getDeviceSecurityPolicy().setExternalStorageEncryption(true);
                emd.getDeviceSecurityPolicy().setInternalStorageEncryption(true);

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Adds the package name to the application blacklist; allowApp removes it.
     */
    public static void blockApp(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getApplicationPolicy().addAppPackageNameToBlackList(appPackageName);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Removes the package from the blacklist, reversing blockApp.
     */
    public static void allowApp(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getApplicationPolicy().removeAppPackageNameFromBlackList(appPackageName);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Re-enables an application that disableApplication turned off.
     */
    public static void enableApp(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getApplicationPolicy().setEnableApplication(appPackageName);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Reports whether the package is enabled according to Knox; when not activated or on error it
     * returns true.
     */
    public static boolean getApplicationStateEnabled(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                return emd.getApplicationPolicy().getApplicationStateEnabled(appPackageName);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
        // Defaulting to true means callers treat an unknown state as enabled.
        return true;
    }

    /**
     * Disables the package, then marks matching active app threats as mitigated with reason
     * UNINSTALLED.
     */
    public static void disableApplication(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                // The threat updates below only run when this disable call returns without
                // throwing.
                emd.getApplicationPolicy().setDisableApplication(appPackageName);

                // threat types that are mitigated by disabling the app
                List<ThreatType> threatTypes = new ArrayList<ThreatType>();
                threatTypes.add(ThreatType.APK_SUSPECTED);
                threatTypes.add(ThreatType.OUT_OF_COMPLIANCE_APP);
                threatTypes.add(ThreatType.SIDELOADED_APP);

                // A threat counts only if its package name equals the one disabled; one whose APK
                // lies in the download directory keeps its state, per the check inside.
                for (Threat threat : ThreatUtil.getActiveThreats(threatTypes)) {
                    if (threat.getPackageName().equals(appPackageName)) {
                        if (ApkUtil.isInDownloadDirectory(threat.getMalwarePath())) {
                            // an APK in the download folder is not marked as mitigated
                        } else {
                            threat.setAppMitigated(context, Threat.AppMitigationReason.UNINSTALLED);
                        }
                    }
                }

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Makes an activity of this app the default handler for the OPEN_URL_TASK, so URL opens are
     * routed to it.
     */
    public static void enforceSiteInsight(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);

                // The component is resolved inside this app's own package through the given
                // context.
                ComponentName name = new ComponentName(context, "com.prinevia.zips.insight.SIDefaultCheckActivity");
                emd.getApplicationPolicy().setDefaultApplication(ApplicationPolicy.OPEN_URL_TASK, name);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Adds an IPv4 deny rule scoped to the package, then enables the firewall so the rule takes
     * effect.
     */
    public static void denyPackageTraffic(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                Firewall firewall = EnterpriseDeviceManager.getInstance(context).getFirewall();

                // Deny rule for the app's traffic
                FirewallRule rule1 = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);
                // The signature part of the app identity is left null, so the rule is keyed on the
                // package name.
                rule1.setApplication(new AppIdentity(appPackageName, null));

                // add the rule
                FirewallRule[] fwRules = new FirewallRule[1];
                fwRules[0] = rule1;

                firewall.addRules(fwRules);
                firewall.enableFirewall(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Removes the per-package deny rule added by denyPackageTraffic, built again with the same
     * type, family and app identity.
     */
    public static void allowPackageTraffic(Context context, String appPackageName) {
        if (isActivated(context)) {
            try {
                Firewall firewall = EnterpriseDeviceManager.getInstance(context).getFirewall();

                // Deny rule for the app's traffic
                FirewallRule rule1 = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);
                // Must match denyPackageTraffic's rule for the removal to find it.
                rule1.setApplication(new AppIdentity(appPackageName, null));

                // remove the rule
                FirewallRule[] fwRules = new FirewallRule[1];
                fwRules[0] = rule1;

                firewall.removeRules(fwRules);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Adds an IPv4 deny rule for the given string used as an IP address, then enables the
     * firewall.
     */
    public static void firewallIP(Context context, String uri) {
        if (isActivated(context)) {
            try {
                Firewall firewall = EnterpriseDeviceManager.getInstance(context).getFirewall();

                // Deny rule for the IP address
                FirewallRule rule1 = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);
                // The parameter named uri is passed directly as the rule's IP address.
                rule1.setIpAddress(uri);

                // add the rule
                FirewallRule[] fwRules = new FirewallRule[1];
                fwRules[0] = rule1;

                firewall.addRules(fwRules);
                firewall.enableFirewall(true);

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }


    /**
     * Removes the deny rule for the address, built the same way as in firewallIP.
     */
    public static void unfirewallIP(Context context, String uri) {
        if (isActivated(context)) {
            try {
                Firewall firewall = EnterpriseDeviceManager.getInstance(context).getFirewall();

                // Deny rule for the IP address
                FirewallRule rule1 = new FirewallRule(FirewallRule.RuleType.DENY, Firewall.AddressType.IPV4);
                rule1.setIpAddress(uri);

                // remove the rule
                FirewallRule[] fwRules = new FirewallRule[1];
                fwRules[0] = rule1;

                firewall.removeRules(fwRules);

            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Restricts the phone to emergency calls; unblockPhonecalls turns this off.
     */
    public static void blockPhonecalls(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getPhoneRestrictionPolicy().setEmergencyCallOnly(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    public static void unblockPhonecalls(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getPhoneRestrictionPolicy().setEmergencyCallOnly(false);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Blocks incoming and outgoing SMS and MMS in four separate calls.
     */
    public static void blockSMS(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                // Calls run in order, so a throw on one leaves the later ones unapplied.
                emd.getPhoneRestrictionPolicy().allowIncomingSms(false);
                emd.getPhoneRestrictionPolicy().allowIncomingMms(false);
                emd.getPhoneRestrictionPolicy().allowOutgoingSms(false);
                emd.getPhoneRestrictionPolicy().allowOutgoingMms(false);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    public static void unblockSMS(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);

                emd.getPhoneRestrictionPolicy().allowIncomingSms(true);
                emd.getPhoneRestrictionPolicy().allowIncomingMms(true);
                emd.getPhoneRestrictionPolicy().allowOutgoingSms(true);
                emd.getPhoneRestrictionPolicy().allowOutgoingMms(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Disallows Bluetooth through the restriction policy; unblockAllBluetooth allows it again.
     */
    public static void blockAllBluetooth(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().allowBluetooth(false);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    public static void unblockAllBluetooth(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().allowBluetooth(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Turns Wi-Fi off through the platform WifiManager and then disallows it through the Knox
     * restriction policy; only SecurityException is caught.
     */
    public static void blockWifiInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);
            RestrictionPolicy mRes = emdm.getRestrictionPolicy();

            try {
                // The application context is used to fetch the Wi-Fi service.
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);

                // The policy call comes after switching Wi-Fi off; a throw from setWifiEnabled
                // would skip it.
                mRes.allowWiFi(false);
            } catch (SecurityException e) {
                String msg = "blockWifiInterface SecurityException: " + e;
            }
        }
    }

    /**
     * Only re-allows Wi-Fi in the policy; it does not switch Wi-Fi back on.
     */
    public static void unblockWifiInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);
            RestrictionPolicy mRes = emdm.getRestrictionPolicy();

            try {
                mRes.allowWiFi(true);
            } catch (SecurityException e) {
                String msg = "unblockWifiInterface SecurityException: " + e;
            }
        }
    }

    /**
     * Switches NFC off and then locks its state so the user cannot turn it back on.
     */
    public static void blockNfcInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                // Stopping NFC happens before the lock, while state changes are still allowed.
                fremdm.getNfcPolicy().startNFC(false);
                fremdm.getNfcPolicy().allowNFCStateChange(false);
            } catch (SecurityException e) {
                String msg = "blockNfcInterface SecurityException: " + e;
            }
        }
    }

    /**
     * Only unlocks NFC state changes; NFC stays off until turned on again.
     */
    public static void unblockNfcInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getNfcPolicy().allowNFCStateChange(true);
            } catch (SecurityException e) {
                String msg = "unblockNfcInterface SecurityException: " + e;
            }
        }
    }

    /**
     * Turns cellular data off through the restriction policy; unblockCellularData turns it back
     * on.
     */
    public static void blockCellularData(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().setCellularData(false);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    public static void unblockCellularData(Context context) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager emd = EnterpriseDeviceManager.getInstance(context);
                emd.getRestrictionPolicy().setCellularData(true);
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Disallows S Beam through the restriction policy; only SecurityException is caught.
     */
    public static void blockBeamInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);
            RestrictionPolicy mRes = emdm.getRestrictionPolicy();

            try {
                mRes.allowSBeam(false);
            } catch (SecurityException e) {
                String msg = "blockBeamInterface SecurityException: " + e;
            }
        }
    }

    public static void unblockBeamInterface(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);
            RestrictionPolicy mRes = emdm.getRestrictionPolicy();

            try {
                mRes.allowSBeam(true);
            } catch (SecurityException e) {
                String msg = "unblockBeamInterface SecurityException: " + e;
            }
        }
    }

    /**
     * Disallows Bluetooth data transfer while leaving the Bluetooth interface itself alone.
     */
    public static void blockBluetoothSharing(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getBluetoothPolicy().setAllowBluetoothDataTransfer(false);
            } catch (SecurityException e) {
                String msg = "blockBluetoothSharing SecurityException: " + e;
            }
        }
    }

    public static void unblockBluetoothSharing(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getBluetoothPolicy().setAllowBluetoothDataTransfer(true);
            } catch (SecurityException e) {
                String msg = "unblockBluetoothSharing SecurityException: " + e;
            }
        }
    }

    /**
     * Disables the clipboard through the restriction policy; unblockClipboard re-enables it.
     */
    public static void blockClipboard(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getRestrictionPolicy().setClipboardEnabled(false);
            } catch (SecurityException e) {
                String msg = "blockClipboard SecurityException: " + e;
            }
        }
    }

    public static void unblockClipboard(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getRestrictionPolicy().setClipboardEnabled(true);
            } catch (SecurityException e) {
                String msg = "unblockClipboard SecurityException: " + e;
            }
        }
    }

    /**
     * Turns the SD card off and disallows writes to it; unblockSdCardTransfer restores both in the
     * same order.
     */
    public static void blockSdCardTransfer(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getRestrictionPolicy().setSdCardState(false);
                fremdm.getRestrictionPolicy().allowSDCardWrite(false);
            } catch (SecurityException e) {
                String msg = "blockSdCardTransfer SecurityException: " + e;
            }
        }
    }

    public static void unblockSdCardTransfer(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager fremdm = EnterpriseDeviceManager.getInstance(context);

            try {
                fremdm.getRestrictionPolicy().setSdCardState(true);
                fremdm.getRestrictionPolicy().allowSDCardWrite(true);
            } catch (SecurityException e) {
                String msg = "unblockSdCardTransfer SecurityException: " + e;
            }
        }
    }

    /**
     * Disallows screen capture; unblockScreenCapture allows it again.
     */
    public static void blockScreenCapture(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);

            try {
                emdm.getRestrictionPolicy().setScreenCapture(false);
            } catch (SecurityException e) {
                String msg = "blockScreenCapture SecurityException: " + e;
            }
        }
    }

    public static void unblockScreenCapture(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdm = EnterpriseDeviceManager.getInstance(context);

            try {
                emdm.getRestrictionPolicy().setScreenCapture(true);
            } catch (SecurityException e) {
                String msg = "unblockScreenCapture SecurityException: " + e;
            }
        }
    }

    /**
     * Applies each data loss prevention restriction whose knox_mtd_restrict_* flag was stored by
     * updateDataLossPreventionActions, only under an MTD license; the block methods' own
     * isActivated check passes because the MTD flag is set.
     */
    public static void applyDataLossPreventionActions(Context context) {

        if (isMtdActivated(context)) {

            // Each flag maps to one block method; flags never written default to false and are
            // skipped.
            if (getPrefs(context).getBoolean("knox_mtd_restrict_wifi", false)) {
                blockWifiInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_nfc", false)) {
                blockNfcInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth", false)) {
                blockAllBluetooth(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_cellular", false)) {
                blockCellularData(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_beam", false)) {
                blockBeamInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth_sharing", false)) {
                blockBluetoothSharing(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_clipboard", false)) {
                blockClipboard(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_sdcard", false)) {
                blockSdCardTransfer(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_screen_capture", false)) {
                blockScreenCapture(context);
            }
            // The wipe check comes last, after the other restrictions have been applied.
            if (getPrefs(context).getBoolean("knox_mtd_wipe_device", false)) {
                wipeDevice(context);
            }
        }

    }

    /**
     * Reverses the restrictions whose flags are set, only under an MTD license; the wipe flag has
     * no counterpart here because a wipe cannot be undone.
     */
    public static void mitigateDataLossPreventionActions(Context context) {
        if (isMtdActivated(context)) {

            if (getPrefs(context).getBoolean("knox_mtd_restrict_wifi", false)) {
                unblockWifiInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_nfc", false)) {
                unblockNfcInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth", false)) {
                unblockAllBluetooth(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_cellular", false)) {
                unblockCellularData(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_beam", false)) {
                unblockBeamInterface(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth_sharing", false)) {
                unblockBluetoothSharing(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_clipboard", false)) {
                unblockClipboard(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_sdcard", false)) {
                unblockSdCardTransfer(context);
            }
            if (getPrefs(context).getBoolean("knox_mtd_restrict_screen_capture", false)) {
                unblockScreenCapture(context);
            }
        }
    }

    /**
     * Requests a device wipe with option value 3 through the device security policy when a license
     * is active; only SecurityException is caught.
     */
    public static void wipeDevice(Context context) {
        if (isActivated(context)) {
            EnterpriseDeviceManager emdmService = (EnterpriseDeviceManager) EnterpriseDeviceManager.getInstance(context);
            DeviceSecurityPolicy mDeviceSecurity = emdmService.getDeviceSecurityPolicy();
            try {
                mDeviceSecurity.wipeDevice(3);
            } catch (SecurityException e) {
                String msg = "SecurityException: " + e;
            }
        }
    }

    /**
     * Uninstalls the package through the application policy, passing keepDataCbox as the flag for
     * keeping its data, and logs whether it succeeded.
     */
    public static void uninstallApplication(Context context, String packageName, boolean keepDataCbox) {
        if (isActivated(context)) {
            try {
                EnterpriseDeviceManager mEdm = EnterpriseDeviceManager.getInstance(context);
                boolean result = mEdm.getApplicationPolicy().uninstallApplication(packageName, keepDataCbox);
                if (result) {
                    ZLog.i("Knox uninstallApplication success");
                } else {
                    ZLog.i("Knox uninstallApplication fail");
                }
            } catch (Exception sce) {
                StringUtils.logException("\tException: ", sce);
            }
        }
    }

    /**
     * Records which restrictions the cloud command asks for as knox_mtd_restrict_* flags and lifts
     * restrictions that are being switched off; it blocks nothing itself, that happens later in
     * applyDataLossPreventionActions.
     */
    public static void updateDataLossPreventionActions(Context context, ZipsZcloud.zCommandAdvDetectionAndDataLossPrevention dlp) {

        // The enable timestamp is recorded on every call, before any flag is changed.
        ZipsStatistics.setStat("STAT_KNOX_ADVANCED_MTD_ENABLED_DATE", System.currentTimeMillis());

        // Collects readable labels of the enabled restrictions; a set keeps each label once.
        Set<String> mtdPurchasedValues = new HashSet<String>();

        //BLUETOOTH, WIFI, NFC, CELLULAR, BEAM
        List<ZipsZcloud.zCommandAdvDetectionAndDataLossPrevention.ToggleInterface> interfaces = dlp.getToggleInterfacesList();
        // Interfaces not present in the command keep their previous flag unchanged.
        for (ZipsZcloud.zCommandAdvDetectionAndDataLossPrevention.ToggleInterface iface : interfaces) {

            // Only these five interface values are handled; any other value leaves all flags as
            // they are.
            switch (iface.getIface()) {

                case BLUETOOTH:
                    if (iface.getRestrictIt()) {
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_bluetooth", true).apply(); // indicate we apply this policy
                        mtdPurchasedValues.add(context.getString(R.string.knox_mtd_disable_bluetooth_interface));
                    } else {
                        // Worked case for each interface: a flag previously true with restrictIt
                        // false first runs the unblock method, then the flag is cleared; a flag
                        // already false only gets rewritten as false.
                        if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth", false)) {
                            unblockAllBluetooth(context);
                        }
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_bluetooth", false).apply();
                    }
                    break;

                case WIFI:
                    if (iface.getRestrictIt()) {
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_wifi", true).apply(); // indicate we apply this policy
                        mtdPurchasedValues.add(context.getString(R.string.knox_mtd_disable_wifi_interface));
                    } else {
                        if (getPrefs(context).getBoolean("knox_mtd_restrict_wifi", false)) {
                            unblockWifiInterface(context);
                        }
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_wifi", false).apply();
                    }
                    break;

                case NFC:
                    if (iface.getRestrictIt()) {
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_nfc", true).apply(); // indicate we apply this policy
                        mtdPurchasedValues.add(context.getString(R.string.knox_mtd_disable_nfc_interface));
                    } else {
                        if (getPrefs(context).getBoolean("knox_mtd_restrict_nfc", false)) {
                            unblockNfcInterface(context);
                        }
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_nfc", false).apply();
                    }
                    break;

                case CELLULAR:
                    if (iface.getRestrictIt()) {
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_cellular", true).apply(); // indicate we apply this policy
                        mtdPurchasedValues.add(context.getString(R.string.knox_mtd_disable_cellular_interface));
                    } else {
                        if (getPrefs(context).getBoolean("knox_mtd_restrict_cellular", false)) {
                            unblockCellularData(context);
                        }
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_cellular", false).apply();
                    }
                    break;

                case BEAM:
                    if (iface.getRestrictIt()) {
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_beam", true).apply(); // indicate we apply this policy
                        mtdPurchasedValues.add(context.getString(R.string.knox_mtd_disable_beam_interface));
                    } else {
                        if (getPrefs(context).getBoolean("knox_mtd_restrict_beam", false)) {
                            unblockBeamInterface(context);
                        }
                        getPrefs(context).edit().putBoolean("knox_mtd_restrict_beam", false).apply();
                    }
                    break;
            }
        }

        // Bluetooth sharing is driven by the separate restrictBluetooth field, independent of the
        // BLUETOOTH interface toggle above.
        if (dlp.getRestrictBluetooth()) {
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_bluetooth_sharing", true).apply(); // indicate we apply this policy
            mtdPurchasedValues.add(context.getString(R.string.knox_mtd_restrict_bluetooth_sharing));
        } else {
            if (getPrefs(context).getBoolean("knox_mtd_restrict_bluetooth_sharing", false)) {
                unblockBluetoothSharing(context);
            }
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_bluetooth_sharing", false).apply();
        }

        // Same pattern as the interfaces: enabled sets the flag and label, disabled unblocks first
        // if the flag was on.
        if (dlp.getRestrictClipboard()) {
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_clipboard", true).apply(); // indicate we apply this policy
            mtdPurchasedValues.add(context.getString(R.string.knox_mtd_restrict_clipboard));
        } else {
            if (getPrefs(context).getBoolean("knox_mtd_restrict_clipboard", false)) {
                unblockClipboard(context);
            }
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_clipboard", false).apply();
        }

        // The SD card flag covers both card state and write access, as blockSdCardTransfer does.
        if (dlp.getRestrictSdCard()) {
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_sdcard", true).apply(); // indicate we apply this policy
            mtdPurchasedValues.add(context.getString(R.string.knox_mtd_restrict_sdcard_transfer));
        } else {
            if (getPrefs(context).getBoolean("knox_mtd_restrict_sdcard", false)) {
                unblockSdCardTransfer(context);
            }
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_sdcard", false).apply();
        }

        // Screen capture follows the same set-or-unblock pattern.
        if (dlp.getRestrictScreenCapture()) {
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_screen_capture", true).apply(); // indicate we apply this policy
            mtdPurchasedValues.add(context.getString(R.string.knox_mtd_restrict_screen_capture));
        } else {
            if (getPrefs(context).getBoolean("knox_mtd_restrict_screen_capture", false)) {
                unblockScreenCapture(context);
            }
            getPrefs(context).edit().putBoolean("knox_mtd_restrict_screen_capture", false).apply();
        }

        // we never unblock this..
        if (dlp.getWipeData()) {
            // Enabling only stores the flag; the wipe itself runs in
            // applyDataLossPreventionActions.
            getPrefs(context).edit().putBoolean("knox_mtd_wipe_device", true).apply(); // indicate we apply this policy
            mtdPurchasedValues.add(context.getString(R.string.knox_mtd_wipe_device_data));
        } else {
            // Clearing the flag only stops future wipes; nothing is undone.
            getPrefs(context).edit().putBoolean("knox_mtd_wipe_device", false).apply();
        }

        // record the enabled data loss prevention actions
        ZipsStatistics.setStat("STAT_KNOX_ADVANCED_MTD_DATA_LOSS_PREVENTION", mtdPurchasedValues);
    }

    /**
     * All state in this class lives in the private preferences file named "knox"; mode 0 is
     * MODE_PRIVATE.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("knox", 0);
    }

    /**
     * Prefixes the tag to the format string and passes the arguments through to the info log.
     */
    public static void info(final String format, final Object... o) {
        ZLog.i(TAG + ": " + format, o);
    }

}
