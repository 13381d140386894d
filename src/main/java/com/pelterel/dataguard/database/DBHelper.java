/*
 * Declares the app's Room database, version 3, over six entity tables, and hands out one
 * process-wide instance. The instance is opened through the WCDB open-helper factory with a
 * passphrase, write-ahead logging and asynchronous checkpoints. Callers reach each table through
 * the abstract DAO getters, which Room implements.
 */
package com.pelterel.dataguard.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import unnamed.AppConstants;

@Database(entities = {MalApp.class, NetworkScan.class, DeviceScan.class, BlacklistURL.class, PhishingBlockRecord.class, ScanUrlNumberRecord.class}, version = 3, exportSchema = false)
public abstract class DBHelper extends RoomDatabase
{
    // volatile lets the double-checked locking below publish a fully built instance to other
    // threads.
    private static volatile DBHelper INSTANCE;

    public static DBHelper getDatabase(final Context context)
    {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from building two databases.
        if (INSTANCE == null)
        {
            synchronized (DBHelper.class)
            {
                if (INSTANCE == null)
                {
                    String PASSPHRASE = "passphrase";
                    WCDBOpenHelperFactory sfactory = new WCDBOpenHelperFactory().passphrase(PASSPHRASE.getBytes()).writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true);

                    // Uses the application context so the singleton does not hold on to an
                    // Activity passed in as the context.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            DBHelper.class, "dg_database")
                            .openHelperFactory(sfactory)
                            .addMigrations(MIGRATION_2_3)
                            .addCallback(sRoomDatabaseCallback)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback()
    {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db)
        {
            super.onOpen(db);
            int version = db.getVersion();
            String VERS = AppConstants.value;
        }
    };

    // Room runs this when it opens a version-2 file, adding a nullable TEXT column fixedTime to
    // two tables. It is the only registered step, so it covers version-2 files alone.
    public static final Migration MIGRATION_2_3 = new Migration(2, 3)
    {
        @Override
        public void migrate(SupportSQLiteDatabase database)
        {
            database.execSQL("ALTER TABLE malapp_table  ADD COLUMN fixedTime TEXT");
            database.execSQL("ALTER TABLE network_table  ADD COLUMN fixedTime TEXT");
            int version = database.getVersion();
            String VERS = AppConstants.value;
        }
    };

    abstract public MalAppDao malAppDao();
    abstract public NetworkScanDao networkScanDao();
    abstract public DeviceScanDao deviceScanDao();
    abstract public BlacklistURLDao blacklistURLDao();
    abstract public PhishingBlockRecordDao phishingBlockRecordDao();
    abstract public ScanUrlNumberRecordDao scanUrlNumberRecordDao();
}
