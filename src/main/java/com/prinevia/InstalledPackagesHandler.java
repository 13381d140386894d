/*
 * Lists the installed package names as a JSON array, leaving out those the checker's isSystemApp
 * flags unless the first argument is true.
 */
package com.prinevia;

import android.content.pm.PackageInfo;

import org.json.JSONArray;

/**
 * The names of the installed packages; system packages only when args[0] is true.
 */
public class InstalledPackagesHandler implements JsonFunction {

    public final SystemAppChecker checker;

    public InstalledPackagesHandler(SystemAppChecker checker) {
        this.checker = checker;
    }

    @Override
    public Object a(JSONArray args) {
        // A missing args[0] counts as false, so system apps are left out by default.
        boolean includeSystemApps = args.optBoolean(0, false);
        JSONArray packages = new JSONArray();
        for (PackageInfo info : checker.context.getPackageManager().getInstalledPackages(0)) {
            // With the flag set, every installed package passes.
            if (includeSystemApps || !checker.isSystemApp(info.applicationInfo)) {
                packages.put(info.packageName);
            }
        }
        return packages;
    }
}
