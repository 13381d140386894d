package com.prinevia;

import org.json.JSONArray;

/**
 * A JsonFunction whose work is written as provide.
 */
public interface InfoProvider extends JsonFunction {

    Object provide(JSONArray params) throws Exception;

    @Override
    default Object a(JSONArray args) throws Exception {
        return provide(args);
    }
}
