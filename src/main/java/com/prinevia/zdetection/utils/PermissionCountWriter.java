/*
 * Adds one to a per-permission request count kept as a JSON object under the permissions key of
 * the shared permission_log preferences, as a Runnable;
 * ZPermissionChecker.getPermissionRequestCount reads the same counts.
 */
package com.prinevia.zdetection.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionCountWriter implements Runnable{
    public final Context context;
    public final String permission;

    public PermissionCountWriter(Context context, String permission) {
        this.context = context;
        this.permission = permission;
    }

    @Override
    public void run(){
        ZPermissionChecker.initPrefs(context);

        String jsonString = ZPermissionChecker.permissionPrefs.getString("permissions", "{}");
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            int current = 0;
            if(jsonObject.has(permission)){
                current = jsonObject.getInt(permission);
            }
            // A permission with no entry starts at 0, so its first run stores 1; stored JSON that
            // cannot be parsed skips the write entirely.
            jsonObject.put(permission,  (current + 1));
            ZPermissionChecker.permissionPrefs.edit().putString("permissions", jsonObject.toString()).apply();
        } catch (JSONException ignored) {
        }
    }
}
