/*
 * Answers every call with the constant "Android", ignoring its arguments and the environment it
 * holds.
 */
package com.prinevia;

import org.json.JSONArray;

/**
 * The platform's name.
 */
public class PlatformNameHandler implements InfoProvider {

    public final RuntimeEnvironment environment;

    public PlatformNameHandler(RuntimeEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public Object provide(JSONArray params) {
        return "Android";
    }
}
