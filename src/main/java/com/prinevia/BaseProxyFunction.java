/*
 * Base for helpers that hold a Context and read optional positional arguments from a JSONArray.
 */
package com.prinevia;

import android.content.Context;

import org.json.JSONArray;

import unnamed.StringUtils;

public abstract class BaseProxyFunction {

    /**
     * Built from the runtime class, so each subclass, such as AppScanHelper, gets its own tag, for
     * example DD_SDK_AppScanHelper.
     */
    public final String tag = StringUtils.newBuilder("DD_SDK_").append(this.getClass().getSimpleName()).toString();

    public final Context context;

    public BaseProxyFunction(Context context) {
        this.context = context;
    }

    /**
     * Works with optional values.
     */
    public Object optValue(JSONArray jsonArray, int offset) {
        if (jsonArray.isNull(offset))
            return null;
        else
            return jsonArray.opt(offset);
    }

    /**
     * JSONArray.isNull is true both for a missing index and for JSONObject.NULL, so both give null
     * here instead of optString's fallback.
     */
    public String optStringValue(JSONArray jsonArray, int offset) {
        if (jsonArray.isNull(offset))
            return null;
        else
            return jsonArray.optString(offset);
    }

}
