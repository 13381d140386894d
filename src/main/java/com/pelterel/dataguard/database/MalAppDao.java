/*
 * Room DAO for `malapp_table`, whose queries split apps by the `status` column (1 unfixed, 0
 * fixed) and by `foundTime`. The list queries sort newest first, and each has a plain form and a
 * LiveData form that Room refreshes when the table changes. `updateMalApp` moves an app between
 * the two groups by package name.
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
public interface MalAppDao {
    @Query("SELECT * FROM malapp_table WHERE status = 1 ORDER BY foundTime DESC")
    LiveData<List<MalApp>> getAllMalAppLive(); //排除已修復的APP

    @Query("SELECT * FROM malapp_table WHERE status = 1 ORDER BY foundTime DESC")
    List<MalApp> getAllMalApp(); //排除已修復的APP

    @Query("SELECT * FROM malapp_table WHERE status = 0 ORDER BY foundTime DESC")
    List<MalApp> getAllResolvedApp(); //所有已修復的APP

    @Query("SELECT * FROM malapp_table WHERE status = 0 ORDER BY foundTime DESC")
    LiveData<List<MalApp>> getAllResolvedAppLive(); //所有已修復的APP

    /**
     * The window filters on `foundTime`, not on when the app was fixed, and BETWEEN includes both
     * ends.
     */
    @Query("SELECT * FROM malapp_table WHERE status = 0 AND foundTime BETWEEN :startDate AND :endDate ORDER BY foundTime DESC")
    List<MalApp> getResolvedAppByTime(Long startDate, Long endDate); //指時間內已修復的APP

    /**
     * Package names need not be unique, so when several rows match only one is returned; with no
     * match the result is null.
     */
    @Query("SELECT * FROM malapp_table WHERE packageName = :userId")
    MalApp getByPKG(String userId);

    @Query("SELECT COUNT(status) FROM malapp_table")
    int getAllCount();

    @Query("SELECT COUNT(status) FROM malapp_table WHERE foundTime BETWEEN :startDate AND :endDate")
    int getCountByTime(Long startDate, Long endDate);

    /**
     * Returns how many rows for the package have this status, so any value above 0 means the app
     * is in that state.
     */
    @Query("SELECT COUNT(status) FROM malapp_table WHERE packageName = :userId AND status = :status")
    int queryAppStatus(int status, String userId);

    /**
     * With no conflict strategy given, Room aborts on a constraint conflict.
     */
    @Insert
    void insert(MalApp... mal);

    @Update
    void update(MalApp malApp);

    @Delete
    void delete(MalApp malApp);

    @Query("DELETE FROM malapp_table")
    void deleteAll();

    /**
     * Changes every row with the package name and returns how many rows changed; 0 means the
     * package was not found.
     */
    @Query("UPDATE malapp_table SET status = :status, fixedTime = :fixed WHERE packageName = :userId")
    int updateMalApp(int status, String fixed, String userId);
}
