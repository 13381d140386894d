/*
 * A small chainable wrapper around an org.json JSONObject that builds, parses and reads JSON
 * without checked exceptions. Failures from org.json are swallowed: a bad parse yields an empty
 * object, a rejected put is skipped, and a missing key on read yields the caller's fallback.
 */
package com.prinevia.zdeviceevents;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class JSON {

    /**
     * Public and mutable; parse replaces it with the freshly parsed object.
     */
    public JSONObject js = new JSONObject();

    public JSON() {}

    public static <T> T get(final JSON json, final String key, T orElse) {
        return json.get(key, orElse);
    }

    /**
     * JSONObject.get throws JSONException for a missing key, which turns into orElse: on {"n":5}
     * get(obj,"n",0) gives 5, on {} it gives 0. The cast is unchecked, so T is whatever the caller
     * expects.
     */
    public static <T> T get(final JSONObject json, final String key, T orElse) {
        try {
            return (T)json.get(key);
        } catch(JSONException ex) {
            return orElse;
        }
    }

    /**
     * Malformed input leaves the empty starting object, so parse("x").toString() gives "{}".
     */
    public static JSON parse(final String jsonStr) {
        final JSON result = new JSON();
        try {
            result.js = new JSONObject(jsonStr);
        } catch(JSONException ex) {

        }
        return result;
    }

    /**
     * Each static put starts a new JSON for chaining, e.g. JSON.put("a",1).and("b",true) gives
     * {"a":1,"b":true}.
     */
    public static JSON put(final String key, final double value) {
        return new JSON().and(key, value);
    }
    public static JSON put(final String key, final int value) {
        return new JSON().and(key, value);
    }
    public static JSON put(final String key, final long value) {
        return new JSON().and(key, value);
    }
    public static JSON put(final String key, final Object value) {
        return new JSON().and(key, value);
    }
    public static JSON put(final String key, final boolean value) {
        return new JSON().and(key, value);
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException; here that key is simply
     * not added.
     */
    public JSON and(final String key, final double value) {
        try {
            js.put(key, value);
        } catch(JSONException ex) {}
        return this;
    }

    public JSON and(final String key, final int value) {
        try {
            js.put(key, value);
        } catch(JSONException ex) {}
        return this;
    }

    public JSON and(final String key, final long value) {
        try {
            js.put(key, value);
        } catch(JSONException ex) {}
        return this;
    }

    /**
     * With org.json on Android, a null value removes the key instead of storing JSON null.
     */
    public JSON and(final String key, final Object value) {
        try {
            js.put(key, value);
        } catch(JSONException ex) {}
        return this;
    }

    public JSON and(final String key, final boolean value) {
        try {
            js.put(key, value);
        } catch(JSONException ex) {}
        return this;
    }

    /**
     * Returns the live object, not a copy, so edits through it change this JSON.
     */
    public JSONObject asObj() { return js; }

    public <T> T get(final String key, T orElse) {
        return get(js, key, orElse);
    }

    @NonNull
    @Override
    public String toString() {
        return js.toString();
    }
}
