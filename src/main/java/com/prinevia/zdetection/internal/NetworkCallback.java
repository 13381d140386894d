package com.prinevia.zdetection.internal;

/**
 * Told when the device joins or leaves a network (see ZDetectionInternal.addNetworkCallback).
 */
public interface NetworkCallback {

    void onConnect(String network, boolean captivePortal);

    void onDisconnect(String network);
}
