package com.prinevia.zdetection.api.v1.apprisk;

/**
 * Risk levels, from the least to the most risky: a higher ordinal is a higher risk, and the risk
 * of a set of apps is the highest of theirs.
 */
public enum AppRiskLevel {
    UNKNOWN,
    TRUSTED,
    LOW,
    MEDIUM,
    HIGH
}
