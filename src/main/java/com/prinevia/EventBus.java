package com.prinevia;

import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;

/**
 * Exposes event subscription and event notification.
 */
public interface EventBus {

    /**
     * Listens for a specific event type.
     *
     * @param eventId  event id to listen.
     * @param listener API client that handles the event ID.
     * @return A timestamp object that can be used to unregister the listener.
     */
    TimeStamp listen(String eventId, DeviceEventListener listener);

    /**
     * Unregisters a subscription performed with {@link #listen(String, DeviceEventListener)}.
     *
     * @param timestamp Timestamp obtained when registering the listener.
     */
    void unlisten(TimeStamp timestamp);

    /**
     * Notifies an event by a particular event ID.
     *
     * @param eventId event ID.
     */
    void submit(String eventId);

    /**
     * Notifies an event by a particular event ID and associated value.
     *
     * @param eventId     event ID.
     * @param eventReason The associated value for the event.
     */
    void submit(String eventId, String eventReason);

    /**
     * See {@link #submit}.
     *
     * @param eventId event ID.
     */
    void submitForResponse(String eventId, String eventReason, ZDeviceEventsCallback callback);
}
