/*
 * Returns the Settings.Global value named by the first JSON argument, read through the registry's
 * context. When the setting is absent, it returns an empty string.
 */
package com.prinevia;

import android.provider.Settings;

import org.json.JSONArray;

public class SettingsGlobalGetter implements JsonFunction {
    public final FunctionRegistry registry;

    public SettingsGlobalGetter(FunctionRegistry registry){
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray array) {
        String key = this.registry.getStringArg(array, 0);
        String value = Settings.Global.getString(this.registry.context.getContentResolver(), key);
        return value != null? value : "";
    }
}
