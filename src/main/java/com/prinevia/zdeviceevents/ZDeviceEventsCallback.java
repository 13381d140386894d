package com.prinevia.zdeviceevents;

import org.json.JSONException;

/**
 * Receives the JSON response to an event submitted with EventBus.submitForResponse.
 */
public interface ZDeviceEventsCallback {

    void onCallback(String data) throws JSONException;
}
