package com.pelterel.dataguard.database;

/**
 * One app of PermissionListActivity's list: its name and package (not a stored entity).
 */
public class PermissionRecord {
    public String appName;
    public String packageName;

    public PermissionRecord(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}
