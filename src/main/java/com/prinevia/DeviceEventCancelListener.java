/*
 * Registers a listener as soon as it is built, for the device event named
 * com.prinevia.rule.cancel. plus the given name. On each such event it runs whatever Runnable is
 * then stored in pendingRunnable. cancel removes that listener using the handle kept from
 * registration.
 */
package com.prinevia;

import com.prinevia.zdeviceevents.DeviceEventListener;
import com.prinevia.zdeviceevents.ZDeviceEvents;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;

public class DeviceEventCancelListener {
    public final TimeStamp listenerHandle;

    /**
     * Read under this instance's monitor when the event fires; when it is null, an event does
     * nothing.
     */
    public Runnable pendingRunnable;

    public DeviceEventCancelListener(String cancelEventName){
        EventBus zDeviceEvents = ZDeviceEvents.getInstance();
        this.listenerHandle = zDeviceEvents.listen("com.prinevia.rule.cancel." + cancelEventName, new DeviceEventListener() {
            @Override
            public void onEvent(String name, String data, ZDeviceEventsCallback callback) {
                // Any Throwable from the runnable is swallowed, so it never reaches the event
                // dispatcher.
                try {
                    // Holding the instance lock while the runnable runs means code synchronized on
                    // the same instance cannot run at the same time as the callback.
                    synchronized (DeviceEventCancelListener.this) {
                        Runnable runnable = DeviceEventCancelListener.this.pendingRunnable;
                        if(runnable != null){
                            runnable.run();
                        }
                    }
                } catch (Throwable ignore) { }
            }
        });
    }

    /**
     * After this call, later events no longer reach the runnable; the instance still holds its
     * handle.
     */
    public void cancel(){
        EventBus zDeviceEvents = ZDeviceEvents.getInstance();
        zDeviceEvents.unlisten(this.listenerHandle);
   }
}
