/*
 * Room entity for phishing_block_table, one row per blocked URL with the time it was blocked. The
 * constructor sets only the URL and time, so type starts at 0 and backupField and extField at
 * null. A blacklistId of 0 lets Room assign the next id on insert.
 */
package com.pelterel.dataguard.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "phishing_block_table")
public class PhishingBlockRecord {

    @PrimaryKey(autoGenerate = true)
    public int blacklistId;

    public int type;

    public String blockURL;

    public long blockTime;

    public String backupField;

    public String extField;

    public PhishingBlockRecord(String blockURL, long blockTime) {
        this.blockURL = blockURL;
        this.blockTime = blockTime;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public void setBlockTime(long blockTime) {
        this.blockTime = blockTime;
    }

    public String getBlockURL() {
        return blockURL;
    }

    public void setBlockURL(String blockURL) {
        this.blockURL = blockURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
