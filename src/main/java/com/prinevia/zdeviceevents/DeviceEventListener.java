package com.prinevia.zdeviceevents;

import org.json.JSONException;

/**
 * Listens to the events of an EventBus. A response, if any, goes to the callback.
 */
public interface DeviceEventListener {

    void onEvent(String eventName, String data, ZDeviceEventsCallback callback) throws JSONException;
}
