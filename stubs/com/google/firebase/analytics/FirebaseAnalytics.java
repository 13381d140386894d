// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not available here): an
// analytics client that accepts the app's user id, user properties and events and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void logEvent(String name, Bundle params) {
    }
}
