/*
 * Implements MalAppDao on a RoomDatabase, mapping MalApp objects to rows of malapp_table. The
 * constructor builds the entity adapters and shared statements once, and every method reuses them.
 * Each read acquires a pooled RoomSQLiteQuery, runs it, turns rows into MalApp objects through the
 * single cursor converter, and releases the cursor and query in finally. Each write runs between
 * beginTransaction and endTransaction, so a throwing statement is rolled back instead of
 * committed. Rows are split by status: the getAllMalApp pair reads status 1 rows and the Resolved
 * pair reads status 0 rows. updateMalApp is the call that rewrites status and fixedTime by package
 * name.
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

public final class MalAppDao_Impl implements MalAppDao {
  /**
   * Every statement, transaction and invalidation observer in this class goes through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole MalApp row. The SQL in the constructor shows how a zero id is handled.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMalApp;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMalApp;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMalApp;

  /**
   * Shared by every call to updateMalApp. Each use must pair acquire with release, as updateMalApp
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMalApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MalAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMalApp = new EntityInsertionAdapter<MalApp>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a malappId of 0 into NULL. For an integer primary key, that lets
        // SQLite pick the key. A non-zero id such as 7 is inserted as 7, and ABORT makes the
        // insert throw if a row with 7 already exists.
        return "INSERT OR ABORT INTO `malapp_table`(`malappId`,`packageName`,`appName`,`severity`,`status`,`classification`,`foundTime`,`fixedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MalApp value) {
        stmt.bindLong(1, value.malappId);
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeverity());
        }
        stmt.bindLong(5, value.status);
        if (value.getClassification() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClassification());
        }
        stmt.bindLong(7, value.getFoundTime());
        if (value.getFixedTime() == null) {
          stmt.bindNull(8);
        } else {
          // fixedTime is stored as text, unlike foundTime. The repository writes it as the decimal
          // string of a millisecond timestamp.
          stmt.bindString(8, value.getFixedTime());
        }
      }
    };
    this.__deletionAdapterOfMalApp = new EntityDeletionOrUpdateAdapter<MalApp>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed MalApp play no part.
        // A missing row changes nothing and raises no error.
        return "DELETE FROM `malapp_table` WHERE `malappId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MalApp value) {
        stmt.bindLong(1, value.malappId);
      }
    };
    this.__updateAdapterOfMalApp = new EntityDeletionOrUpdateAdapter<MalApp>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: once as the new value (parameter 1) and once in WHERE (parameter
        // 9). The key therefore stays the same, and every other column is overwritten from the
        // object.
        return "UPDATE OR ABORT `malapp_table` SET `malappId` = ?,`packageName` = ?,`appName` = ?,`severity` = ?,`status` = ?,`classification` = ?,`foundTime` = ?,`fixedTime` = ? WHERE `malappId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MalApp value) {
        stmt.bindLong(1, value.malappId);
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAppName());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeverity());
        }
        stmt.bindLong(5, value.status);
        if (value.getClassification() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClassification());
        }
        stmt.bindLong(7, value.getFoundTime());
        if (value.getFixedTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFixedTime());
        }
        stmt.bindLong(9, value.malappId);
      }
    };
    this.__preparedStmtOfUpdateMalApp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the update adapter, this matches on packageName. It changes only status and
        // fixedTime, in every row that has that name.
        final String _query = "UPDATE malapp_table SET status = ?, fixedTime = ? WHERE packageName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM malapp_table";
        return _query;
      }
    };
  }

  /**
   * Builds a MalApp from the row the cursor currently points at, finding each column by name. A
   * column missing from the result (index -1) is skipped and keeps the default from new MalApp().
   * Callers must move the cursor onto a row before calling this.
   */
  private MalApp __entityCursorConverter_comPelterelDataguardDatabaseMalApp(Cursor cursor) {
    final int _cursorIndexOfMalappId = cursor.getColumnIndex("malappId");
    final int _cursorIndexOfPackageName = cursor.getColumnIndex("packageName");
    final int _cursorIndexOfAppName = cursor.getColumnIndex("appName");
    final int _cursorIndexOfSeverity = cursor.getColumnIndex("severity");
    final int _cursorIndexOfStatus = cursor.getColumnIndex("status");
    final int _cursorIndexOfClassification = cursor.getColumnIndex("classification");
    final int _cursorIndexOfFoundTime = cursor.getColumnIndex("foundTime");
    final int _cursorIndexOfFixedTime = cursor.getColumnIndex("fixedTime");
    final MalApp _entity;
    _entity = new MalApp();
    if (_cursorIndexOfMalappId != -1) {
      final int _tmpMalappId;
      _tmpMalappId = cursor.getInt(_cursorIndexOfMalappId);
      _entity.malappId = _tmpMalappId;
    }
    if (_cursorIndexOfPackageName != -1) {
      final String _tmpPackageName;
      _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
      _entity.setPackageName(_tmpPackageName);
    }
    if (_cursorIndexOfAppName != -1) {
      final String _tmpAppName;
      _tmpAppName = cursor.getString(_cursorIndexOfAppName);
      _entity.setAppName(_tmpAppName);
    }
    if (_cursorIndexOfSeverity != -1) {
      final String _tmpSeverity;
      _tmpSeverity = cursor.getString(_cursorIndexOfSeverity);
      _entity.setSeverity(_tmpSeverity);
    }
    if (_cursorIndexOfStatus != -1) {
      final int _tmpStatus;
      _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
      _entity.status = _tmpStatus;
    }
    if (_cursorIndexOfClassification != -1) {
      final String _tmpClassification;
      _tmpClassification = cursor.getString(_cursorIndexOfClassification);
      _entity.setClassification(_tmpClassification);
    }
    if (_cursorIndexOfFoundTime != -1) {
      final long _tmpFoundTime;
      _tmpFoundTime = cursor.getLong(_cursorIndexOfFoundTime);
      _entity.setFoundTime(_tmpFoundTime);
    }
    if (_cursorIndexOfFixedTime != -1) {
      final String _tmpFixedTime;
      _tmpFixedTime = cursor.getString(_cursorIndexOfFixedTime);
      _entity.setFixedTime(_tmpFixedTime);
    }
    return _entity;
  }

  @Override
  public void delete(MalApp malApp) {
    // handle runs the DELETE. The transaction commits only if setTransactionSuccessful is reached,
    // so an exception from handle rolls it back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfMalApp.handle(malApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after the
    // transaction ends. It therefore goes back to the shared statement even when the delete
    // throws.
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
  public int getAllCount() {
    // COUNT(status) counts rows whose status is not NULL, whatever its value, so status 1 and
    // status 0 rows are counted together.
    final String _sql = "SELECT COUNT(status) FROM malapp_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate with no GROUP BY returns one row, so the fallback to 0 only covers an empty
      // cursor.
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
  public List<MalApp> getAllMalApp() {
    final String _sql = "SELECT * FROM malapp_table WHERE status = 1 ORDER BY foundTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount sizes the list in advance. Rows come newest foundTime first, and each one is
      // mapped by the shared converter.
      final List<MalApp> _result = new ArrayList<MalApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MalApp _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MalApp>> getAllMalAppLive() {
    final String _sql = "SELECT * FROM malapp_table WHERE status = 1 ORDER BY foundTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the caller's thread. The returned
    // LiveData has no value until the first compute finishes.
    return new ComputableLiveData<List<MalApp>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<MalApp> compute() {
        // The observer is created and registered on the first compute only. Its invalidate call
        // makes ComputableLiveData run compute again after any write to malapp_table, which is how
        // insert and updateMalApp reach the UI.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("malapp_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so it stays registered only while this object
          // keeps it in the _observer field.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same acquired query is reused on every recompute, which is why compute closes the
        // cursor but does not release the statement.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<MalApp> _result = new ArrayList<MalApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MalApp _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query lives as long as this ComputableLiveData and goes back to the pool only
      // when the object is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<MalApp> getAllResolvedApp() {
    final String _sql = "SELECT * FROM malapp_table WHERE status = 0 ORDER BY foundTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<MalApp> _result = new ArrayList<MalApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MalApp _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MalApp>> getAllResolvedAppLive() {
    final String _sql = "SELECT * FROM malapp_table WHERE status = 0 ORDER BY foundTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Works like getAllMalAppLive but reads status 0 rows. Both observe the whole table, so any
    // write to malapp_table recomputes both lists.
    return new ComputableLiveData<List<MalApp>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<MalApp> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("malapp_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<MalApp> _result = new ArrayList<MalApp>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MalApp _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public MalApp getByPKG(String pkg) {
    // There is no ORDER BY, so if several rows share the package name, the row returned is
    // whichever SQLite yields first. No match returns null.
    final String _sql = "SELECT * FROM malapp_table WHERE packageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pkg binds NULL, and packageName = NULL is never true in SQL, so getByPKG(null) finds
    // no row.
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final MalApp _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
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
  public int getCountByTime(Long startDate, Long endDate) {
    // BETWEEN includes both ends: start 1000 and end 2000 count rows found at 1000 and at 2000.
    // Rows of any status are counted. A null bound makes the comparison NULL or false for every
    // row, so the count is 0.
    final String _sql = "SELECT COUNT(status) FROM malapp_table WHERE foundTime BETWEEN ? AND ?";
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
  public List<MalApp> getResolvedAppByTime(Long startDate, Long endDate) {
    // Returns only status 0 rows, filtered by foundTime rather than fixedTime, within the
    // inclusive range.
    final String _sql = "SELECT * FROM malapp_table WHERE status = 0 AND foundTime BETWEEN ? AND ? ORDER BY foundTime DESC";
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
      final List<MalApp> _result = new ArrayList<MalApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MalApp _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseMalApp(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(MalApp... malApp) {
    // All varargs rows are inserted in one transaction. If any row aborts on a key conflict, the
    // exception skips setTransactionSuccessful and none of the rows is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMalApp.insert(malApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int queryAppStatus(int status, String packageName) {
    // Counts rows that have both this package name and this status. The repository treats a count
    // above 0 for status 1 as "already recorded".
    final String _sql = "SELECT COUNT(status) FROM malapp_table WHERE packageName = ? AND status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, status);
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
  public void update(MalApp malApp) {
    // The number of changed rows from handle is not returned. An id with no matching row changes
    // nothing.
    __db.beginTransaction();
    try {
      __updateAdapterOfMalApp.handle(malApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMalApp(int status, String packageName, String fixedTime) {
    // Arguments are bound in SQL order (status, fixedTime, packageName), which differs from this
    // method's parameter order. The result is the number of rows changed, for example 2 when two
    // rows share the package name.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMalApp.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (fixedTime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fixedTime);
      }
      _argIndex = 3;
      if (packageName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageName);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMalApp.release(_stmt);
    }
  }
}
