/*
 * Answers a native rule's call with a JSON array of the package names of the active device
 * administrators, read through the checker's Context; the arguments are ignored.
 */
package com.prinevia;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import org.json.JSONArray;

/**
 * The packages of the active device administrators.
 */
public class DeviceAdminsCommand implements JsonFunction {

    public final SystemAppChecker checker;

    public DeviceAdminsCommand(SystemAppChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object a(JSONArray args) {
        JSONArray packages = new JSONArray();
        DevicePolicyManager manager = (DevicePolicyManager) checker.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // A missing policy service and a null admin list both give an empty array, not an error; a
        // package with two admin components appears twice.
        List<ComponentName> admins = manager != null ? manager.getActiveAdmins() : null;
        if (admins != null) {
            for (ComponentName admin : admins) {
                packages.put(admin.getPackageName());
            }
        }
        return packages;
    }
}
