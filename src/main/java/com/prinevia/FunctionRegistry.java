package com.prinevia;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;

/**
 * Host of the functions that read device settings and properties.
 */
public class FunctionRegistry extends ContextHolder {

    public FunctionRegistry(Context context) {
        super(context);
    }

    public String getStringArg(JSONArray args, int offset) {
        return optStringValue(args, offset);
    }

    /**
     * The system property of that key, "" when it is not set.
     */
    public String resolveProperty(String key) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        return (String) systemProperties.getMethod("get", String.class, String.class).invoke(null, key, "");
    }
}
