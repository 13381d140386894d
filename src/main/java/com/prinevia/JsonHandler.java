/*
 * A callback that takes a JSON array and a DeviceEventCancelListener, returns any result, and may
 * fail with IO or JSON errors.
 */
package com.prinevia;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public interface JsonHandler {
    Object invoke(JSONArray array, DeviceEventCancelListener listener) throws IOException, JSONException;
}
