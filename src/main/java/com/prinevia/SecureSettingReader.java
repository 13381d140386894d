/*
 * An InfoProvider that looks up the Settings.Secure value named by the first parameter, using the
 * owner registry's context for the content resolver.
 */
package com.prinevia;

import android.provider.Settings;

import org.json.JSONArray;

public class SecureSettingReader implements InfoProvider {
    public final FunctionRegistry owner;

    public SecureSettingReader(FunctionRegistry functionRegistry) {
        this.owner = functionRegistry;
    }

    @Override  // com.prinevia.InfoProvider
    public Object provide(JSONArray params) {
        String key = ((ContextHolder) this.owner).optStringValue(params, 0);
        String result = Settings.Secure.getString(((ContextHolder) this.owner).context.getContentResolver(), key);
        // A missing setting comes back as an empty string, never null.
        return result == null ? "" : result;
    }
}
