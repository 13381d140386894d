/*
 * Sends a URL and session key as a phishing or content-filter lookup event and makes sure the
 * native side always gets a verdict. LookupResponseCallback handles the reply. If the callback has
 * not set the shared flag by the time submitForResponse returns, or anything throws, the URL is
 * reported as CLEAN with an empty threat object.
 */
package com.prinevia.zdetection.service;

import com.prinevia.zdeviceevents.JSON;
import com.prinevia.zdeviceevents.ZDeviceEvents;

import org.json.JSONObject;

public class PhishingLookupTask implements Runnable {
    public final ZVpnApi api;
    public final boolean contentFilter;
    public final String url;
    public final String sessionKey;

    public PhishingLookupTask(final ZVpnApi api, final boolean contentFilter, final String url, final String sessionKey) {
        this.api = api;
        this.contentFilter = contentFilter;
        this.url = url;
        this.sessionKey = sessionKey;
    }

    @Override
    public void run() {
        // The contentFilter field picks the event name here, and the callback reads the same field
        // to choose which reply keys to parse.
        String eventName = contentFilter ? "com.prinevia.zcontent.lookup" : "com.prinevia.zphish.lookup";

        try {
            String json = JSON.put("url", url)
                    .and("sessionkey", sessionKey).toString();
            final boolean[] responded = {false};
            com.prinevia.EventBus evts = ZDeviceEvents.getInstance();
            evts.submitForResponse(eventName, json
                    , new LookupResponseCallback(PhishingLookupTask.this, responded));

            if (!responded[0]) {
                ZVpnApi.info("ZPHISH error - no response for lookup - " + url +
                        " key " + sessionKey);
                api.notifyPhishingContentFilterCheckComplete(sessionKey, url,
                        "CLEAN", new JSONObject());
            }
        } catch (Exception e) {
            api.notifyPhishingContentFilterCheckComplete(sessionKey, url,
                    "CLEAN", new JSONObject());
        }
    }
}
