/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback5 implements JsonFunction {
    static {
        Loader.l(-1516680495);
    }
    public final NativeGuard guard; public NativeCallback5(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
