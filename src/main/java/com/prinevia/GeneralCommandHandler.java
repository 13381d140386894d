/*
 * RequestHandler whose String a() and JSON-to-JSON a(Context, JSONObject) are both native;
 * Loader.l runs at class load.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class GeneralCommandHandler implements RequestHandler {

    static {
        Loader.l(1012254155);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject json);
}
