// Stand-in for com.google.android.gms.safetynet.SafetyNetClient (play-services-safetynet, not available here).
// It answers as on a device without Google Play services: every task fails at once, so its getResult() throws.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Tasks.forException(unavailable());
    }

    public Task<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled() {
        return Tasks.forException(unavailable());
    }

    private static Exception unavailable() {
        return new IllegalStateException("Google Play services (SafetyNet) is not available on this device");
    }
}
