/*
 * Holds an app's display name, package name and safety label as a plain mutable value with public
 * fields and matching getters and setters.
 */
package com.pelterel.dataguard.database;

import java.util.Objects;

public class AppSafetyRecord {
    public AppSafetyRecord(String appName, String packageName, String safety) {
        this.appName = appName;
        this.packageName = packageName;
        this.safety = safety;
    }

    public String appName;
    public String packageName;
    public String safety;


    /**
     * Equality ignores appName: records with the same package and safety label are equal even if
     * their names differ, and hashCode uses the same two fields. A null packageName or safety on
     * this object throws NullPointerException here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppSafetyRecord that = (AppSafetyRecord) o;
        return packageName.equals(that.packageName) && safety.equals(that.safety);
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSafety() {
        return safety;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, safety);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSafety(String safety) {
        this.safety = safety;
    }
}
