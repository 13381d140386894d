package com.prinevia;

import android.provider.Telephony;

import org.json.JSONArray;

/**
 * The package of the default SMS app, "" when there is none.
 */
public class SmsFunction implements JsonFunction {

    public final FunctionRegistry registry;

    public SmsFunction(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) {
        String packageName = Telephony.Sms.getDefaultSmsPackage(registry.context);
        return packageName != null ? packageName : "";
    }
}
