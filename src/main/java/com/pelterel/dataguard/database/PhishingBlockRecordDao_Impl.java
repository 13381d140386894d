/*
 * Implements the phishing-block DAO over a Room database. The constructor builds three statement
 * adapters that bind a record's fields to prepared INSERT, DELETE and UPDATE statements keyed on
 * blacklistId, and each write method runs its adapter inside a transaction. Read methods take a
 * pooled RoomSQLiteQuery, run it, map each cursor row through the private converter, and close the
 * cursor and release the statement in finally. The live query registers an invalidation observer
 * on phishing_block_table during its first compute, so every later write to that table causes a
 * recompute.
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

@SuppressWarnings("unchecked")
public final class PhishingBlockRecordDao_Impl implements PhishingBlockRecordDao {
  /**
   * Shared database handle; all adapters and queries in this class run against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPhishingBlockRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPhishingBlockRecord;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPhishingBlockRecord;

  public PhishingBlockRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) passes a blacklistId of 0 to the column as NULL, while any other id is stored
    // as given; INSERT OR ABORT makes a conflicting row fail the statement instead of replacing
    // the existing row.
    this.__insertionAdapterOfPhishingBlockRecord = new EntityInsertionAdapter<PhishingBlockRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `phishing_block_table`(`blacklistId`,`blockURL`,`blockTime`,`type`,`backupField`,`extField`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhishingBlockRecord value) {
        // Placeholder indexes follow the column order in createQuery. Nullable strings are bound
        // with bindNull explicitly because bindString does not accept null.
        stmt.bindLong(1, value.blacklistId);
        if (value.getBlockURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockURL());
        }
        stmt.bindLong(3, value.getBlockTime());
        stmt.bindLong(4, value.getType());
        if (value.backupField == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.backupField);
        }
        if (value.extField == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.extField);
        }
      }
    };
    // The delete matches on blacklistId only, so the other fields of the passed record have no
    // effect on which row is removed.
    this.__deletionAdapterOfPhishingBlockRecord = new EntityDeletionOrUpdateAdapter<PhishingBlockRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `phishing_block_table` WHERE `blacklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhishingBlockRecord value) {
        stmt.bindLong(1, value.blacklistId);
      }
    };
    // All six columns of the row whose blacklistId matches are rewritten; index 7 binds the same
    // id again for the WHERE clause, so the key itself stays unchanged.
    this.__updateAdapterOfPhishingBlockRecord = new EntityDeletionOrUpdateAdapter<PhishingBlockRecord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `phishing_block_table` SET `blacklistId` = ?,`blockURL` = ?,`blockTime` = ?,`type` = ?,`backupField` = ?,`extField` = ? WHERE `blacklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhishingBlockRecord value) {
        stmt.bindLong(1, value.blacklistId);
        if (value.getBlockURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockURL());
        }
        stmt.bindLong(3, value.getBlockTime());
        stmt.bindLong(4, value.getType());
        if (value.backupField == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.backupField);
        }
        if (value.extField == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.extField);
        }
        stmt.bindLong(7, value.blacklistId);
      }
    };
  }

  // Builds a record from the current cursor row; columns missing from the result are skipped.
  private PhishingBlockRecord __entityCursorConverter_comPelterelDataguardDatabasePhishingBlockRecord(Cursor _cursor) {
    final int _cursorIndexOfBlacklistId = _cursor.getColumnIndex("blacklistId");
    final int _cursorIndexOfBlockURL = _cursor.getColumnIndex("blockURL");
    final int _cursorIndexOfBlockTime = _cursor.getColumnIndex("blockTime");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfBackupField = _cursor.getColumnIndex("backupField");
    final int _cursorIndexOfExtField = _cursor.getColumnIndex("extField");
    // blockURL and blockTime feed the constructor, so a column missing from the result falls back
    // to null or 0; the remaining fields are assigned after construction and keep the object's own
    // defaults when missing.
    final String _tmpBlockURL = _cursorIndexOfBlockURL == -1 ? null : _cursor.getString(_cursorIndexOfBlockURL);
    final long _tmpBlockTime = _cursorIndexOfBlockTime == -1 ? 0L : _cursor.getLong(_cursorIndexOfBlockTime);
    final PhishingBlockRecord _entity = new PhishingBlockRecord(_tmpBlockURL, _tmpBlockTime);
    if (_cursorIndexOfBlacklistId != -1) {
      _entity.blacklistId = _cursor.getInt(_cursorIndexOfBlacklistId);
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(_cursor.getInt(_cursorIndexOfType));
    }
    if (_cursorIndexOfBackupField != -1) {
      _entity.backupField = _cursor.getString(_cursorIndexOfBackupField);
    }
    if (_cursorIndexOfExtField != -1) {
      _entity.extField = _cursor.getString(_cursorIndexOfExtField);
    }
    return _entity;
  }

  @Override
  public void insert(PhishingBlockRecord... items) {
    // All items go in under one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful, and endTransaction then rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhishingBlockRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PhishingBlockRecord item) {
    __db.beginTransaction();
    try {
      // A record whose id matches no row deletes nothing, and the transaction still commits.
      __deletionAdapterOfPhishingBlockRecord.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(PhishingBlockRecord item) {
    __db.beginTransaction();
    try {
      // The update is keyed on blacklistId, so a record whose id is not in the table changes no
      // rows.
      __updateAdapterOfPhishingBlockRecord.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PhishingBlockRecord> getAllPhishingBlockRecord() {
    final String _sql = "SELECT * FROM phishing_block_table ORDER BY blockTime DESC";
    // Pooled statement with zero bind arguments; it has to be released in finally so that it
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized from the row count, and rows arrive newest blockTime first because of
      // the ORDER BY.
      final List<PhishingBlockRecord> _result = new ArrayList<PhishingBlockRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comPelterelDataguardDatabasePhishingBlockRecord(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PhishingBlockRecord>> getAllPhishingBlockRecordLive() {
    final String _sql = "SELECT * FROM phishing_block_table ORDER BY blockTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the thread that calls this method.
    return new ComputableLiveData<List<PhishingBlockRecord>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<PhishingBlockRecord> compute() {
        // The observer is created only on the first compute. It is registered as a weak observer,
        // so it stays alive only as long as this object holds it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("phishing_block_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() schedules a fresh compute, so active observers of the LiveData
              // receive a new list after any change to the table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<PhishingBlockRecord> _result = new ArrayList<PhishingBlockRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comPelterelDataguardDatabasePhishingBlockRecord(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released only here and not after each compute, because every recompute
        // reuses the same acquired statement.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public int getAllCount() {
    // COUNT(blockURL) skips rows whose blockURL is NULL, so it can be lower than the total number
    // of rows.
    final String _sql = "SELECT COUNT(blockURL) FROM phishing_block_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query returns exactly one row; the 0 branch only covers a cursor with no
      // rows.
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
    // BETWEEN includes both ends: with startDate 100 and endDate 200, rows with blockTime 100 and
    // 200 are both counted. A null bound makes the comparison NULL, so the result is 0.
    final String _sql = "SELECT COUNT(blockURL) FROM phishing_block_table WHERE blockTime BETWEEN ? AND ?";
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
}
