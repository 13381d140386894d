package com.prinevia.zdetection.api.v1;

import android.net.Uri;

/**
 * Receives the threats of the detections it was registered for. threatLink names the reported
 * threat; it is whatever the engine reported with it.
 */
public interface ThreatCallback {

    void onThreat(Uri threatLink, Threat threat);
}
