package com.prinevia;

import org.json.JSONArray;

/**
 * A Java function that native rules call by its registered id (see ZDD.registerFunction). Its
 * result goes back to the rule under "result"; a thrown exception goes back under "error".
 */
public interface JsonFunction {

    Object a(JSONArray args) throws Exception;
}
