/*
 * Fills an ActivityManager.MemoryInfo from the activity service and returns its four fields as a
 * JSON object; the arguments are ignored.
 */
package com.prinevia;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device's memory in bytes: {"availMem", "totalMem", "threshold", "lowMemory"}.
 */
public class MemoryInfoCommand implements JsonFunction {

    public final FunctionRegistry registry;

    public MemoryInfoCommand(FunctionRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object a(JSONArray args) throws Exception {
        // getMemoryInfo fills this object in place.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) registry.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Without an activity service, the call above throws NullPointerException, which the rule
        // receives as an error.
        JSONObject memory = new JSONObject();
        memory.put("availMem", info.availMem);
        memory.put("totalMem", info.totalMem);
        memory.put("threshold", info.threshold);
        memory.put("lowMemory", info.lowMemory);
        // availMem, totalMem and threshold are put as longs, and lowMemory as a boolean.
        return memory;
    }
}
