// Stand-in for the SDK's detection engine (its native library behind DetectionEngine and
// ThreatService, not available here). It detects nothing by itself: it reports what it is told,
// through the same ZDetectionInternal entry points the engine reports through.
package com.prinevia.zdetection.internal;

import android.content.Context;
import android.net.Uri;

import com.prinevia.zdetection.api.v1.Threat;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;

public class ZEngine {

    /**
     * Called for a licensed SDK: the engine runs and reports DETECTING.
     */
    public static void start(Context context) {
        reportState(ZEngineState.DETECTING);
    }

    public static void stop() {
        reportState(ZEngineState.STOPPED);
    }

    public static void reportState(ZEngineState engineState) {
        ZDetectionInternal.notifyEngineState(engineState);
    }

    /**
     * A detection: the SDK holds the threat as active and hands it to the registered callbacks
     * of its detections.
     */
    public static void reportThreat(Uri threatLink, Threat threat) {
        ZDetectionInternal.notifyThreat(threatLink, threat);
    }

    /**
     * The threat with this UUID is over.
     */
    public static void reportThreatEnded(String threatUUID) {
        ZDetectionInternal.removeActiveThreat(threatUUID);
    }

    /**
     * The version is the native library's; there is none here.
     */
    public static String getVersion() {
        return "";
    }
}
