package com.prinevia.zdetection.api.v1.dangerzone;

/**
 * Receives the answers of danger zone requests.
 */
public interface DangerZoneRequestListener {

    /**
     * The area a request asks about: a region, the current network, or the networks near a place.
     */
    enum DZ_REQUEST_TYPE {
        REGION,
        CURRENT,
        NEAR
    }
}
