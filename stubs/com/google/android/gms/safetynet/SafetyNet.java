// Stand-in for com.google.android.gms.safetynet.SafetyNet (play-services-safetynet, not available here): hands out
// the SafetyNetClient stand-in, which answers as a device without Google Play services.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
