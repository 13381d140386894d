/*
 * RequestHandler whose two interface methods are both native, with no Java-side state.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class ZipsCommandHandlerB implements RequestHandler {

    static {
        Loader.l(539255111);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject requestJson);

}
