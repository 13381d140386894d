/*
 * Returns the system proxy host and port as a JSONObject and ignores its JSON arguments.
 */
package com.prinevia;

import android.net.Proxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrieves proxy information
 */
public class ProxyInfoFunction implements JsonFunction {

    public final AppScanHelper bridge;

    public ProxyInfoFunction(AppScanHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object a(JSONArray jsonArray) throws JSONException {
        BaseProxyFunction helper = bridge;
        JSONObject proxy = new JSONObject();
        // With no proxy set, getHost returns null and put then removes the key, so the result is
        // just {"port":-1}.
        proxy.put("host", Proxy.getHost(helper.context));
        proxy.put("port", Proxy.getPort(helper.context));
        return proxy;
    }
}
