/*
 * Adapts a JSON-array call to verifyAppsDisabled on the helper, passing its context and the first
 * parameter read through optStringValue.
 */
package com.prinevia;

import org.json.JSONArray;

public class CertNameAdapter implements JsonFunction {
    public final ContextHelperD helper;

    public CertNameAdapter(final ContextHelperD data) {
        super();
        this.helper = data;
    }

    @Override
    public Object a(final JSONArray parameters) {
        ContextHelperD data = this.helper;
        return data.verifyAppsDisabled(data.context, data.optStringValue(parameters, 0));
    }
}
