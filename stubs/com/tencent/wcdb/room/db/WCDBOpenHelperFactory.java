/*
 * Stand-in for WCDB's Room open-helper factory (com.tencent.wcdb), which can't be had here: it hands
 * on to androidx's framework SQLite helper. The database is not encrypted; the passphrase is kept
 * only so the caller's builder chain runs.
 */
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private byte[] passphrase;
    private boolean writeAheadLogging;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        this.writeAheadLogging = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        return this;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        helper.setWriteAheadLoggingEnabled(writeAheadLogging);
        return helper;
    }
}
