/*
 * Room DAO for phishing block records. Lists come back newest first by blockTime, and the counts
 * use COUNT(blockURL), which skips rows with a NULL URL.
 */
package com.pelterel.dataguard.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PhishingBlockRecordDao {

    @Insert
    void insert(PhishingBlockRecord... phishingBlockRecord);

    /**
     * Room matches the row by its primary key, blacklistId, so the record must carry the id of a
     * stored row.
     */
    @Update
    void update(PhishingBlockRecord PhishingBlockRecordDao);

    @Delete
    void delete(PhishingBlockRecord PhishingBlockRecordDao);

    @Query("SELECT * FROM phishing_block_table ORDER BY blockTime DESC")
    List<PhishingBlockRecord> getAllPhishingBlockRecord();

    /**
     * Room reruns this query and emits a new list whenever phishing_block_table changes.
     */
    @Query("SELECT * FROM phishing_block_table ORDER BY blockTime DESC")
    LiveData<List<PhishingBlockRecord>> getAllPhishingBlockRecordLive();

    @Query("SELECT COUNT(blockURL) FROM phishing_block_table")
    int getAllCount();

    /**
     * BETWEEN includes both ends; a null bound yields a count of 0.
     */
    @Query("SELECT COUNT(blockURL) FROM phishing_block_table WHERE blockTime BETWEEN :startDate AND :endDate")
    int getCountByTime(Long startDate, Long endDate);
}
