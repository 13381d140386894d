/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback11 implements JsonFunction {
    static {
        Loader.l(-528035769);
    }
    public final NativeGuard guard; public NativeCallback11(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
