/*
 * Defines the Room entity for network_table, with one row per network scan keyed by its scan
 * timestamp. Two scans saved with the same timestamp collide on the primary key, and the default
 * insert then fails. Each field becomes a column of the same name.
 */
package com.pelterel.dataguard.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "network_table")
public class NetworkScan {

    /**
     * The scan timestamp is also the primary key. NetworkScanDao sorts by it, filters time ranges
     * on it and finds the row to update by it.
     */
    @NonNull
    @PrimaryKey
    public long scanedTime;

    public String networkName;
    public String bssid;
    public String proxy;
    public String severity;
    public String vpn;
    public String ssl;
    public String networkAttack;
    /**
     * Room stores this as an integer column. The DAO's isSafe = 0 queries pick out scans saved
     * with false.
     */
    public boolean isSafe;
    /**
     * The full constructor does not set this field, so it stays null until setFixedTime or
     * updateNetworkScan fills it. Like MalApp's fixedTime, it is text.
     */
    public String fixedTime;

    public NetworkScan(String networkName, String bssid, String proxy, String severity, String vpn, String ssl, String networkAttack, boolean isSafe, long scanedTime) {
        this.networkName = networkName;
        this.bssid = bssid;
        this.proxy = proxy;
        this.severity = severity;
        this.vpn = vpn;
        this.ssl = ssl;
        this.networkAttack = networkAttack;
        this.isSafe = isSafe;
        this.scanedTime = scanedTime;
    }

    public String getBssid() {
        return bssid;
    }

    public String getFixedTime() {
        return fixedTime;
    }

    public String getNetworkAttack() {
        return networkAttack;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getProxy() {
        return proxy;
    }

    public long getScanedTime() {
        return scanedTime;
    }

    public String getSeverity() {
        return severity;
    }

    public String getSsl() {
        return ssl;
    }

    public String getVpn() {
        return vpn;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setFixedTime(String fixedTime) {
        this.fixedTime = fixedTime;
    }

    public void setNetworkAttack(String networkAttack) {
        this.networkAttack = networkAttack;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setSafe(boolean safe) {
        isSafe = safe;
    }

    public void setScanedTime(long scanedTime) {
        this.scanedTime = scanedTime;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
    }

    public void setVpn(String vpn) {
        this.vpn = vpn;
    }

    /**
     * Leaves every field at its default, so scanedTime is 0 and the strings are null until they
     * are set.
     */
    public NetworkScan() {
    }
}
