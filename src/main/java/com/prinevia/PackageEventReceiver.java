package com.prinevia;

/**
 * DetectionEngine's receiver of package events; the engine's handling of them is native.
 */
public class PackageEventReceiver {
}
