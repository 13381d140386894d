/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback19 implements JsonFunction {
    static {
        Loader.l(1244208198);
    }
    public final NativeGuard guard; public NativeCallback19(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
