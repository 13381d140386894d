/*
 * Keeps one background HandlerThread alive while the service lives and posts an empty message to
 * it on each start.
 */
package com.pelterel.dataguard.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;


/**
 * The first start creates and starts a HandlerThread named device_service. The handler has no
 * message handling, so message 0 only passes through its looper.
 */
public class DeviceScanService extends Service {
    public HandlerThread handlerThread;
    public Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting and clearing the thread lets a later start build a fresh one instead of posting
        // to a dead looper.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("device_service", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                }
            };
        }

        // handler is non-null here, because the block above assigns it together with
        // handlerThread.
        handler.sendEmptyMessage(0);
        return START_NOT_STICKY;
    }
}
