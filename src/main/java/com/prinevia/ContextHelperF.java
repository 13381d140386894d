package com.prinevia;

import org.json.JSONArray;

/**
 * The function native rules call by id 137 (see ZDD). What it computes is native knowledge that
 * this build does not have, so it answers every call with an error, which the rule receives as
 * such.
 */
public class ContextHelperF implements JsonFunction {

    public final ApplicationCommand applicationCommand;

    public ContextHelperF(ApplicationCommand applicationCommand) {
        this.applicationCommand = applicationCommand;
    }

    @Override
    public Object a(JSONArray args) {
        throw new UnsupportedOperationException("function 137 is not available");
    }
}
