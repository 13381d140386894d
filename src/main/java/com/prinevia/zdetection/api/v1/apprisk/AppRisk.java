package com.prinevia.zdetection.api.v1.apprisk;

/**
 * The privacy and security risk of one app, as of its report date.
 */
public interface AppRisk {

    String getPackageName();

    AppRiskLevel getPrivacyRisk();

    AppRiskLevel getSecurityRisk();

    /**
     * Milliseconds since the epoch.
     */
    long getReportDate();
}
