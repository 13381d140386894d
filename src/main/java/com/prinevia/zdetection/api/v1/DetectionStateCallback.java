package com.prinevia.zdetection.api.v1;

/**
 * Told of every change of the engine's state, with the state before and the state after it.
 */
public interface DetectionStateCallback {

    void onStateChanged(DetectionState previousState, DetectionState newState);
}
