package com.prinevia.zdetection.db.model;

/**
 * A row of the provider's Wi-Fi table: a network the device connected to, and when.
 */
public class WifiConnection {

    // Internal ID of the database row
    public Long _id;

    public String bssid;

    // Connection time in milliseconds
    public long connectTime;
}
