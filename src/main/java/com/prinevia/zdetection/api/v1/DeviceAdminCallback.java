package com.prinevia.zdetection.api.v1;

/**
 * Answers whether the host app is an active device administrator.
 */
public interface DeviceAdminCallback {

    boolean isDeviceAdminEnabled();
}
