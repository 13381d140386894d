/*
 * Implements JsonFunction with a native a(JSONArray) and holds the NativeGuard given at
 * construction; Loader.l runs at class initialization.
 */
package com.prinevia;

import org.json.JSONArray;

import z9.Loader;

public class NativeCallback13 implements JsonFunction {
    static {
        Loader.l(1170751539);
    }
    public final NativeGuard guard; public NativeCallback13(NativeGuard guard) { this.guard = guard; }
    @Override
    public native Object a(JSONArray args);
}
