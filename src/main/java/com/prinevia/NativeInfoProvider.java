/*
 * Implements RequestHandler through two native methods, one returning a String and one mapping a
 * Context and JSONObject request to a JSONObject.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class NativeInfoProvider implements RequestHandler {
    static {
        Loader.l(1299252565);
    }
    @Override
    public native String a();
    @Override
    public native JSONObject a(Context context, JSONObject request);
}
