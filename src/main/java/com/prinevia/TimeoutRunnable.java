/*
 * Runnable with a native run() that keeps a reference to the NetworkChangeCallback it serves.
 */
package com.prinevia;

import z9.Loader;

public class TimeoutRunnable implements Runnable {

    public final NetworkChangeCallback owner;

    static {
        Loader.l(-676160505);
    }

    public TimeoutRunnable(NetworkChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public native void run();
}
