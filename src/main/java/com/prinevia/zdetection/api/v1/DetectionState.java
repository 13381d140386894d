package com.prinevia.zdetection.api.v1;

import com.prinevia.zdetection.api.v1.enums.ZEngineState;

/**
 * One reported state of the detection engine. A new object is made for every change, so a state
 * handed to a callback does not change afterwards.
 */
public class DetectionState {

    public final ZEngineState engineState;

    public DetectionState(ZEngineState engineState) {
        this.engineState = engineState;
    }

    @Override
    public String toString() {
        return "DetectionState{engineState=" + engineState + "}";
    }
}
