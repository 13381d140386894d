package com.prinevia.zdetection.api.v1.enums;

/**
 * Connection state of the SDK's cloud client, as its native engine reports it.
 */
public enum ZCloudState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
