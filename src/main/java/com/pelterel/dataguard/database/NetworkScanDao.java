/*
 * Declares the queries on network_table. The annotations hold the SQL, and each return type
 * decides whether a result is read once as a list, read as a count, or observed as LiveData.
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
public interface NetworkScanDao {

    @Insert
    void insert(NetworkScan... networkScan);

    @Update
    void update(NetworkScan networkScan);

    @Delete
    void delete(NetworkScan networkScan);

    @Query("DELETE FROM network_table")
    void deleteAll();

    /**
     * Returns the number of rows updated. Because scanedTime is the primary key, this is 0 or 1.
     */
    @Query("UPDATE network_table SET fixedTime = :fixed WHERE scanedTime = :scanid")
    int updateNetworkScan(long scanid, String fixed);

    @Query("SELECT * FROM network_table ORDER BY scanedTime DESC")
    List<NetworkScan> getAllNetworkScan();

    @Query("SELECT COUNT(networkName) FROM network_table")
    int getAllCount();

    /**
     * COUNT(networkName) skips rows whose networkName is NULL, so unsafe scans with no network
     * name are not counted.
     */
    @Query("SELECT COUNT(networkName) FROM network_table WHERE isSafe = 0")
    int getAllAttackCount();

    /**
     * Both bounds are inclusive on scanedTime. A null bound matches no row and gives 0.
     */
    @Query("SELECT COUNT(networkName) FROM network_table WHERE isSafe = 0 AND scanedTime BETWEEN :startDate AND :endDate")
    int getAttackCountByTime(Long startDate, Long endDate);

    @Query("SELECT COUNT(networkName) FROM network_table WHERE scanedTime BETWEEN :startDate AND :endDate")
    int getCountByTime(Long startDate, Long endDate);

    @Query("SELECT * FROM network_table ORDER BY scanedTime DESC")
    LiveData<List<NetworkScan>> getAllNetworkScanLive();

    /**
     * Returns a list with at most one row, the newest unsafe scan, or an empty list when every
     * scan is safe.
     */
    @Query("SELECT * FROM network_table WHERE isSafe = 0 ORDER BY scanedTime DESC LIMIt 1")
    List<NetworkScan> getLastAttackNetworkScan();
}
