/*
 * Reads the ro.crypto.state system property by reflection on android.os.SystemProperties. It
 * returns true when the value is empty or equals unencrypted, and false for any other value.
 */
package com.prinevia;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;

public class DeviceEncryptionCheck implements JsonFunction {
    public final DeviceContext device;

    public DeviceEncryptionCheck(DeviceContext device) {
        this.device = device;
    }

    @Override
    public Object a(JSONArray array) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reflection failures are not caught here; they reach the caller as the checked exceptions
        // the method declares.
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        String encryptionState = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "ro.crypto.state", "");
        // The empty default passed to get means a missing property counts the same as unencrypted.
        return TextUtils.isEmpty(encryptionState) || TextUtils.equals(encryptionState, "unencrypted");
    }
}
