/*
 * Submits rule requests as JSON events through ZDeviceEvents, each keyed by internalName.
 * cancelRule fires a cancel event without waiting for a reply. The runRuleBlocking overloads
 * submit a runRule event and collect the reply into a ZDDRuleResult through a callback. Both
 * runRuleBlocking forms refuse to run on the main thread.
 */
package com.prinevia.zdd;

import android.os.Looper;

import com.prinevia.zdeviceevents.JSON;
import com.prinevia.zdeviceevents.ZDeviceEvents;
import com.prinevia.zdeviceevents.ZDeviceEventsCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZDDHelper {

    public static void cancelRule(String rule) {
        // The message is {"internalName": rule}, and no response is awaited.
        final String jsonString = JSON.put("internalName", rule).toString();
        ZDeviceEvents.getInstance().submit("com.prinevia.dd.cancelRule", jsonString);
    }

    public static ZDDRuleResult runRuleBlocking(String rule) {
        // Checked first, so a call from the main thread fails with a RuntimeException before
        // anything is submitted.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            throw new RuntimeException("Calling runRuleBlocking on main thread!");
        }
        final ZDDRuleResult result = new ZDDRuleResult();
        final String jsonString = JSON.put("internalName", rule).toString();
        // The callback fills result in place. The method returns result as soon as
        // submitForResponse returns, so its fields are set only if the callback has run by then.
        ZDeviceEvents.getInstance().submitForResponse("com.prinevia.dd.runRule", jsonString, new ZDeviceEventsCallback() {
            @Override
            public void onCallback(String json) {
                result.populateFromJson(json);
            }
        });
        return result;
    }

    public static ZDDRuleResult runRuleBlocking(String rule, JSONObject ruleArgJSONObject) {
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            throw new RuntimeException("Calling runRuleBlocking on main thread!");
        }
        try {
            final ZDDRuleResult result = new ZDDRuleResult();
            JSON json = JSON.put("internalName", rule);
            // Each argument key is added next to internalName, e.g. rule "r1" with {"pkg":"x"}
            // gives {"internalName":"r1","pkg":"x"}.
            Iterator<String> keys = ruleArgJSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = ruleArgJSONObject.get(key);
                json.and(key, value);
            }
            ZDeviceEvents.getInstance().submitForResponse("com.prinevia.dd.runRule", json.toString(), new ZDeviceEventsCallback() {
                @Override
                public void onCallback(String json) {
                    result.populateFromJson(json);
                }
            });
            return result;
        } catch (JSONException e) {
           throw new RuntimeException(e);
        }
    }

}
