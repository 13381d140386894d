/*
 * RequestHandler whose methods are all native, including two that take a command and a target and
 * return a JSONObject; the public permissionChecker field is its only Java-side state.
 */
package com.prinevia;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prinevia.zdetection.utils.ZPermissionChecker;

import org.json.JSONObject;

import z9.Loader;

public class ZipsCommandHandler2 implements RequestHandler {
    public ZPermissionChecker permissionChecker;

    static {
        Loader.l(-1543595350);
    }

    @Override
    public native String a();

    @Override
    public native JSONObject a(Context context, JSONObject requestJson);

    public final native JSONObject a(@NonNull String command, @NonNull String target);

    public final native JSONObject b(@NonNull String command, @NonNull String target);
}
