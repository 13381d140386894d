package com.prinevia;

import org.json.JSONArray;

/**
 * The function native rules call by id 74 (see ZDD). What it computes is native knowledge that
 * this build does not have, so it answers every call with an error, which the rule receives as
 * such.
 */
public class AppScanFunctionD implements JsonFunction {

    public final AppScanHelper appScanHelper;

    public AppScanFunctionD(AppScanHelper appScanHelper) {
        this.appScanHelper = appScanHelper;
    }

    @Override
    public Object a(JSONArray args) {
        throw new UnsupportedOperationException("function 74 is not available");
    }
}
