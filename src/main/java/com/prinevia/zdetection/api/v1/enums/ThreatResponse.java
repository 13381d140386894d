package com.prinevia.zdetection.api.v1.enums;

/**
 * An action the threat response policy attaches to a threat. The values number the responses for
 * this build: the engine's own numbering lives in its native library, which is not here.
 */
public enum ThreatResponse {
    UNKNOWN(-1),
    ALERT_USER(1),
    DISCONNECT_WIFI(2),
    KNOX_DATA_LOSS_PREVENTION(3);

    public final int value;

    ThreatResponse(int value) {
        this.value = value;
    }

    /**
     * UNKNOWN for a value no response has.
     */
    public static ThreatResponse fromProto(int value) {
        for (ThreatResponse response : values()) {
            if (response.value == value) {
                return response;
            }
        }
        return UNKNOWN;
    }
}
