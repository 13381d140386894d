package com.prinevia.zdetection.api.v1.enums;

/**
 * How serious a threat is, as the threat response policy rates its type. The ordinal is what the
 * SDK reports to its server, so the order stays as it is.
 */
public enum ThreatSeverity {
    NORMAL,
    LOW,
    ELEVATED,
    CRITICAL
}
