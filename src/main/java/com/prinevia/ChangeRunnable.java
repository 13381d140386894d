/*
 * Runnable with a native run() that keeps a reference to the NetworkChangeCallback it was made
 * for.
 */
package com.prinevia;

import z9.Loader;

public class ChangeRunnable implements Runnable {

    public final NetworkChangeCallback owner;

    static {
        Loader.l(1891131349);
    }

    public ChangeRunnable(NetworkChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public native void run();
}
