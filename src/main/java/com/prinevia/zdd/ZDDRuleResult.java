/*
 * Holds the outcome of one rule run. populateFromJson fills it from a JSON reply, and callers read
 * it through the public fields or the getters.
 */
package com.prinevia.zdd;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZDDRuleResult {
    public boolean triggered;
    public String triggerValue;
    public int timeTaken;
    public String error;
    public String forensicJson;

    /**
     * Never returns null: when error is null it returns fixed text, so call hasError first to tell
     * whether a real error exists.
     */
    public String getError() { return error == null ? "ZDDRuleResult Error" : error; }

    public boolean isTriggered() {
        return triggered;
    }

    public boolean hasError() {
        // TextUtils.isEmpty treats both null and "" as no error.
        return !TextUtils.isEmpty(error);
    }

    @Override
    public String toString() {
        return "ZDDRuleResult{" +
                "triggered=" + triggered +
                ", triggerValue='" + triggerValue + '\'' +
                ", timeTaken=" + timeTaken +
                ", error='" + error + '\'' +
                ", forensicJson='" + forensicJson + '\'' +
                '}';
    }

    public void populateFromJson(String json) {
        try {
            // All five keys are required. A missing or mistyped key throws JSONException, which is
            // rethrown as RuntimeException, and any fields assigned before it keep their new
            // values.
            JSONObject jsonObject = new JSONObject(json);
            this.triggered = jsonObject.getBoolean("triggered");
            this.triggerValue = jsonObject.getString("triggerValue");
            this.timeTaken = jsonObject.getInt("timeTaken");
            this.error = jsonObject.getString("error");
            this.forensicJson = jsonObject.getString("forensicJson");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
