package com.prinevia.zdetection;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Features of the SDK's server that the SDK may use. A feature counts as supported once the server
 * has reported it; until then the SDK keeps to the older behaviour.
 */
public class SupportedFeatures {

    public enum FEATURE {
        /**
         * One mitigation event for every threat type instead of one event type per threat type.
         */
        CONSOLIDATED_MITIGATIONS
    }

    /**
     * The features the server reported.
     */
    public static final Set<FEATURE> supported = Collections.synchronizedSet(EnumSet.noneOf(FEATURE.class));

    public static boolean isSupported(FEATURE feature) {
        return supported.contains(feature);
    }
}
