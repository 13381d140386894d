// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.mtd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Knox's process and /proc access for threat defence apps; without Knox rules can't be set and
 * nothing can be read.
 */
public class MobileThreatDefense {
    public static final int ERROR_NOT_SUPPORTED = -1;

    public MobileThreatDefense(Context context) {
    }

    public int setPackageRules(String packageName) {
        return ERROR_NOT_SUPPORTED;
    }

    public boolean hasPackageRules() {
        return false;
    }

    public String procReader(String path) {
        return "";
    }

    public String processProcReader(String file, int pid) {
        return "";
    }

    public List<Integer> getProcessId(String processName) {
        return new ArrayList<>();
    }
}
