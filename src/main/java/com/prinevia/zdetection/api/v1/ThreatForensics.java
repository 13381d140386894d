package com.prinevia.zdetection.api.v1;

/**
 * Marks a threat whose details are kept as forensic data. Nothing in the SDK calls through this
 * type, so it declares no members.
 */
public interface ThreatForensics {
}
