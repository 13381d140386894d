package com.prinevia.zdetection.api.v1.enums;

/**
 * The part of the device a threat type concerns.
 */
public enum ThreatCategory {
    NETWORK,
    DEVICE,
    APPLICATION
}
