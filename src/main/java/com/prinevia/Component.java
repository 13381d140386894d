package com.prinevia;

/**
 * A part of the SDK handed to ZDD as its log bridge (see ThreatService.NoopComponent).
 */
public interface Component {
}
