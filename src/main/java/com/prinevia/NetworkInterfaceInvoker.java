/*
 * Reports whether an app is debuggable by testing FLAG_DEBUGGABLE. When optStringValue(args, 0)
 * returns null, the host app's own ApplicationInfo is used. Any lookup failure, such as an unknown
 * package name, yields false.
 */
package com.prinevia;

import android.content.pm.ApplicationInfo;

import org.json.JSONArray;

public class NetworkInterfaceInvoker implements JsonFunction {
    public final SystemAppChecker context;

    public NetworkInterfaceInvoker(SystemAppChecker context) {
        this.context = context;
    }

    @Override
    public Object a(JSONArray args) {
        boolean isDebuggable = false;
        String packageName = context.optStringValue(args, 0);
        try {
            ApplicationInfo applicationInfo = packageName == null ? context.context.getApplicationInfo() : context.context.getPackageManager().getApplicationInfo(packageName, 0);
            isDebuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        } catch (Exception ignore) {
        }
        return isDebuggable;
    }
}
