/*
 * Filters a fresh copy of ZDetectionInternal's active threats down to the db.model Threat
 * instances, then by type or by type and package. The returned lists don't follow later reports or
 * withdrawals.
 */
package com.prinevia.zdetection.threats;

import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups among the active threats: those the engine reported and has not withdrawn.
 */
public class ThreatUtil {

    /**
     * Keeps the order of reporting; a threat re-reported under the same UUID moves to the end.
     * Other Threat types are skipped.
     */
    public static List<Threat> getAllActiveThreats() {
        List<Threat> threats = new ArrayList<>();
        for (com.prinevia.zdetection.api.v1.Threat threat : ZDetectionInternal.getActiveThreats()) {
            if (threat instanceof Threat) {
                threats.add((Threat) threat);
            }
        }
        return threats;
    }

    /**
     * An empty type list gives an empty result.
     */
    public static List<Threat> getActiveThreats(List<ThreatType> threatTypes) {
        List<Threat> threats = new ArrayList<>();
        for (Threat threat : getAllActiveThreats()) {
            if (threatTypes.contains(threat.getThreatType())) {
                threats.add(threat);
            }
        }
        return threats;
    }

    /**
     * The active threat of that type for that app, or null.
     */
    public static Threat getActiveAppThreat(String packageName, ThreatType threatType) {
        // Returns the first match in report order. A null packageName matches threats whose
        // package is null.
        for (Threat threat : getAllActiveThreats()) {
            if (threat.getThreatType() == threatType && TextUtils.equals(threat.getPackageName(), packageName)) {
                return threat;
            }
        }
        return null;
    }
}
