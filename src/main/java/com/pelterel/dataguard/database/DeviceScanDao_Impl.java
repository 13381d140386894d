/*
 * Implements DeviceScanDao on top of a Room database for the `device_table` rows of severity, safe
 * flag and scan time. Writes go through Room adapters and shared statements inside a transaction,
 * so a failure rolls the whole call back. Reads acquire a RoomSQLiteQuery, run it, turn each row
 * into a DeviceScan through the cursor converter, then close the cursor and release the statement
 * in `finally`. `scanedTime` is the only column used to find rows for delete and update. The live
 * query returns LiveData that reruns on Room's query executor whenever `device_table` changes.
 */
package com.pelterel.dataguard.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DeviceScanDao_Impl implements DeviceScanDao {
  /**
   * Every method starts its transactions and queries on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDeviceScan;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeviceScan;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeviceScan;

  /**
   * One compiled DELETE statement shared by `deleteAll` calls; each use must pair `acquire` with
   * `release`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceScan = new EntityInsertionAdapter<DeviceScan>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw out of `insert`, before the transaction is
        // marked successful.
        return "INSERT OR ABORT INTO `device_table`(`severity`,`isSafe`,`scanedTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceScan value) {
        // A null severity is bound with bindNull, because the platform's bindString rejects null.
        if (value.getSeverity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeverity());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the cursor converter reads
        // any nonzero value back as true.
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getScanedTime());
      }
    };
    this.__deletionAdapterOfDeviceScan = new EntityDeletionOrUpdateAdapter<DeviceScan>(__db) {
      @Override
      public String createQuery() {
        // Matching is by timestamp alone, so every row that shares the entity's `scanedTime` is
        // deleted, not just one.
        return "DELETE FROM `device_table` WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceScan value) {
        stmt.bindLong(1, value.getScanedTime());
      }
    };
    this.__updateAdapterOfDeviceScan = new EntityDeletionOrUpdateAdapter<DeviceScan>(__db) {
      @Override
      public String createQuery() {
        // Parameter 4 is the lookup key, so the key column is rewritten to its own value, and
        // every row with that timestamp gets the same severity and flag.
        return "UPDATE OR ABORT `device_table` SET `severity` = ?,`isSafe` = ?,`scanedTime` = ? WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceScan value) {
        if (value.getSeverity() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSeverity());
        }
        final int _tmp;
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getScanedTime());
        stmt.bindLong(4, value.getScanedTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM device_table";
        return _query;
      }
    };
  }

  /**
   * Columns are looked up by name, so any column order works; a column missing from the result
   * (index -1) leaves that field at its DeviceScan default.
   */
  private DeviceScan __entityCursorConverter_comPelterelDataguardDatabaseDeviceScan(
      Cursor cursor) {
    final int _cursorIndexOfSeverity = cursor.getColumnIndex("severity");
    final int _cursorIndexOfIsSafe = cursor.getColumnIndex("isSafe");
    final int _cursorIndexOfScanedTime = cursor.getColumnIndex("scanedTime");
    final DeviceScan _entity = new DeviceScan();
    if (_cursorIndexOfSeverity != -1) {
      final String _tmpSeverity;
      _tmpSeverity = cursor.getString(_cursorIndexOfSeverity);
      _entity.setSeverity(_tmpSeverity);
    }
    if (_cursorIndexOfIsSafe != -1) {
      final boolean _tmpIsSafe;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsSafe);
      // For example, a stored 1 gives true and a stored 0 gives false.
      _tmpIsSafe = _tmp != 0;
      _entity.setSafe(_tmpIsSafe);
    }
    if (_cursorIndexOfScanedTime != -1) {
      final long _tmpScanedTime;
      _tmpScanedTime = cursor.getLong(_cursorIndexOfScanedTime);
      _entity.setScanedTime(_tmpScanedTime);
    }
    return _entity;
  }

  @Override
  public void insert(DeviceScan... device) {
    // All varargs rows share one transaction: in `insert(a, b)`, if `b` aborts, `a` is rolled back
    // too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceScan.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DeviceScan device) {
    __db.beginTransaction();
    try {
      // If no row has this timestamp, the delete changes nothing and throws nothing.
      __deletionAdapterOfDeviceScan.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DeviceScan device) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceScan.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released after `endTransaction` in
    // `finally`, so it goes back to the pool even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DeviceScan> getAllDeviceScan() {
    // Newest scan first.
    final String _sql = "SELECT * FROM device_table ORDER BY scanedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is presized to the cursor's row count.
      final List<DeviceScan> _result = new ArrayList<DeviceScan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceScan _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseDeviceScan(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllCount() {
    // COUNT(isSafe) counts only rows whose isSafe is not NULL.
    final String _sql = "SELECT COUNT(isSafe) FROM device_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query yields one row, but the fallback still gives 0 if the cursor is empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByTime(Long startDate, Long endDate) {
    // BETWEEN includes both ends: with start 100 and end 200, rows scanned at exactly 100 or 200
    // are counted.
    final String _sql = "SELECT COUNT(isSafe) FROM device_table WHERE scanedTime BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound is compared as NULL, so no row matches and the count is 0.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAttackCountByTime(Long startDate, Long endDate) {
    // Only rows stored with the safe flag false (0) are counted.
    final String _sql = "SELECT COUNT(isSafe) FROM device_table WHERE isSafe = 0 AND scanedTime BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, startDate);
    }
    _argIndex = 2;
    if (endDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, endDate);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllAttackCount() {
    final String _sql = "SELECT COUNT(isSafe) FROM device_table WHERE isSafe = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DeviceScan>> getAllDeviceScanLive() {
    final String _sql = "SELECT * FROM device_table ORDER BY scanedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData computes on the query executor, and recomputes each time `invalidate` is
    // called.
    return new ComputableLiveData<List<DeviceScan>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DeviceScan> compute() {
        if (_observer == null) {
          // The observer is created on the first compute, so the table is watched only once the
          // LiveData has been computed.
          _observer = new InvalidationTracker.Observer("device_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer lets this LiveData be collected without first unregistering from the
          // tracker.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same statement serves every recompute, so it is released only in `finalize`, not
        // here.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<DeviceScan> _result = new ArrayList<DeviceScan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceScan _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseDeviceScan(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
