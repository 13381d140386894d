/*
 * Room entity for scan_url_number_table that records a number of scans against a time value.
 * scanedTime is the primary key, so the table holds at most one row for each distinct time.
 */
package com.pelterel.dataguard.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "scan_url_number_table")
public class ScanUrlNumberRecord {

    @PrimaryKey
    @NonNull
    public long scanedTime;
    /**
     * Scan count stored for that time; the DAO sums this column across rows.
     */
    public long scanNumber;



    public ScanUrlNumberRecord(long scanedTime, long scanNumber) {
        this.scanedTime = scanedTime;
        this.scanNumber = scanNumber;
    }

    public long getScanNumber() {
        return scanNumber;
    }

    public long getScanedTime() {
        return scanedTime;
    }

    public void setScanNumber(long scanNumber) {
        this.scanNumber = scanNumber;
    }

    public void setScanedTime(long scanedTime) {
        this.scanedTime = scanedTime;
    }
}
