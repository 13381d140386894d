package com.prinevia;

import androidx.annotation.NonNull;

import java.io.File;

import org.json.JSONArray;

@SuppressWarnings("JavaDoc")
public class TelephonyFunction implements JsonFunction {

    /**
     * Constructor
     * @param n DeviceContext not null
     */
    public TelephonyFunction(@NonNull DeviceContext n) {
        this.device = n;
    }

    /**
     * Function
     * @param args args array
     * @return true if the path resolves through a symbolic link, false otherwise
     */
    @Override
    public Object a(@NonNull JSONArray args) {
        final String path = device.optStringValue(args, 0);
        boolean result = false;

        try {
            final File file = new File(path);
            // The canonical path differs from the absolute one when a symlink or a "." or ".."
            // segment is resolved. A null path or any I/O error leaves the result false.
            result = !file.getCanonicalFile().equals(file.getAbsoluteFile());
        }
        catch (Exception ignore) {
            //ignore
        }
        return result;
    }

    public final DeviceContext device;
}
