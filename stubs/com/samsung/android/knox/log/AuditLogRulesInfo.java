// Stand-in for the Samsung Knox SDK class of this name (not available here). It answers as a device
// without Knox: nothing is supported, every policy call reports failure and changes nothing.
package com.samsung.android.knox.log;

/**
 * Which events an audit log keeps.
 */
public class AuditLogRulesInfo {
    public boolean kernelLogsEnabled;
    public int severityRule;

    public void setKernelLogsEnabled(boolean enabled) {
        this.kernelLogsEnabled = enabled;
    }

    public void setSeverityRule(int severity) {
        this.severityRule = severity;
    }
}
