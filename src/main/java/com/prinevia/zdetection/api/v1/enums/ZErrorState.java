package com.prinevia.zdetection.api.v1.enums;

/**
 * Whether the detection engine reported an error with its last state, as its native engine
 * reports it.
 */
public enum ZErrorState {
    NO_ERROR,
    ERROR
}
