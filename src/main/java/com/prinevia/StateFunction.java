/*
 * JSON function that ignores its arguments and returns the value of AppScanHelper.getState().
 */
package com.prinevia;

import org.json.JSONArray;

public class StateFunction implements JsonFunction {
    public final AppScanHelper host;

    public StateFunction(final AppScanHelper host) {
        this.host = host;
    }

    @Override
    public Object a(final JSONArray args) {
        return host.getState();
    }
}
