/*
 * Room DAO for scan-count rows keyed by scanedTime. It covers single-row lookup, newest-first
 * listings (plain and live) and sums of scanNumber.
 */
package com.pelterel.dataguard.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ScanUrlNumberRecordDao {

    /**
     * Looks up by primary key; LIMIT 1 caps the result at a single row.
     */
    @Query("SELECT * FROM scan_url_number_table WHERE scanedTime =:id LIMIT 1")
    ScanUrlNumberRecord getItemId(Long id);
    @Delete
    void delete(ScanUrlNumberRecord mScanUrlNumberRecord);

    /**
     * With REPLACE, inserting a time that already exists overwrites that row: inserting count 3 at
     * time 100 and then count 5 at time 100 leaves one row with 5.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ScanUrlNumberRecord... mScanUrlNumberRecord);

    @Update
    void update(ScanUrlNumberRecord mScanUrlNumberRecord);

    @Query("SELECT * FROM scan_url_number_table ORDER BY scanedTime DESC")
    List<ScanUrlNumberRecord> getAllScanUrlNumberRecord();

    @Query("SELECT * FROM scan_url_number_table ORDER BY scanedTime DESC")
    LiveData<List<ScanUrlNumberRecord>> getAllScanUrlNumberRecordLive();

    /**
     * Sums scanNumber instead of counting rows: rows holding 3 and 5 give 8.
     */
    @Query("SELECT SUM(scanNumber) FROM scan_url_number_table")
    int getAllCount();

    /**
     * BETWEEN includes both bounds, so rows at exactly startDate or endDate are included in the
     * sum.
     */
    @Query("SELECT SUM(scanNumber) FROM scan_url_number_table WHERE scanedTime BETWEEN :startDate AND :endDate")
    int getCountByTime(Long startDate,Long endDate);
}
