package com.prinevia.zdetection.api.v1;

import com.prinevia.zdetection.api.v1.enums.ThreatSeverity;

import java.util.List;

/**
 * A detected threat as apps see it. The SDK's stored threat, db.model.Threat, implements it.
 */
public interface Threat {

    String getAppName();

    String getPackageName();

    String getHumanThreatName();

    String getHumanThreatType();

    CharSequence getHumanThreatSummary();

    String getSeverity();

    ThreatType getThreatType();

    String getThreatUUID();

    String getMalwareName();

    /**
     * Empty for threats other than APK_SUSPECTED.
     */
    List<?> getMalwareClassifications();

    /**
     * Detection time in milliseconds.
     */
    long getAttackTime();

    ThreatSeverity getThreatSeverity();

    /**
     * Whether an alert is to be shown for the threat.
     */
    boolean isAlertVisible();

    boolean isSimulated();
}
