/*
 * Implements Room data access for a table of scan counts keyed by `scanedTime`. The constructor
 * builds three statement adapters over the shared database: insert-or-replace, delete by
 * `scanedTime` and update by `scanedTime`. Each write method wraps its adapter in a transaction.
 * Each read acquires a pooled query, maps rows through the cursor converter, and closes the cursor
 * and releases the statement in `finally`. The live variant registers an invalidation observer on
 * its first compute, so later changes to the table re-run the query.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ScanUrlNumberRecordDao_Impl implements ScanUrlNumberRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScanUrlNumberRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScanUrlNumberRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfScanUrlNumberRecord;

  public ScanUrlNumberRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanUrlNumberRecord = new EntityInsertionAdapter<ScanUrlNumberRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting row be replaced instead of failing the insert; the bind
        // order in `bind` must follow this column list.
        return "INSERT OR REPLACE INTO `scan_url_number_table`(`scanedTime`,`scanNumber`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanUrlNumberRecord value) {
        stmt.bindLong(1, value.getScanedTime());
        stmt.bindLong(2, value.getScanNumber());
      }
    };
    this.__deletionAdapterOfScanUrlNumberRecord = new EntityDeletionOrUpdateAdapter<ScanUrlNumberRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `scan_url_number_table` WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanUrlNumberRecord value) {
        stmt.bindLong(1, value.getScanedTime());
      }
    };
    this.__updateAdapterOfScanUrlNumberRecord = new EntityDeletionOrUpdateAdapter<ScanUrlNumberRecord>(__db) {
      @Override
      public String createQuery() {
        // `scanedTime` is bound twice, once as the new value and once in the WHERE clause, so an
        // update never moves a row to another key; OR ABORT makes a constraint conflict abort the
        // statement.
        return "UPDATE OR ABORT `scan_url_number_table` SET `scanedTime` = ?,`scanNumber` = ? WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanUrlNumberRecord value) {
        stmt.bindLong(1, value.getScanedTime());
        stmt.bindLong(2, value.getScanNumber());
        stmt.bindLong(3, value.getScanedTime());
      }
    };
  }

  /**
   * Looks columns up by name, and a column missing from the cursor (index -1) yields 0 instead of
   * an error; a query selecting only `scanNumber` would give records with `scanedTime` 0.
   */
  private ScanUrlNumberRecord __entityCursorConverter_comPelterelDataguardDatabaseScanUrlNumberRecord(
      Cursor cursor) {
    final int _cursorIndexOfScanedTime = cursor.getColumnIndex("scanedTime");
    final int _cursorIndexOfScanNumber = cursor.getColumnIndex("scanNumber");
    final long _tmpScanedTime;
    if (_cursorIndexOfScanedTime == -1) {
      _tmpScanedTime = 0L;
    } else {
      _tmpScanedTime = cursor.getLong(_cursorIndexOfScanedTime);
    }
    final long _tmpScanNumber;
    if (_cursorIndexOfScanNumber == -1) {
      _tmpScanNumber = 0L;
    } else {
      _tmpScanNumber = cursor.getLong(_cursorIndexOfScanNumber);
    }
    final ScanUrlNumberRecord _result = new ScanUrlNumberRecord(_tmpScanedTime,_tmpScanNumber);
    return _result;
  }

  @Override
  public void insert(ScanUrlNumberRecord... items) {
    // All items of one varargs call commit together; if any insert throws,
    // `setTransactionSuccessful` is skipped and `endTransaction` rolls every item back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanUrlNumberRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ScanUrlNumberRecord entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfScanUrlNumberRecord.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ScanUrlNumberRecord entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfScanUrlNumberRecord.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScanUrlNumberRecord> getAllScanUrlNumberRecord() {
    final String _sql = "SELECT * FROM scan_url_number_table ORDER BY scanedTime DESC";
    // The pooled statement takes no bind arguments and must be released after the cursor closes,
    // which the `finally` block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // `getCount` only presizes the list; rows arrive newest first because of ORDER BY DESC.
      final List<ScanUrlNumberRecord> _result = new ArrayList<ScanUrlNumberRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanUrlNumberRecord _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseScanUrlNumberRecord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ScanUrlNumberRecord>> getAllScanUrlNumberRecordLive() {
    final String _sql = "SELECT * FROM scan_url_number_table ORDER BY scanedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ScanUrlNumberRecord>>(__db.getQueryExecutor()) {
      // Created lazily in the first `compute`, so only one observer is registered per LiveData.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ScanUrlNumberRecord> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("scan_url_number_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The weak registration keeps the tracker from holding this LiveData alive;
          // `onInvalidated` calls `invalidate`, which schedules `compute` again on the query
          // executor.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<ScanUrlNumberRecord> _result = new ArrayList<ScanUrlNumberRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScanUrlNumberRecord _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseScanUrlNumberRecord(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on every recompute; it
          // is released in `finalize`.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ScanUrlNumberRecord getItemId(Long id) {
    final String _sql = "SELECT * FROM scan_url_number_table WHERE scanedTime =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `= NULL` matches no row, so the method then returns null.
    if (id != null) {
      _statement.bindLong(_argIndex, id);
    } else {
      _statement.bindNull(_argIndex);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final ScanUrlNumberRecord _result;
      // LIMIT 1 with `moveToFirst` gives the single matching row, or null when none exists.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelterelDataguardDatabaseScanUrlNumberRecord(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByTime(Long start, Long end) {
    // BETWEEN includes both ends, so start 100 and end 200 counts rows at 100 and at 200; a null
    // bound matches nothing. SUM over no rows still yields one row holding NULL.
    final String _sql = "SELECT SUM(scanNumber) FROM scan_url_number_table WHERE scanedTime BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (start == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, start);
    }
    _argIndex = 2;
    if (end == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, end);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // `getInt` narrows the SQL sum to an int.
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
  public int getAllCount() {
    // Same sum as `getCountByTime`, over every row with no time filter.
    final String _sql = "SELECT SUM(scanNumber) FROM scan_url_number_table";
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
}
