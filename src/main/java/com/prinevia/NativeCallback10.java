/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback10 implements JsonFunction {
    static {
        Loader.l(-1636926674);
    }
    public final NativeGuard guard; public NativeCallback10(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
