/*
 * Room entity for `malapp_table`: one flagged app with its package, name, severity, classification
 * and time found. The `status` column separates unfixed apps (1) from fixed ones (0), and
 * `fixedTime` records the fix. MalAppDao sets both in bulk by package name. Equality rests on
 * package name and found time, not on the generated id, so two objects for the same detection
 * compare equal before and after insert.
 */
package com.pelterel.dataguard.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "malapp_table")
public class MalApp {

    /**
     * With `autoGenerate`, an id of 0 counts as unset on insert and SQLite assigns the next one.
     */
    @PrimaryKey(autoGenerate = true)
    public int malappId;

    @NonNull
    public String packageName;

    public String severity;

    public String appName;

    public String classification;

    public long foundTime;
    /**
     * The field initializer gives the no-arg constructor the same default of 1.
     */
    public int status=1; //1:未修復; 0:已修復
    /**
     * Unlike `foundTime`, this time is kept as a string.
     */
    public String fixedTime;

    public MalApp(@NonNull String packageName, String appName, String severity, String classification, long foundTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.severity = severity;
        this.classification = classification;
        this.foundTime = foundTime;
        status = 1;
    }

    public MalApp() {
    }

    public String getAppName() {
        return appName;
    }

    public String getClassification() {
        return classification;
    }

    public String getFixedTime() {
        return fixedTime;
    }

    public long getFoundTime() {
        return foundTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSeverity() {
        return severity;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
    }

    public void setFoundTime(long foundTime) {
        this.foundTime = foundTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    /**
     * `malappId`, `status` and the other fields are ignored here, so a row re-read after an update
     * still equals the object it came from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MalApp that = (MalApp) o;
        // `packageName` is assumed non-null; a null one here throws NullPointerException.
        return foundTime ==that.foundTime &&
                packageName.equals(that.packageName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that `equals` compares, so equal objects hash alike.
        return Objects.hash(packageName,foundTime);
    }
}
