// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.log;

import android.os.ParcelFileDescriptor;

public class AuditLog {

    public boolean isAuditLogEnabled() {
        return false;
    }

    public boolean setAuditLogRules(AuditLogRulesInfo rules) {
        return false;
    }

    public boolean enableAuditLog() {
        return false;
    }

    /**
     * No log is written, and no DUMP_LOG_RESULT broadcast follows.
     */
    public boolean dumpLogFile(long begin, long end, String filter, ParcelFileDescriptor destination) {
        return false;
    }
}
