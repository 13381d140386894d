/*
 * Bound Android service that hands each binding client a new NetworkFlowListener as its binder.
 */
package com.prinevia.zips;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinevia.NetworkFlowListener;

public class NPAService extends Service {

    /**
     * Android needs a public no-argument constructor to instantiate the service.
     */
    public NPAService() {}

    @Override
    public IBinder onBind(Intent intent) {
        return new NetworkFlowListener();
    }
}
