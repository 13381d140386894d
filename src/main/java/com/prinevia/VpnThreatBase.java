/*
 * Declares an abstract RequestHandler whose three methods are all native; the static block runs
 * once when the class is first loaded, before any of them can be called.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zdetection.db.model.Threat;

import org.json.JSONObject;

import z9.Loader;

public abstract class VpnThreatBase implements RequestHandler {

    static {
        // binds the native methods of this class
        Loader.l(1447645663);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject params);

    public final native boolean a(Context context, Threat threat);
}
