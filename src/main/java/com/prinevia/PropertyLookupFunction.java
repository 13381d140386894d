/*
 * Takes the first JSON argument as a string key through FunctionRegistry.getStringArg and returns
 * whatever FunctionRegistry.resolveProperty gives for it. The reflection exceptions it declares
 * are passed on to the caller.
 */
package com.prinevia;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;

public class PropertyLookupFunction implements JsonFunction {
    public final FunctionRegistry registry;

    public PropertyLookupFunction(FunctionRegistry registry){
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray parameters) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        FunctionRegistry registry = this.registry;
        String key = registry.getStringArg(parameters, 0);
        return registry.resolveProperty(key);
    }
}
