package com.prinevia.zdetection.api.v1;

import android.net.Uri;

/**
 * Told when a threat is mitigated.
 */
public interface ThreatMitigationCallback {

    void onThreatMitigation(Uri threatLink, Threat threat);
}
