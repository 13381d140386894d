/*
 * RequestHandler whose methods are all native, including an overload that takes latitude,
 * longitude, state, city and country and returns a JSONObject.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONObject;

import z9.Loader;

public class LocationInfoFunction implements RequestHandler {

    static {
        Loader.l(1656697003);
    }

    @Override
    public native String a();

    public final native JSONObject a(double latitude, double longitude, String state, String cityName, String country);

    @Override
    public native JSONObject a(Context context, JSONObject requestJson);

}
