/*
 * DeviceEventListener bound to a HandlerRegistry; each event arrives with a key, a JSON payload
 * and a callback, and is handled natively.
 */
package com.prinevia;

import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;

import z9.Loader;

public class DeviceEventAdapter implements DeviceEventListener {

    public final HandlerRegistry registry;

    static {
        Loader.l(332042135);
    }

    public DeviceEventAdapter(final HandlerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public native void onEvent(final String eventKey, final String eventJson, final ZDeviceEventsCallback callback);
}
