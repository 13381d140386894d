// Stand-in for com.google.android.gms.safetynet.SafetyNetApi (play-services-safetynet, not available here): the
// result types of SafetyNetClient's tasks. This stand-in's tasks always fail, so none is ever made.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    abstract class AttestationResponse {

        /** The signed attestation, a JWS "header.payload.signature". */
        public abstract String getJwsResult();
    }

    abstract class VerifyAppsUserResponse {

        public abstract boolean isVerifyAppsEnabled();
    }
}
