/*
 * Room data-access interface for blacklist_table: whole-table, blacklist and whitelist reads, each
 * as a one-shot list or as LiveData that refreshes when the table changes, plus insert, delete and
 * update.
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
public interface BlacklistURLDao {

    /**
     * The blacklist is rows whose bacupField2 equals 1; the whitelist queries take every other
     * row, so the two never overlap.
     */
    @Query("SELECT * FROM blacklist_table WHERE bacupField2 = 1")
    List<BlacklistURL> getBlackList();
    @Query("SELECT * FROM blacklist_table WHERE bacupField2 = 1")
    LiveData<List<BlacklistURL>> getBlackListLive();

    @Query("SELECT * FROM blacklist_table WHERE bacupField2 != 1")
    List<BlacklistURL> getWhiteList();
    @Query("SELECT * FROM blacklist_table WHERE bacupField2 != 1")
    LiveData<List<BlacklistURL>> getWhiteListLive();

    @Query("SELECT * FROM blacklist_table")
    List<BlacklistURL> getAllBlacklistURL();

    @Query("SELECT * FROM blacklist_table")
    LiveData<List<BlacklistURL>> getAllBlacklistURLLive();

    @Insert
    void insert(BlacklistURL... blacklistURL);

    @Delete
    void delete(BlacklistURL blacklistURL);

    @Update
    void update(BlacklistURL blacklistURL);
}
