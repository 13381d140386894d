package com.prinevia;

import android.content.Context;

import com.prinevia.zdetection.internal.ZDetectionInternal;

/**
 * The service URLs the SDK keeps in its "zcloud" preferences, beside the auth token.
 */
public class UrlPreferences {

    /**
     * The URL stored under that key, "" when there is none.
     */
    public static String getUrl(String key) {
        Context context = ZDetectionInternal.getAppContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("zcloud", Context.MODE_PRIVATE).getString(key, "");
    }
}
