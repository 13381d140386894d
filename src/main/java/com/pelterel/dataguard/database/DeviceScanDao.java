/*
 * Declares the queries Room implements over device_table: insert, update and delete of DeviceScan
 * rows, counts of all scans and of unsafe scans, each optionally limited to a time window, and the
 * newest-first list, either plain or as LiveData.
 */
package com.pelterel.dataguard.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 设备扫描记录
 * */
@Dao
public interface DeviceScanDao {

    /**
     * 添加设备扫描记录
     * @param items - 扫描记录列表
     */
    @Insert
    void insert(DeviceScan... items);

    @Update
    void update(DeviceScan item);

    @Delete
    void delete(DeviceScan item);

    @Query("DELETE FROM device_table")
    void deleteAll();
    
    /**
     * isSafe is NOT NULL, so COUNT(isSafe) equals the row count.
     */
    @Query("SELECT COUNT(isSafe) FROM device_table")
    int getAllCount();
    
    @Query("SELECT COUNT(isSafe) FROM device_table WHERE isSafe = 0")
    int getAllAttackCount();
    
    /**
     * BETWEEN includes both ends: with startDate 100 and endDate 200, scans at 100 and at 200 both
     * count. A null bound matches no row, so the count is 0.
     */
    @Query("SELECT COUNT(isSafe) FROM device_table WHERE scanedTime BETWEEN :startDate AND :endDate")
    int getCountByTime(Long startDate, Long endDate);
    
    @Query("SELECT COUNT(isSafe) FROM device_table WHERE isSafe = 0 AND scanedTime BETWEEN :startDate AND :endDate")
    int getAttackCountByTime(Long startDate, Long endDate);
    
    /**
     * 取出所有扫描记录，最近扫描的在最上面。
     * LiveData能够监视数据库的变化
     *
     * @return - 所有的扫描记录列表
     */
    @Query("SELECT * FROM device_table ORDER BY scanedTime DESC")
    LiveData<List<DeviceScan>> getAllDeviceScanLive();
    
    /**
     * 返回全部数据，最近时间的在最前面
     */
    @Query("SELECT * FROM device_table ORDER BY scanedTime DESC")
    public List<DeviceScan> getAllDeviceScan();

    
}
