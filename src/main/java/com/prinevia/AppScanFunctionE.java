package com.prinevia;

import org.json.JSONArray;

/**
 * The function native rules call by id 130 (see ZDD). What it computes is native knowledge that
 * this build does not have, so it answers every call with an error, which the rule receives as
 * such.
 */
public class AppScanFunctionE implements JsonFunction {

    public final AppScanHelper appScanHelper;

    public AppScanFunctionE(AppScanHelper appScanHelper) {
        this.appScanHelper = appScanHelper;
    }

    @Override
    public Object a(JSONArray args) {
        throw new UnsupportedOperationException("function 130 is not available");
    }
}
