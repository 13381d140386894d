/*
 * Backs DBHelper with a Room schema of six SQLite tables. createOpenHelper wraps a schema delegate
 * that creates, drops and checks the tables, createInvalidationTracker names the tables watched
 * for changes, clearAllTables empties them, and six accessors each hand out one lazily built DAO
 * bound to this database. On a new database Room calls createAllTables and then onCreate. On each
 * open it compares the identity hash stored in room_master_table and then calls onOpen, which
 * records the database and starts change tracking before user callbacks run. After migrations,
 * validateMigration compares every live table with its expected shape and stops at the first
 * mismatch.
 */
package com.pelterel.dataguard.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBHelper_Impl extends DBHelper
{
    // Each DAO field starts null and is filled once by its accessor; volatile lets the unlocked
    // first check in the accessor see an instance that another thread published under the lock.
    private volatile MalAppDao _malAppDao;

    private volatile NetworkScanDao _networkScanDao;

    private volatile DeviceScanDao _deviceScanDao;

    private volatile BlacklistURLDao _blacklistURLDao;

    private volatile PhishingBlockRecordDao _phishingBlockRecordDao;

    private volatile ScanUrlNumberRecordDao _scanUrlNumberRecordDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
    {
        // The delegate carries schema version 3, so Room runs the configured migrations and then
        // validateMigration when the file on disk is older. The two trailing strings are the
        // identity hash and a second hash that Room also accepts when it checks room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db)
            {
                // IF NOT EXISTS leaves an existing table and its rows untouched. Each column's
                // type and nullability here must match the TableInfo built in validateMigration,
                // or validation fails after a migration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `malapp_table` (`malappId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `appName` TEXT, `severity` TEXT, `status` INTEGER NOT NULL, `classification` TEXT, `foundTime` INTEGER NOT NULL, `fixedTime` TEXT)");
                // network_table and device_table key rows on scanedTime rather than on an id, so
                // two scans stored with the same timestamp collide on the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `network_table` (`networkName` TEXT, `bssid` TEXT, `proxy` TEXT, `severity` TEXT, `vpn` TEXT, `ssl` TEXT, `networkAttack` TEXT, `isSafe` INTEGER NOT NULL, `scanedTime` INTEGER NOT NULL, `fixedTime` TEXT, PRIMARY KEY(`scanedTime`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_table` (`severity` TEXT, `isSafe` INTEGER NOT NULL, `scanedTime` INTEGER NOT NULL, PRIMARY KEY(`scanedTime`))");
                // AUTOINCREMENT keys never reuse an id, even after rows are deleted, because
                // SQLite keeps the highest id handed out in sqlite_sequence.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist_table` (`blacklistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blockURL` TEXT, `bacupStrField` TEXT, `bacupField1` INTEGER NOT NULL, `bacupField2` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `phishing_block_table` (`blacklistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blockURL` TEXT, `blockTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `backupField` TEXT, `extField` TEXT)");
                // scan_url_number_table keeps one scanNumber per scanedTime; a second row with the
                // same time collides on the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scan_url_number_table` (`scanedTime` INTEGER NOT NULL, `scanNumber` INTEGER NOT NULL, PRIMARY KEY(`scanedTime`))");
                // room_master_table holds the schema identity in the fixed row 42. INSERT OR
                // REPLACE overwrites any earlier value, so the stored hash equals the identity
                // hash given to RoomOpenHelper, which Room reads back on every open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d414d6333848e36fe3a90bc19c6c7984\")");
            }

            // Drops only the six entity tables and leaves room_master_table. When Room falls back
            // to a destructive rebuild, createAllTables runs next and rewrites the hash row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db)
            {
                _db.execSQL("DROP TABLE IF EXISTS `malapp_table`");
                _db.execSQL("DROP TABLE IF EXISTS `network_table`");
                _db.execSQL("DROP TABLE IF EXISTS `device_table`");
                _db.execSQL("DROP TABLE IF EXISTS `blacklist_table`");
                _db.execSQL("DROP TABLE IF EXISTS `phishing_block_table`");
                _db.execSQL("DROP TABLE IF EXISTS `scan_url_number_table`");
            }

            // Runs on a newly created database after createAllTables has made the tables.
            // Callbacks added on the builder are notified in the order they were registered;
            // mCallbacks may be null, hence the check.
            @Override
            public void onCreate(SupportSQLiteDatabase _db)
            {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db)
            {
                // mDatabase is set and the invalidation tracker initialised before any user
                // callback runs, so a callback that queries or writes finds a ready database whose
                // changes are tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Builds the expected TableInfo for each table in creation order and compares it with
            // the live table. The first table that differs throws IllegalStateException, which
            // aborts the open instead of letting DAOs run against a wrong schema.
            @Override
            public void validateMigration(SupportSQLiteDatabase _db)
            {
                final HashMap<String, TableInfo.Column> _columnsMalappTable = new HashMap<String, TableInfo.Column>(8);
                // In TableInfo.Column the boolean means NOT NULL, and the last number is the
                // column's position in the primary key, or 0 if the column is not part of it. For
                // example, malappId has 1 because it is the only key column.
                _columnsMalappTable.put("malappId", new TableInfo.Column("malappId", "INTEGER", true, 1));
                _columnsMalappTable.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0));
                _columnsMalappTable.put("appName", new TableInfo.Column("appName", "TEXT", false, 0));
                _columnsMalappTable.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
                _columnsMalappTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
                _columnsMalappTable.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
                _columnsMalappTable.put("foundTime", new TableInfo.Column("foundTime", "INTEGER", true, 0));
                _columnsMalappTable.put("fixedTime", new TableInfo.Column("fixedTime", "TEXT", false, 0));
                // No foreign keys or indices are expected, matching createAllTables, which
                // declares neither.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMalappTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMalappTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMalappTable = new TableInfo("malapp_table", _columnsMalappTable, _foreignKeysMalappTable, _indicesMalappTable);
                final TableInfo _existingMalappTable = TableInfo.read(_db, "malapp_table");
                // equals compares the table name, columns, foreign keys and indices. The message
                // prints both descriptions so the mismatched column can be found.
                if (! _infoMalappTable.equals(_existingMalappTable)) {
                    throw new IllegalStateException("Migration didn't properly handle malapp_table(com.pelterel.dataguard.database.MalApp).\n"
                            + " Expected:\n" + _infoMalappTable + "\n"
                            + " Found:\n" + _existingMalappTable);
                }
                final HashMap<String, TableInfo.Column> _columnsNetworkTable = new HashMap<String, TableInfo.Column>(10);
                _columnsNetworkTable.put("networkName", new TableInfo.Column("networkName", "TEXT", false, 0));
                _columnsNetworkTable.put("bssid", new TableInfo.Column("bssid", "TEXT", false, 0));
                _columnsNetworkTable.put("proxy", new TableInfo.Column("proxy", "TEXT", false, 0));
                _columnsNetworkTable.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
                _columnsNetworkTable.put("vpn", new TableInfo.Column("vpn", "TEXT", false, 0));
                _columnsNetworkTable.put("ssl", new TableInfo.Column("ssl", "TEXT", false, 0));
                _columnsNetworkTable.put("networkAttack", new TableInfo.Column("networkAttack", "TEXT", false, 0));
                _columnsNetworkTable.put("isSafe", new TableInfo.Column("isSafe", "INTEGER", true, 0));
                // scanedTime has key position 1, the only key column, matching PRIMARY
                // KEY(`scanedTime`) in createAllTables.
                _columnsNetworkTable.put("scanedTime", new TableInfo.Column("scanedTime", "INTEGER", true, 1));
                _columnsNetworkTable.put("fixedTime", new TableInfo.Column("fixedTime", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNetworkTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNetworkTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNetworkTable = new TableInfo("network_table", _columnsNetworkTable, _foreignKeysNetworkTable, _indicesNetworkTable);
                final TableInfo _existingNetworkTable = TableInfo.read(_db, "network_table");
                if (! _infoNetworkTable.equals(_existingNetworkTable)) {
                    throw new IllegalStateException("Migration didn't properly handle network_table(com.pelterel.dataguard.database.NetworkScan).\n"
                            + " Expected:\n" + _infoNetworkTable + "\n"
                            + " Found:\n" + _existingNetworkTable);
                }
                final HashMap<String, TableInfo.Column> _columnsDeviceTable = new HashMap<String, TableInfo.Column>(3);
                _columnsDeviceTable.put("severity", new TableInfo.Column("severity", "TEXT", false, 0));
                _columnsDeviceTable.put("isSafe", new TableInfo.Column("isSafe", "INTEGER", true, 0));
                _columnsDeviceTable.put("scanedTime", new TableInfo.Column("scanedTime", "INTEGER", true, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeviceTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeviceTable = new TableInfo("device_table", _columnsDeviceTable, _foreignKeysDeviceTable, _indicesDeviceTable);
                final TableInfo _existingDeviceTable = TableInfo.read(_db, "device_table");
                if (! _infoDeviceTable.equals(_existingDeviceTable)) {
                    throw new IllegalStateException("Migration didn't properly handle device_table(com.pelterel.dataguard.database.DeviceScan).\n"
                            + " Expected:\n" + _infoDeviceTable + "\n"
                            + " Found:\n" + _existingDeviceTable);
                }
                final HashMap<String, TableInfo.Column> _columnsBlacklistTable = new HashMap<String, TableInfo.Column>(5);
                _columnsBlacklistTable.put("blacklistId", new TableInfo.Column("blacklistId", "INTEGER", true, 1));
                _columnsBlacklistTable.put("blockURL", new TableInfo.Column("blockURL", "TEXT", false, 0));
                _columnsBlacklistTable.put("bacupStrField", new TableInfo.Column("bacupStrField", "TEXT", false, 0));
                // bacupField1 and bacupField2 are NOT NULL integers, so a migration that adds them
                // to a table with rows needs a DEFAULT for SQLite to accept the ALTER TABLE.
                _columnsBlacklistTable.put("bacupField1", new TableInfo.Column("bacupField1", "INTEGER", true, 0));
                _columnsBlacklistTable.put("bacupField2", new TableInfo.Column("bacupField2", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlacklistTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlacklistTable = new TableInfo("blacklist_table", _columnsBlacklistTable, _foreignKeysBlacklistTable, _indicesBlacklistTable);
                final TableInfo _existingBlacklistTable = TableInfo.read(_db, "blacklist_table");
                if (! _infoBlacklistTable.equals(_existingBlacklistTable)) {
                    throw new IllegalStateException("Migration didn't properly handle blacklist_table(com.pelterel.dataguard.database.BlacklistURL).\n"
                            + " Expected:\n" + _infoBlacklistTable + "\n"
                            + " Found:\n" + _existingBlacklistTable);
                }
                final HashMap<String, TableInfo.Column> _columnsPhishingBlockTable = new HashMap<String, TableInfo.Column>(6);
                // phishing_block_table uses the column name blacklistId for its own autoincrement
                // key; no foreign key ties it to blacklist_table.
                _columnsPhishingBlockTable.put("blacklistId", new TableInfo.Column("blacklistId", "INTEGER", true, 1));
                _columnsPhishingBlockTable.put("blockURL", new TableInfo.Column("blockURL", "TEXT", false, 0));
                _columnsPhishingBlockTable.put("blockTime", new TableInfo.Column("blockTime", "INTEGER", true, 0));
                _columnsPhishingBlockTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsPhishingBlockTable.put("backupField", new TableInfo.Column("backupField", "TEXT", false, 0));
                _columnsPhishingBlockTable.put("extField", new TableInfo.Column("extField", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhishingBlockTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhishingBlockTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPhishingBlockTable = new TableInfo("phishing_block_table", _columnsPhishingBlockTable, _foreignKeysPhishingBlockTable, _indicesPhishingBlockTable);
                final TableInfo _existingPhishingBlockTable = TableInfo.read(_db, "phishing_block_table");
                if (! _infoPhishingBlockTable.equals(_existingPhishingBlockTable)) {
                    throw new IllegalStateException("Migration didn't properly handle phishing_block_table(com.pelterel.dataguard.database.PhishingBlockRecord).\n"
                            + " Expected:\n" + _infoPhishingBlockTable + "\n"
                            + " Found:\n" + _existingPhishingBlockTable);
                }
                final HashMap<String, TableInfo.Column> _columnsScanUrlNumberTable = new HashMap<String, TableInfo.Column>(2);
                _columnsScanUrlNumberTable.put("scanedTime", new TableInfo.Column("scanedTime", "INTEGER", true, 1));
                _columnsScanUrlNumberTable.put("scanNumber", new TableInfo.Column("scanNumber", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScanUrlNumberTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScanUrlNumberTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScanUrlNumberTable = new TableInfo("scan_url_number_table", _columnsScanUrlNumberTable, _foreignKeysScanUrlNumberTable, _indicesScanUrlNumberTable);
                final TableInfo _existingScanUrlNumberTable = TableInfo.read(_db, "scan_url_number_table");
                if (! _infoScanUrlNumberTable.equals(_existingScanUrlNumberTable)) {
                    throw new IllegalStateException("Migration didn't properly handle scan_url_number_table(com.pelterel.dataguard.database.ScanUrlNumberRecord).\n"
                            + " Expected:\n" + _infoScanUrlNumberTable + "\n"
                            + " Found:\n" + _existingScanUrlNumberTable);
                }
            }
        }, "d414d6333848e36fe3a90bc19c6c7984", "1f458118a2d243bfe09b1430a70aecf8");
        // The name comes from the Room configuration; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration builds the helper. No database file is opened until
        // the first call to getWritableDatabase or getReadableDatabase.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // LiveData returned by DAO queries, such as the device scan list, re-runs only when one of
        // the tables named here changes, so all six are registered.
        return new InvalidationTracker(this, "malapp_table","network_table","device_table","blacklist_table","phishing_block_table","scan_url_number_table");
    }

    // Empties all six tables in one transaction, so either all rows go or none do. sqlite_sequence
    // is not reset, so AUTOINCREMENT ids carry on: if malappId last reached 57, the next insert
    // gets 58.
    @Override
    public void clearAllTables() {
        // Throws on the main thread, where the deletes and the vacuum would stall the UI, unless
        // the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction goes through RoomDatabase rather than straight to _db so that Room's
            // invalidation tracking notifies observers of these tables when it ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `malapp_table`");
            _db.execSQL("DELETE FROM `network_table`");
            _db.execSQL("DELETE FROM `device_table`");
            _db.execSQL("DELETE FROM `blacklist_table`");
            _db.execSQL("DELETE FROM `phishing_block_table`");
            _db.execSQL("DELETE FROM `scan_url_number_table`");
            // Reached only after all six DELETEs succeed; if any of them throws, this is skipped
            // and endTransaction rolls back every table.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is also closed when a DELETE fails.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when this call is nested in an outer
            // transaction the vacuum is skipped and the freed pages stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // The unlocked read serves the usual case. The second null check under the lock stops two
    // racing threads from both building a MalAppDao_Impl, so callers share one instance per
    // database; the other five accessors work the same way.
    @Override
    public MalAppDao malAppDao() {
        if (_malAppDao != null) {
            return _malAppDao;
        } else {
            synchronized(this) {
                if(_malAppDao == null) {
                    _malAppDao = new MalAppDao_Impl(this);
                }
                return _malAppDao;
            }
        }
    }

    @Override
    public NetworkScanDao networkScanDao() {
        if (_networkScanDao != null) {
            return _networkScanDao;
        } else {
            synchronized(this) {
                if(_networkScanDao == null) {
                    _networkScanDao = new NetworkScanDao_Impl(this);
                }
                return _networkScanDao;
            }
        }
    }

    @Override
    public DeviceScanDao deviceScanDao() {
        if (_deviceScanDao != null) {
            return _deviceScanDao;
        } else {
            synchronized(this) {
                if(_deviceScanDao == null) {
                    _deviceScanDao = new DeviceScanDao_Impl(this);
                }
                return _deviceScanDao;
            }
        }
    }

    @Override
    public BlacklistURLDao blacklistURLDao() {
        if (_blacklistURLDao != null) {
            return _blacklistURLDao;
        } else {
            synchronized(this) {
                if(_blacklistURLDao == null) {
                    _blacklistURLDao = new BlacklistURLDao_Impl(this);
                }
                return _blacklistURLDao;
            }
        }
    }

    @Override
    public PhishingBlockRecordDao phishingBlockRecordDao() {
        if (_phishingBlockRecordDao != null) {
            return _phishingBlockRecordDao;
        } else {
            synchronized(this) {
                if(_phishingBlockRecordDao == null) {
                    _phishingBlockRecordDao = new PhishingBlockRecordDao_Impl(this);
                }
                return _phishingBlockRecordDao;
            }
        }
    }

    @Override
    public ScanUrlNumberRecordDao scanUrlNumberRecordDao() {
        if (_scanUrlNumberRecordDao != null) {
            return _scanUrlNumberRecordDao;
        } else {
            synchronized(this) {
                if(_scanUrlNumberRecordDao == null) {
                    _scanUrlNumberRecordDao = new ScanUrlNumberRecordDao_Impl(this);
                }
                return _scanUrlNumberRecordDao;
            }
        }
    }
}
