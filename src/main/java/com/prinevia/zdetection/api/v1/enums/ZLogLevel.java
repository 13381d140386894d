package com.prinevia.zdetection.api.v1.enums;

/**
 * Levels of the SDK's debug log, stored by name (DebugLogger reads them back with valueOf).
 */
public enum ZLogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
