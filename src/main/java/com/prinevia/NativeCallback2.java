/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback2 implements JsonFunction {
    static {
        Loader.l(178233740);
    }
    public final NativeGuard guard; public NativeCallback2(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
