/*
 * Tracks runtime permission state for the app: it can build a list of requested permissions,
 * answers per-permission status queries, and receives the outcome of a permission request as a
 * broadcast. The static permissionPrefs handle to the permission_log preferences is shared by
 * every instance and by PermissionCountWriter, and initPrefs must run before it is read, which
 * both constructors do. The resultReceiver logs each granted, denied and denied-forever entry,
 * unregisters itself from the stored context, then hands the three lists to resultListener.
 * Denied-forever flags are kept as a JSON object of permission names under the denied_forever key.
 */
package com.prinevia.zdetection.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.knox.KnoxManager;
import com.prinevia.zdeviceevents.ZDeviceEvents;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils;

public class ZPermissionChecker {
    public boolean registered = false;

    /**
     * Static, so the first context passed to initPrefs decides which preferences every later
     * caller reads and writes.
     */
    public static SharedPreferences permissionPrefs;
    public Context context;
    /**
     * Filled only by the two-argument constructor when useOldFormat is true; the one-argument
     * constructor leaves it empty.
     */
    final public ArrayList<String> permissions = new ArrayList<>();
    public ZPermissionResultIF resultListener;

    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // Only the permission.check.result action is handled; any other broadcast reaching
            // this receiver is ignored.
            if (intent.getAction() != null && intent.getAction().equals("permission.check.result")) {
                ArrayList<String> grantedList = intent.getStringArrayListExtra("granted_key");
                ArrayList<String> deniedList = intent.getStringArrayListExtra("denied_key");
                ArrayList<String> deniedForeverList = intent.getStringArrayListExtra("denied_dont_ask_key");
                for (String s : grantedList) {
                    ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "Permission granted: " + s);
                    // Either location permission fires the location-granted device event, once per
                    // matching entry, so a result granting both coarse and fine location fires it
                    // twice.
                    if (TextUtils.equals(s, Manifest.permission.ACCESS_COARSE_LOCATION)
                            || TextUtils.equals(s, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ZDeviceEvents.getInstance().submit("com.prinevia.zdetection.location_permission_granted");
                    }
                }

                for (String s : deniedList) {
                    ZDetectionInternal.logEvent(ZLogLevel.WARNING, "Permission denied: " + s);
                }

                for (String s : deniedForeverList) {
                    ZDetectionInternal.logEvent(ZLogLevel.WARNING, "Permission denied forever: " + s);
                }

                // The receiver unregisters itself after its first handled result, so each new
                // request needs it registered again; errors from unregistering are swallowed.
                if (ZPermissionChecker.this.context != null) {
                    try {
                        ZPermissionChecker.this.context.unregisterReceiver(resultReceiver);
                    }
                    catch (Exception ignored) {
                    }
                }

                // The listener is called after unregistering and gets the same three lists that
                // were just logged.
                if (resultListener != null) {
                    resultListener.onResult(grantedList, deniedList, deniedForeverList);
                }
            }
        }
    };

    public ZPermissionChecker(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        initPrefs(context);
    }

    public ZPermissionChecker(Context context, boolean useOldFormat) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        initPrefs(context);

        // With useOldFormat, the list becomes every permission the manifest requests plus mock
        // entries, unless zero-touch activation is on, in which case the list ends up empty.
        if (useOldFormat) {
            ArrayList<String> tempPermissions = new ArrayList<>();
            if (!isZeroTouchActivation(this.context)) {
                try {
                    PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_PERMISSIONS);
                    tempPermissions.addAll(Arrays.asList(packageInfo.requestedPermissions));
                    for (String s : tempPermissions) {
                    }
                } catch (Exception e) {
                    StringUtils.logError("Exception! ", e);
                }

                // A failure reading the package info is logged and the mock entries below are
                // still added; the two extra entries depend on KnoxManager.isKnoxDevice(), the
                // battery entry does not.
                if (KnoxManager.isKnoxDevice()) {
                    tempPermissions.add("prinevia.mock.permission.deviceadmin");
                    tempPermissions.add("prinevia.mock.permission.knox");
                }
                tempPermissions.add("prinevia.mock.permission.battery");
            }

            // Clearing first makes the new list replace, rather than extend, anything already held
            // in permissions.
            this.permissions.clear();
            this.permissions.addAll(tempPermissions);
        }
    }

    public enum VersionStatus{
        INITIAL_VERSION, NEW_VERSION, SAME_VERSION
    }

    /**
     * Returns the count written by PermissionCountWriter, or 0 when the permission has no entry or
     * the stored JSON cannot be parsed.
     */
    public static int getPermissionRequestCount(Context context, String permission){
        initPrefs(context);
        String jsonString = permissionPrefs.getString("permissions", "{}");
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has(permission)){
                return jsonObject.getInt(permission);
            }
        } catch (JSONException ignored) {
        }
        return 0;
    }

    public static void initPrefs(Context context){
        if (permissionPrefs == null) {
            permissionPrefs = context.getSharedPreferences("permission_log", Context.MODE_PRIVATE);
        }
    }

    /**
     * Reads the app's managed configuration and returns the zero_touch_activation boolean only
     * when that key is present; a null context, no restrictions service or a missing key all give
     * false.
     */
    public static boolean isZeroTouchActivation(Context context) {
        if (context == null)
            return false;

        Context appContext = context.getApplicationContext();
        RestrictionsManager restrictionsManager = (RestrictionsManager) appContext.getSystemService(Context.RESTRICTIONS_SERVICE);

        if (restrictionsManager != null) {
            // Managed configuration set for this app
            Bundle deviceRestrictions = restrictionsManager.getApplicationRestrictions();
            final String ZERO_TOUCH_ACTIVATION = "zero_touch_activation";
            if (deviceRestrictions.containsKey(ZERO_TOUCH_ACTIVATION)) {
                return deviceRestrictions.getBoolean(ZERO_TOUCH_ACTIVATION);
            }
        }
        return false;
    }

    /**
     * Maps the mock permission names to real checks and otherwise uses the standard
     * self-permission check, returning PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int getPermissionStatus(String permission) {
        int status = PackageManager.PERMISSION_GRANTED; //default
        boolean found = false;

        if (TextUtils.equals("prinevia.mock.permission.localvpn", permission)) {
            // VpnService.prepare returns null once the user has approved this app as a VPN, so a
            // non-null intent means consent is still needed and the status is denied.
            Intent permissionRequest = VpnService.prepare(context);
            found = true;
            if (permissionRequest != null) {
                status = PackageManager.PERMISSION_DENIED;
            }
        }
        else if (TextUtils.equals("prinevia.mock.permission.battery", permission)) {
            // Status is denied unless ZBatteryManager reports the app as whitelisted.
            ZBatteryManager batteryManager = new ZBatteryManager(context);
            found = true;
            if (!batteryManager.isWhitelisted()) {
                status = PackageManager.PERMISSION_DENIED;
            }
        }

        if (!found)
        {
            // All-files storage access is special app access rather than a runtime permission, so
            // it is checked with Environment.isExternalStorageManager, which exists only from
            // Android 11 (R); older versions report denied.
            if (TextUtils.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, permission))
            {
                boolean shouldPrompt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
                if (shouldPrompt){
                    status = PackageManager.PERMISSION_GRANTED;
                }
                else {
                    status = PackageManager.PERMISSION_DENIED;
                }
            }
            else {
                status = ContextCompat.checkSelfPermission(context, permission);
            }
        }
        return status;
    }

    /**
     * Returns the stored flag; a permission with no key makes getBoolean throw JSONException,
     * which is caught and gives false.
     */
    public boolean isDeniedForever(String permission) {
        String jsonString = permissionPrefs.getString("denied_forever", "{}");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject.toString();
            jsonObject.getBoolean(permission);
            return jsonObject.getBoolean(permission);
        } catch (JSONException e) {
            String s = "\tJSONException: " + e;
        }
        return false;
    }

    /**
     * Passing true stores true for the permission, passing false deletes its key, so this method
     * never writes a false value.
     */
    public void setDeniedForever(String permission, boolean deniedForever) {
        String jsonString = permissionPrefs.getString("denied_forever", "{}");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (deniedForever) {
                jsonObject.put(permission, deniedForever);
            } else if (jsonObject.has(permission)) {
                jsonObject.remove(permission);
            }
            jsonObject.toString();
            permissionPrefs.edit().putString("denied_forever", jsonObject.toString()).apply();
        } catch (JSONException e) {
            String s = "\tJSONException: " + e;
        }
    }
}
