/*
 * A Runnable that stores its DetectionEngine owner in a final field; its run method is native.
 */
package com.prinevia;

import z9.Loader;

public class NativeRunnable implements Runnable {
    public final DetectionEngine owner;
    static {
        Loader.l(-894883595);
    }

    public NativeRunnable(final DetectionEngine owner) {
        super();
        this.owner = owner;
    }

    @Override
    public native void run();
}
