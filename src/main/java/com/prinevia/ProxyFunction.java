/*
 * Reads the default proxy from ConnectivityManager and reports its host, port and PAC URL, giving
 * an empty object when there is no service or no proxy.
 */
package com.prinevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The proxy of the default network: {"host", "port", "pacUrl"}, or {} when there is none.
 */
public class ProxyFunction implements JsonFunction {

    public final FunctionRegistry registry;

    public ProxyFunction(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        JSONObject proxy = new JSONObject();
        ConnectivityManager manager = (ConnectivityManager) registry.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getDefaultProxy returns null when no proxy is set, which yields {} rather than an error.
        ProxyInfo info = manager != null ? manager.getDefaultProxy() : null;
        if (info != null) {
            proxy.put("host", info.getHost());
            proxy.put("port", info.getPort());
            // String.valueOf keeps the key even for a null Uri, writing the text "null".
            proxy.put("pacUrl", String.valueOf(info.getPacFileUrl()));
        }
        return proxy;
    }
}
