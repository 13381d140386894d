/*
 * RequestHandler whose String a() and JSON-to-JSON a(Context, JSONObject) are native, set up by
 * Loader.l.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class ScanCommandHandler implements RequestHandler {

    static {
        Loader.l(-1949194904);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject json);
}
