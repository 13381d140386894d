/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback21 implements JsonFunction {
    static {
        Loader.l(572988304);
    }
    public final NativeGuard guard; public NativeCallback21(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
