/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback7 implements JsonFunction {
    static {
        Loader.l(-739302342);
    }
    public final NativeGuard guard; public NativeCallback7(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
