// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.log.AuditLog;
import com.samsung.android.knox.net.nap.NetworkAnalytics;

public class EnterpriseKnoxManager {

    public static EnterpriseKnoxManager getInstance(Context context) {
        return new EnterpriseKnoxManager();
    }

    public AuditLog getAuditLogPolicy() {
        return new AuditLog();
    }

    public NetworkAnalytics getNetworkAnalytics() {
        return new NetworkAnalytics();
    }
}
