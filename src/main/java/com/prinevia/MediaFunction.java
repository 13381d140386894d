package com.prinevia;

import org.json.JSONArray;

/**
 * The function native rules call by id 73 (see ZDD). What it computes is native knowledge that
 * this build does not have, so it answers every call with an error, which the rule receives as
 * such.
 */
public class MediaFunction implements JsonFunction {

    public final FunctionRegistry functionRegistry;

    public MediaFunction(FunctionRegistry functionRegistry) {
        this.functionRegistry = functionRegistry;
    }

    @Override
    public Object a(JSONArray args) {
        throw new UnsupportedOperationException("function 73 is not available");
    }
}
