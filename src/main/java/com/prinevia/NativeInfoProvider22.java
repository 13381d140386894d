/*
 * Implements RequestHandler with two native methods: one maps a Context and a JSONObject to a
 * JSONObject, and one returns a String.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class NativeInfoProvider22 implements RequestHandler {

    static {
        Loader.l(890173098);
    }

    public NativeInfoProvider22() {
        super();
    }

    @Override
    public native JSONObject a(Context context, JSONObject object);

    @Override
    public native String a();
}
