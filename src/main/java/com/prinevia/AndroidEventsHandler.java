package com.prinevia;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinevia.zdeviceevents.JSON;
import com.prinevia.zdeviceevents.ZDeviceEvents;

import java.io.File;
import java.util.Locale;

/**
 * Passes the Android events of AndroidEvents on to the EventBus, one at a time on the events
 * thread. The event of type T is named "com.prinevia.android." + t in lower case; its data holds
 * the intent's action and data, the APK's path or the network.
 */
public class AndroidEventsHandler extends Handler {

    public final AndroidEvents androidEvents;

    public AndroidEventsHandler(AndroidEvents androidEvents, Looper looper) {
        super(looper);
        this.androidEvents = androidEvents;
    }

    @Override
    public void handleMessage(Message msg) {
        AndroidEvents.EventType[] types = AndroidEvents.EventType.values();
        if (msg.what < 0 || msg.what >= types.length) {
            return;
        }
        JSON data;
        if (msg.obj instanceof Intent) {
            Intent intent = (Intent) msg.obj;
            data = JSON.put("action", intent.getAction()).and("data", intent.getDataString());
        } else if (msg.obj instanceof File) {
            data = JSON.put("path", ((File) msg.obj).getAbsolutePath());
        } else {
            data = JSON.put("network", String.valueOf(msg.obj));
        }
        String name = "com.prinevia.android." + types[msg.what].name().toLowerCase(Locale.ROOT);
        ZDeviceEvents.getInstance().submit(name, data.toString());
    }
}
