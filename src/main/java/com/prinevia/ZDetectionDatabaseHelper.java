package com.prinevia;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.db.model.WifiConnection;
import com.prinevia.zlog.ZLog;

/**
 * The database behind ZDetectionProvider: one table per entity class of the shared store, named
 * after the class.
 */
public class ZDetectionDatabaseHelper extends SQLiteOpenHelper {

    /**
     * A corrupt database is logged, then deleted by the platform's default handling, so the next
     * open starts with empty tables.
     */
    public static class CorruptionHandler implements DatabaseErrorHandler {
        public final DefaultDatabaseErrorHandler platformHandler = new DefaultDatabaseErrorHandler();

        @Override
        public void onCorruption(SQLiteDatabase database) {
            ZLog.e("ZDetectionDatabaseHelper: corrupt database " + database.getPath());
            platformHandler.onCorruption(database);
        }
    }

    public static final String DATABASE_NAME = "zdetection.db";
    public static final int DATABASE_VERSION = 1;
    public static final CorruptionHandler corruptionHandler = new CorruptionHandler();

    static {
        EntityStoreHolder2.store.registeredClasses.add(Threat.class);
        EntityStoreHolder2.store.registeredClasses.add(WifiConnection.class);
    }

    public ZDetectionDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, corruptionHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        new SchemaMigrator(EntityStoreHolder2.store, database).migrate();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new SchemaMigrator(EntityStoreHolder2.store, database).migrate();
    }
}
