/*
 * Implements NetworkScanDao on Room for the table network_table, mapping NetworkScan objects to
 * rows and back. Writes bind the entity's fields to prepared statements inside a transaction, and
 * delete and update match rows by scanedTime, so that column acts as the row key. Every read goes
 * through one cursor converter. The live list reruns its query whenever Room's invalidation
 * tracker reports a change to network_table.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NetworkScanDao_Impl implements NetworkScanDao {
  // Database that owns the connection and the transactions; every adapter and shared statement
  // below is tied to it.
  private final RoomDatabase __db;

  // INSERT OR ABORT means a constraint conflict throws, so insert() never marks its transaction
  // successful and the whole batch rolls back.
  private final EntityInsertionAdapter __insertionAdapterOfNetworkScan;

  // Deletes every row whose scanedTime equals the entity's scanedTime; no other field is compared.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNetworkScan;

  // The entity's own scanedTime is bound both in SET and in WHERE, so update() can never change a
  // row's scanedTime.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNetworkScan;

  // Shared statements are compiled once and reused; each use needs an acquire() paired with a
  // release() in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNetworkScan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NetworkScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetworkScan = new EntityInsertionAdapter<NetworkScan>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match bind indexes 1 to 10 below; reordering one without the
        // other writes values into the wrong columns.
        return "INSERT OR ABORT INTO `network_table`(`networkName`,`bssid`,`proxy`,`severity`,`vpn`,`ssl`,`networkAttack`,`isSafe`,`scanedTime`,`fixedTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkScan value) {
        if (value.getNetworkName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNetworkName());
        }
        if (value.getBssid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBssid());
        }
        if (value.getProxy() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProxy());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeverity());
        }
        if (value.getVpn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVpn());
        }
        if (value.getSsl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSsl());
        }
        if (value.getNetworkAttack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNetworkAttack());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; the converter reads any nonzero value back as true.
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // scanedTime is a primitive long, so unlike the string columns it is never bound as NULL.
        stmt.bindLong(9, value.getScanedTime());
        if (value.getFixedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFixedTime());
        }
      }
    };
    this.__deletionAdapterOfNetworkScan = new EntityDeletionOrUpdateAdapter<NetworkScan>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `network_table` WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkScan value) {
        stmt.bindLong(1, value.getScanedTime());
      }
    };
    this.__updateAdapterOfNetworkScan = new EntityDeletionOrUpdateAdapter<NetworkScan>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `network_table` SET `networkName` = ?,`bssid` = ?,`proxy` = ?,`severity` = ?,`vpn` = ?,`ssl` = ?,`networkAttack` = ?,`isSafe` = ?,`scanedTime` = ?,`fixedTime` = ? WHERE `scanedTime` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetworkScan value) {
        if (value.getNetworkName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNetworkName());
        }
        if (value.getBssid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBssid());
        }
        if (value.getProxy() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProxy());
        }
        if (value.getSeverity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeverity());
        }
        if (value.getVpn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVpn());
        }
        if (value.getSsl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSsl());
        }
        if (value.getNetworkAttack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNetworkAttack());
        }
        final int _tmp;
        _tmp = value.isSafe() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getScanedTime());
        if (value.getFixedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFixedTime());
        }
        // Parameter 11 fills the WHERE clause with the same value as parameter 9, which locates
        // the row.
        stmt.bindLong(11, value.getScanedTime());
      }
    };
    this.__preparedStmtOfUpdateNetworkScan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE network_table SET fixedTime = ? WHERE scanedTime = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM network_table";
        return _query;
      }
    };
  }

  // Looks up each column by name, so it works for any SELECT that returns a subset of columns: a
  // missing column gives index -1 and leaves that field at its default. The caller must already
  // have the cursor on a row.
  private NetworkScan __entityCursorConverter_comPelterelDataguardDatabaseNetworkScan(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfNetworkName = cursor.getColumnIndex("networkName");
    final int _cursorIndexOfBssid = cursor.getColumnIndex("bssid");
    final int _cursorIndexOfProxy = cursor.getColumnIndex("proxy");
    final int _cursorIndexOfSeverity = cursor.getColumnIndex("severity");
    final int _cursorIndexOfVpn = cursor.getColumnIndex("vpn");
    final int _cursorIndexOfSsl = cursor.getColumnIndex("ssl");
    final int _cursorIndexOfNetworkAttack = cursor.getColumnIndex("networkAttack");
    final int _cursorIndexOfSafe = cursor.getColumnIndex("isSafe");
    final int _cursorIndexOfScanedTime = cursor.getColumnIndex("scanedTime");
    final int _cursorIndexOfFixedTime = cursor.getColumnIndex("fixedTime");
    final NetworkScan _entity = new NetworkScan();
    if (_cursorIndexOfNetworkName != -1) {
      final String _tmpNetworkName;
      _tmpNetworkName = cursor.getString(_cursorIndexOfNetworkName);
      _entity.setNetworkName(_tmpNetworkName);
    }
    if (_cursorIndexOfBssid != -1) {
      final String _tmpBssid;
      _tmpBssid = cursor.getString(_cursorIndexOfBssid);
      _entity.setBssid(_tmpBssid);
    }
    if (_cursorIndexOfProxy != -1) {
      final String _tmpProxy;
      _tmpProxy = cursor.getString(_cursorIndexOfProxy);
      _entity.setProxy(_tmpProxy);
    }
    if (_cursorIndexOfSeverity != -1) {
      final String _tmpSeverity;
      _tmpSeverity = cursor.getString(_cursorIndexOfSeverity);
      _entity.setSeverity(_tmpSeverity);
    }
    if (_cursorIndexOfVpn != -1) {
      final String _tmpVpn;
      _tmpVpn = cursor.getString(_cursorIndexOfVpn);
      _entity.setVpn(_tmpVpn);
    }
    if (_cursorIndexOfSsl != -1) {
      final String _tmpSsl;
      _tmpSsl = cursor.getString(_cursorIndexOfSsl);
      _entity.setSsl(_tmpSsl);
    }
    if (_cursorIndexOfNetworkAttack != -1) {
      final String _tmpNetworkAttack;
      _tmpNetworkAttack = cursor.getString(_cursorIndexOfNetworkAttack);
      _entity.setNetworkAttack(_tmpNetworkAttack);
    }
    if (_cursorIndexOfSafe != -1) {
      final boolean _tmpIsSafe;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfSafe);
      _tmpIsSafe = _tmp != 0;
      _entity.setSafe(_tmpIsSafe);
    }
    if (_cursorIndexOfScanedTime != -1) {
      final long _tmpScanedTime;
      _tmpScanedTime = cursor.getLong(_cursorIndexOfScanedTime);
      _entity.setScanedTime(_tmpScanedTime);
    }
    if (_cursorIndexOfFixedTime != -1) {
      final String _tmpFixedTime;
      _tmpFixedTime = cursor.getString(_cursorIndexOfFixedTime);
      _entity.setFixedTime(_tmpFixedTime);
    }
    return _entity;
  }

  // All entities in the varargs array are written in one transaction, so if one insert aborts,
  // none of them is kept; an empty array commits nothing.
  @Override
  public void insert(NetworkScan... obj) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNetworkScan.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NetworkScan obj) {
    __db.beginTransaction();
    try {
      // handle() returns the number of deleted rows, which is discarded here; no matching row is
      // not an error.
      __deletionAdapterOfNetworkScan.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NetworkScan obj) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNetworkScan.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets fixedTime on every row with the given scanedTime and returns how many rows changed, or 0
  // when none match. A null fixtime is stored as NULL.
  @Override
  public int updateNetworkScan(long scanedTime, String fixtime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNetworkScan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fixtime == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fixtime);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, scanedTime);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement cannot be handed to
      // another caller while still bound.
      __preparedStmtOfUpdateNetworkScan.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Empties the table in one transaction; an empty table just affects 0 rows.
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
  public List<NetworkScan> getLastAttackNetworkScan() {
    // SQL keywords are case-insensitive, so "LIMIt" still caps the result: the list holds either
    // nothing or the single newest scan with isSafe = 0.
    final String _sql = "SELECT * FROM network_table WHERE isSafe = 0 ORDER BY scanedTime DESC LIMIt 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount() sizes the list up front, so it never needs to grow while it is filled.
      final List<NetworkScan> _result = new ArrayList<NetworkScan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkScan _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseNetworkScan(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NetworkScan> getAllNetworkScan() {
    // Newest first: the repository relies on element 0 being the latest scan.
    final String _sql = "SELECT * FROM network_table ORDER BY scanedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<NetworkScan> _result = new ArrayList<NetworkScan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetworkScan _item;
        _item = __entityCursorConverter_comPelterelDataguardDatabaseNetworkScan(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<NetworkScan>> getAllNetworkScanLive() {
    final String _sql = "SELECT * FROM network_table ORDER BY scanedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute() runs on Room's query executor, not on the calling thread. The statement is kept
    // for the LiveData's whole life and released only in finalize(), because every recompute
    // reuses it.
    return new ComputableLiveData<List<NetworkScan>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      public List<NetworkScan> compute() {
        if (_observer == null) {
          // The observer is registered lazily on the first compute. On any change to network_table
          // it calls invalidate(), which schedules compute() again and pushes the new list to
          // observers.
          _observer = new InvalidationTracker.Observer("network_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // A weak observer lets the tracker drop the observer once this LiveData is no longer
          // referenced.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NetworkScan> _result = new ArrayList<NetworkScan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NetworkScan _item;
            _item = __entityCursorConverter_comPelterelDataguardDatabaseNetworkScan(_cursor);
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
  public int getCountByTime(Long startDate, Long endDate) {
    // BETWEEN includes both ends: with startDate 100 and endDate 200, rows at 100 and 200 both
    // count. COUNT(networkName) skips rows whose networkName is NULL. A null bound argument makes
    // the comparison unknown, so the count is 0.
    final String _sql = "SELECT COUNT(networkName) FROM network_table WHERE scanedTime BETWEEN ? AND ?";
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
      // An aggregate COUNT query always returns exactly one row, so the 0 fallback covers only a
      // cursor with no rows.
      if (_cursor.moveToFirst()) {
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
    // Same inclusive range rule as getCountByTime, but limited to rows stored with isSafe = 0.
    final String _sql = "SELECT COUNT(networkName) FROM network_table WHERE isSafe = 0 AND scanedTime BETWEEN ? AND ?";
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
      if (_cursor.moveToFirst()) {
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
    // Rows with a NULL networkName are not counted, so this can be lower than the table's row
    // count.
    final String _sql = "SELECT COUNT(networkName) FROM network_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
    // Counts the unsafe scans over the whole table; NULL networkName rows are excluded as well.
    final String _sql = "SELECT COUNT(networkName) FROM network_table WHERE isSafe = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
