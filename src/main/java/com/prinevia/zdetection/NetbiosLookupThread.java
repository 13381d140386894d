/*
 * Thread carrying two strings whose setup and run body are native, loaded by the static
 * initializer.
 */
package com.prinevia.zdetection;

import z9.Loader;

public class NetbiosLookupThread extends Thread {
    static {
        Loader.l(-1081978081);
    }

    public final String target;
    public final String extra;

    public NetbiosLookupThread(String target, String extra) {
        this.target = target;
        this.extra = extra;
        // The array built from both strings is passed, with this thread, to the second native
        // call.
        Object[] state = $z9$B3f74f27f(target, extra);
        $z9$E3f74f27f(this, state);
    }

    private static native Object[] $z9$B3f74f27f(String target, String extra);

    private static native void $z9$E3f74f27f(Object thread, Object state);

    @Override
    public native void run();
}
