package com.prinevia;

import java.net.InetAddress;

import org.json.JSONArray;

/**
 * The addresses the host name in args[0] resolves to. An unknown host throws.
 */
public class DnsFunction implements JsonFunction {

    public final FunctionRegistry registry;

    public DnsFunction(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        JSONArray addresses = new JSONArray();
        for (InetAddress address : InetAddress.getAllByName(registry.optStringValue(args, 0))) {
            addresses.put(address.getHostAddress());
        }
        return addresses;
    }
}
