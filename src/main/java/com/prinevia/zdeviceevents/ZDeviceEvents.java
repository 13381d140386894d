/*
 * Java side of a native event bus: constructs by loading native libraries and registering with
 * native code, then forwards listen, submit and unlisten to native methods. Submits without a
 * callback run on a bounded shared pool; submits with a callback run on the caller's thread.
 * Native code calls back into submitToJava to deliver an event to a listener and collect its
 * reply.
 */
package com.prinevia.zdeviceevents;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.prinevia.EventBus;
import com.prinevia.TimeStamp;
import com.prinevia.zlog.ZLog;

import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public class ZDeviceEvents implements EventBus {
    public static final String TAG = "ZDeviceEvents";
    static public EventBus singleton;

    static public final ThreadPoolExecutor jniThreads;
    static {
        // The pool keeps 4 threads, and it adds threads up to 20 only once the 200-slot queue is
        // full. A task arriving while 20 threads are busy and 200 tasks are queued is rejected,
        // and submitForResponse catches that. Idle threads, core ones too, stop after 10 seconds.
        ArrayBlockingQueue<Runnable> q = new ArrayBlockingQueue<>(200);
        jniThreads = new ThreadPoolExecutor(4, 20, 10, TimeUnit.SECONDS, q);
        jniThreads.allowCoreThreadTimeOut(true);
    }

    /**
     * A failed library load is only logged; the libraries are loaded before registerJava because
     * that method is native.
     */
    public ZDeviceEvents() {
        try {
            System.loadLibrary("zcloud");
            ZLog.i(TAG, "Loaded zcloud");
        } catch (Error e) {
            ZLog.i(TAG, "Cannot load zcloud");
        }
        try {
            System.loadLibrary("dd-sdk-lib");
            ZLog.i(TAG, "Loaded dd-sdk-lib");
        } catch (Error e) {
            ZLog.i(TAG, "Cannot load dd-sdk-lib");
        }

        registerJava();
    }

    private native boolean registerJava();
    private native boolean submitFromJava(final String eventName, final String data);
    private native boolean submitFromJavaForResponse(final String eventName, final String data, final ZDeviceEventsCallback callback);
    private native long registerListenerJava(@Nullable final String eventName, final DeviceEventListener listener);
    private native boolean deregisterListenerJava(final long timeStamp);

    /**
     * Creates the instance lazily under the class lock; setInstance can swap in any other
     * EventBus, e.g. for tests.
     */
    static public EventBus getInstance() {
        synchronized (ZDeviceEvents.class) {
            if(singleton == null) {
                singleton = new ZDeviceEvents();
            }
            return singleton;
        }
    }

    static public void setInstance(final EventBus eventBus) {
        synchronized (ZDeviceEvents.class) {
            singleton = eventBus;
        }
    }

    /**
     * A null eventName listens to every event, which is how listenAll works; the returned handle
     * is what unlisten passes back to the native side.
     */
    @Override
    public TimeStamp listen(@Nullable String eventName, DeviceEventListener listener) {
        Objects.requireNonNull(listener);

        long ts = registerListenerJava(eventName, listener);
        return new TimeStamp(ts);
    }

    public TimeStamp listenAll(DeviceEventListener listener) {
        return listen(null, listener);
    }

    @Override
    public void submit(final String eventName) {
        // Sends an empty JSON object as the data.
        submit(eventName, "{}");
    }

    @Override
    public void submit(final String eventName, final String data) {
        submitForResponse(eventName, data, null);
    }

    @Override
    public void submitForResponse(final String eventName, final String data, final ZDeviceEventsCallback callback) {

        Objects.requireNonNull(eventName);
        Objects.requireNonNull(data);

        // The native call's boolean result is discarded here, and the caller does not wait.
        if (callback == null) {
            try {
                jniThreads.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return submitFromJava(eventName, data);
                    }
                });
            } catch (Throwable t) {
                ZLog.e("jniThreads rejected task, shedding", t);
            }
        } else {
            // Runs on the calling thread, so this call blocks for as long as the native submit
            // takes.
            submitFromJavaForResponse(eventName, data, callback);
        }
    }

    private void remove(TimeStamp timeStamp)  {
        ZLog.i(TAG, "Removing listener");
        deregisterListenerJava(timeStamp.millis);
    }

    @Override
    public void unlisten(TimeStamp timeStamp) {
        remove(timeStamp);
    }

    @Keep
    private String submitToJava(final Object listener, final String eventName, final String data) {
        DeviceEventListener l = (DeviceEventListener)listener;
        try {
            // Only a reply sent before onEvent returns reaches result[0]; otherwise null is
            // returned.
            String[] result = new String[1];
            l.onEvent(eventName, data == null ? "{}" : data, new ResponseHolder(result));
            return result[0];
        } catch(Exception ex) {
            // An exception becomes an error object, e.g. message "boom" gives {"error":"boom"}.
            return JSON.put("error", ex.getMessage()).toString();
        }
    }
}
