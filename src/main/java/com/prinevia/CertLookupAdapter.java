/*
 * Adapts a JSON-array call to ContextHelperD.attestJson, passing the helper's context and the
 * first parameter read through optStringValue.
 */
package com.prinevia;

import org.json.JSONArray;

public class CertLookupAdapter implements JsonFunction {
    
    public final ContextHelperD helper;

    public CertLookupAdapter(ContextHelperD data) {
        super();
        helper = data;
    }

    @Override
    public Object a(JSONArray parameters) {
        BaseProxyFunction b = this.helper;
        return ContextHelperD.attestJson(b.context, b.optStringValue(parameters, 0));
    }
}
