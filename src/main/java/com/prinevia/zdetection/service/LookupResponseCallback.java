/*
 * Turns a lookup reply into a verdict for the native side and sets the flag that
 * PhishingLookupTask checks. With content filtering the reply's action and tapped_forensics are
 * used; otherwise the phishing boolean maps to PHISHING or CLEAN. A reply with a lookup key is
 * only logged, and one with no verdict is reported as CLEAN.
 */
package com.prinevia.zdetection.service;

import com.prinevia.zdeviceevents.ZDeviceEventsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LookupResponseCallback implements ZDeviceEventsCallback {
    private final PhishingLookupTask lookupTask;
    /**
     * One-element array shared with the creating task, so the task can tell after
     * submitForResponse returns whether this callback ran.
     */
    private final boolean[] responded;

    public LookupResponseCallback(PhishingLookupTask lookupTask, boolean[] responded) {
        this.lookupTask = lookupTask;
        this.responded = responded;
    }

    @Override
    public void onCallback(String json) throws JSONException {
        String action = "";
        JSONObject tapped_threat = new JSONObject();
        JSONObject jsonResponse = new JSONObject(json);

        if (lookupTask.contentFilter) {
            if (jsonResponse.has("action")) {
                action = jsonResponse.getString("action");
                // getJSONObject throws if tapped_forensics is missing, which skips setting the
                // flag at the end.
                tapped_threat = jsonResponse.getJSONObject("tapped_forensics");
            }
        } else {
            if (jsonResponse.has("phishing")) {
                action = jsonResponse.getBoolean("phishing") ? "PHISHING" : "CLEAN";
            }
        }
        if (jsonResponse.has("lookup")) {
            ZVpnApi.info("ZPHISH - got com.prinevia.zphish.lookup resp : " + json);
        } else {
            final boolean isQuickLookup = !action.isEmpty();

            if (isQuickLookup) {
                ZVpnApi.info("ZPHISH ContentFilter - got quick com.prinevia.zphish.lookup resp : " + json);
                lookupTask.api.notifyPhishingContentFilterCheckComplete(lookupTask.sessionKey, lookupTask.url, action, tapped_threat);
            } else {
                ZVpnApi.info("ZPHISH error - no response for lookup - " + json);
                lookupTask.api.notifyPhishingContentFilterCheckComplete(lookupTask.sessionKey, lookupTask.url, "CLEAN", tapped_threat);
            }
        }
        responded[0] = true;
    }
}
