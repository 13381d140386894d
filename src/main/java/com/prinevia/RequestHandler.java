package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

/**
 * A named handler of JSON requests, kept by HandlerRegistry.
 */
public interface RequestHandler {

    /**
     * The name the handler is registered under.
     */
    String a();

    JSONObject a(Context context, JSONObject request);
}
