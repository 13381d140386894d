package com.prinevia.zdetection.api.v1.apprisk;

/**
 * The outcome of one app risk lookup.
 */
public interface AppRiskLookupResult {

    void onLookupSucceeded(AppRisk appRisk);

    void onLookupFailed(Exception e);
}
