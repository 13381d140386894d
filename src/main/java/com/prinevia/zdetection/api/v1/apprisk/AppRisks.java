package com.prinevia.zdetection.api.v1.apprisk;

/**
 * The SDK's app risk service (see AppRisksImpl).
 */
public interface AppRisks {
}
