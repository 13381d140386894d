/*
 * Android Handler bound to a given Looper, whose message handling is native and which keeps the
 * CallbackOwner it was built for.
 */
package com.prinevia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import z9.Loader;

public class CallbackHandler extends Handler {

    public final CallbackOwner owner;

    static {
        Loader.l(-811443303);
    }

    /**
     * Messages are handled on the thread of looper, not on the sender's thread.
     */
    public CallbackHandler(CallbackOwner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public native void handleMessage(Message msg);
}
