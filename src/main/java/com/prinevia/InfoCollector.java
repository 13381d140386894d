/*
 * Implements RequestHandler with both methods native; Loader.l runs once when the class
 * initializes.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class InfoCollector implements RequestHandler {

    static {
        Loader.l(1095539096);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject request);
}
