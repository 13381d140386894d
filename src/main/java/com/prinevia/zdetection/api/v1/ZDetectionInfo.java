package com.prinevia.zdetection.api.v1;

/**
 * Facts about the SDK's setup on this device (see NativeDetectionInfo).
 */
public interface ZDetectionInfo {
}
