package com.prinevia.zdetection.api.v1.enums;

/**
 * Run state of the detection engine. It stays STOPPED until a licensed engine starts detecting.
 */
public enum ZEngineState {
    STOPPED,
    DETECTING
}
