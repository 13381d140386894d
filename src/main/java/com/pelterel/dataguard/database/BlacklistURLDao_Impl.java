/*
 * Implements the blacklist_table data-access interface on a RoomDatabase. Writes go through three
 * statement adapters built once in the constructor, each call wrapped in a transaction. Reads
 * acquire a pooled RoomSQLiteQuery, walk the cursor and map each row through one shared converter.
 * The LiveData reads wrap the same query in ComputableLiveData, which reruns it on the database's
 * query executor whenever the invalidation tracker reports a change to blacklist_table. An insert,
 * update or delete made here therefore pushes a fresh list to active observers.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlacklistURLDao_Impl implements BlacklistURLDao {
  // Shared by every adapter and query; all transactions and cursors run against it.
  private final RoomDatabase __db;

  // Built once and reused for every insert; the adapter compiles and caches its statement.
  private final EntityInsertionAdapter __insertionAdapterOfBlacklistURL;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBlacklistURL;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBlacklistURL;

  public BlacklistURLDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBlacklistURL = new EntityInsertionAdapter<BlacklistURL>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. For example,
        // new BlacklistURL("a") has id 0 and gets a fresh id, while an entity carrying an id
        // already in the table hits OR ABORT and fails with a constraint error.
        return "INSERT OR ABORT INTO `blacklist_table`(`blacklistId`,`blockURL`,`bacupStrField`,`bacupField1`,`bacupField2`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlacklistURL value) {
        stmt.bindLong(1, value.blacklistId);
        if (value.getBlockURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockURL());
        }
        if (value.bacupStrField == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bacupStrField);
        }
        stmt.bindLong(4, value.bacupField1);
        stmt.bindLong(5, value.bacupField2);
      }
    };
    this.__deletionAdapterOfBlacklistURL = new EntityDeletionOrUpdateAdapter<BlacklistURL>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed entity are ignored;
        // an id not in the table deletes nothing and raises no error.
        return "DELETE FROM `blacklist_table` WHERE `blacklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlacklistURL value) {
        stmt.bindLong(1, value.blacklistId);
      }
    };
    this.__updateAdapterOfBlacklistURL = new EntityDeletionOrUpdateAdapter<BlacklistURL>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches. The sixth parameter is the WHERE key,
        // so an entity with id 0 or an unknown id updates no row.
        return "UPDATE OR ABORT `blacklist_table` SET `blacklistId` = ?,`blockURL` = ?,`bacupStrField` = ?,`bacupField1` = ?,`bacupField2` = ? WHERE `blacklistId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlacklistURL value) {
        stmt.bindLong(1, value.blacklistId);
        if (value.getBlockURL() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBlockURL());
        }
        if (value.bacupStrField == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bacupStrField);
        }
        stmt.bindLong(4, value.bacupField1);
        stmt.bindLong(5, value.bacupField2);
        // Binds the id a second time, this time for the WHERE clause.
        stmt.bindLong(6, value.blacklistId);
      }
    };
  }

  // Maps the current cursor row onto a new BlacklistURL. getColumnIndex returns -1 for a column
  // the result lacks, and that field then keeps its Java default (0 or null); with SELECT * all
  // five columns are present.
  private BlacklistURL __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(Cursor cursor) {
    final int _cursorIndexOfBlacklistId = cursor.getColumnIndex("blacklistId");
    final int _cursorIndexOfBlockURL = cursor.getColumnIndex("blockURL");
    final int _cursorIndexOfBacupStrField = cursor.getColumnIndex("bacupStrField");
    final int _cursorIndexOfBacupField1 = cursor.getColumnIndex("bacupField1");
    final int _cursorIndexOfBacupField2 = cursor.getColumnIndex("bacupField2");
    final BlacklistURL _entity = new BlacklistURL();
    if (_cursorIndexOfBlacklistId != -1) {
      _entity.blacklistId = cursor.getInt(_cursorIndexOfBlacklistId);
    }
    if (_cursorIndexOfBlockURL != -1) {
      _entity.setBlockURL(cursor.getString(_cursorIndexOfBlockURL));
    }
    if (_cursorIndexOfBacupStrField != -1) {
      _entity.bacupStrField = cursor.getString(_cursorIndexOfBacupStrField);
    }
    if (_cursorIndexOfBacupField1 != -1) {
      _entity.bacupField1 = cursor.getLong(_cursorIndexOfBacupField1);
    }
    if (_cursorIndexOfBacupField2 != -1) {
      _entity.bacupField2 = cursor.getInt(_cursorIndexOfBacupField2);
    }
    return _entity;
  }

  @Override
  public void delete(BlacklistURL blacklistURL) {
    // Marking success before endTransaction commits the delete; if handle throws, the mark is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfBlacklistURL.handle(blacklistURL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BlacklistURL> getAllBlacklistURL() {
    final String _sql = "SELECT * FROM blacklist_table";
    // Zero bind arguments. The statement comes from a shared pool and must be released, which the
    // finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sizes the list to the row count, so an empty table yields an empty list, never null.
      final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlacklistURL _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<BlacklistURL>> getAllBlacklistURLLive() {
    final String _sql = "SELECT * FROM blacklist_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the one-shot read, the statement is kept for the LiveData's lifetime because compute
    // reuses it on each rerun; it is released only in finalize.
    return new ComputableLiveData<List<BlacklistURL>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<BlacklistURL> compute() {
        // The observer is created on the first compute and registered weakly, so the tracker does
        // not keep this LiveData alive; later runs reuse it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("blacklist_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to blacklist_table marks the data stale and schedules compute again on
              // the query executor.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlacklistURL _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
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
  public List<BlacklistURL> getBlackList() {
    // Same read as getAllBlacklistURL, restricted to rows with bacupField2 = 1.
    final String _sql = "SELECT * FROM blacklist_table WHERE bacupField2 = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlacklistURL _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<BlacklistURL>> getBlackListLive() {
    final String _sql = "SELECT * FROM blacklist_table WHERE bacupField2 = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refreshes on any change to blacklist_table, including changes to whitelisted rows, because
    // the tracker watches whole tables.
    return new ComputableLiveData<List<BlacklistURL>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<BlacklistURL> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("blacklist_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlacklistURL _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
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
  public List<BlacklistURL> getWhiteList() {
    // Complement of getBlackList: rows whose bacupField2 is anything but 1.
    final String _sql = "SELECT * FROM blacklist_table WHERE bacupField2 != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlacklistURL _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<BlacklistURL>> getWhiteListLive() {
    final String _sql = "SELECT * FROM blacklist_table WHERE bacupField2 != 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BlacklistURL>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<BlacklistURL> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("blacklist_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<BlacklistURL> _result = new ArrayList<BlacklistURL>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlacklistURL _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseBlacklistURL(_cursor);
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
  public void insert(BlacklistURL... blacklistURL) {
    __db.beginTransaction();
    try {
      // All entities in the array are inserted inside one transaction, so a constraint failure
      // rolls back rows inserted earlier in the same call.
      __insertionAdapterOfBlacklistURL.insert(blacklistURL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(BlacklistURL blacklistURL) {
    __db.beginTransaction();
    try {
      // Uses the update adapter keyed on blacklistId, with the same commit-or-rollback pattern as
      // delete.
      __updateAdapterOfBlacklistURL.handle(blacklistURL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
