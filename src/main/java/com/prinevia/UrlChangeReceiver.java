package com.prinevia;

/**
 * DetectionEngine's receiver of URL changes; the engine's handling of them is native.
 */
public class UrlChangeReceiver {
}
