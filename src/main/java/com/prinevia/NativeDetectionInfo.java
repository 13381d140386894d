/*
 * Implements ZDetectionInfo with every getter native, returning strings, a float, a boolean and a
 * list of maps. The static initializer runs Loader.l once, when the class is first initialized.
 */
package com.prinevia;

import android.content.Context;

import com.prinevia.zdetection.api.v1.ZDetectionInfo;

import java.util.List;
import java.util.Map;

import z9.Loader;

public class NativeDetectionInfo implements ZDetectionInfo {
    public Context context;
    static {
        Loader.l(1197495857);
    }

    public NativeDetectionInfo(Context context) {
        // Construction runs in two native steps. The first takes the Context and returns an Object
        // array, and the second receives this instance and that array. The context field is not
        // assigned in Java here.
        Object[] captured = $z9$Be8e1d4de(context);
        $z9$Ee8e1d4de(this, captured);
    }

    private native static Object[] $z9$Be8e1d4de(Context context);
    private native static void $z9$Ee8e1d4de(Object target, Object state);

    public native String customerName();
    public native String serverName();
    public native String deviceID();
    public native String mdmID();
    public native String license();
    public native float phishingThreshold();
    public native String z9DownloadDate();
    public native boolean phishingClassifierEnabled();
    public native List<Map<String, Object>> localVPNCustomDNSSettings();
    public native String accessPointDownloadDate();
    public native String privacyPolicyDate();
    public native String accessControlListDownloadDate();
    public native String whitelistCertsDate();
    public native String threatPolicyDate();
    public native String phishingDBRevisionNumber();
    public native String phishingDBDate();
    public native String phishingClassifierDownloadDate();
}
