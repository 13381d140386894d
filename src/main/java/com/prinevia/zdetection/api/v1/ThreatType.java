package com.prinevia.zdetection.api.v1;

import android.content.Context;

import com.prinevia.zdetection.api.v1.enums.ThreatCategory;

/**
 * The kinds of threat the engine reports. The values number the types for this build: the
 * engine's own numbering lives in its native library, which is not here.
 */
public enum ThreatType {
    APK_SUSPECTED(1, ThreatCategory.APPLICATION),
    SIDELOADED_APP(2, ThreatCategory.APPLICATION),
    OUT_OF_COMPLIANCE_APP(3, ThreatCategory.APPLICATION),
    DEVICE_ADMIN_ENABLED_APP(4, ThreatCategory.APPLICATION),
    ACCESSIBILITY_ENABLED_APP(5, ThreatCategory.APPLICATION),
    ALWAYS_ON_VPN_APP_SET(6, ThreatCategory.APPLICATION),
    ROGUE_ACCESS_POINT(7, ThreatCategory.NETWORK),
    MITM(8, ThreatCategory.NETWORK),
    FAKE_SSL(9, ThreatCategory.NETWORK),
    UNSECURED_WIFI_NETWORK(10, ThreatCategory.NETWORK),
    MALICIOUS_WEBSITE(11, ThreatCategory.NETWORK),
    MALICIOUS_WEBSITE_OPENED(12, ThreatCategory.NETWORK),
    ANDROID_BASIC_INTEGRITY(13, ThreatCategory.DEVICE),
    ANDROID_COMPATIBILITY_TESTING(14, ThreatCategory.DEVICE),
    SELINUX_DISABLED(15, ThreatCategory.DEVICE),
    USB_DEBUGGING_ON(16, ThreatCategory.DEVICE),
    DEVELOPER_OPTIONS_ON(17, ThreatCategory.DEVICE),
    UNKNOWN_SOURCES_ON(18, ThreatCategory.DEVICE),
    PASSCODE_NOT_ENABLED(19, ThreatCategory.DEVICE),
    ENCRYPTION_NOT_ENABLED(20, ThreatCategory.DEVICE),
    GOOGLE_PLAY_PROTECT_DISABLED(21, ThreatCategory.DEVICE),
    ANDROID_DEBUG_BRIDGE_APPS_NOT_VERIFIED(22, ThreatCategory.DEVICE),
    OVER_THE_AIR_UPDATES_DISABLED(23, ThreatCategory.DEVICE),
    ANDROID_NOT_UPDATED(24, ThreatCategory.DEVICE),
    VULNERABLE_NON_UPGRADEABLE_ANDROID_VERSION(25, ThreatCategory.DEVICE),
    BLUEBORNE_VULNERABLE(26, ThreatCategory.DEVICE);

    /**
     * The type's name and its value, under the field names the app reads them by.
     */
    public final String ࢹ;
    public final int ࢸ;

    public final ThreatCategory category;

    ThreatType(int value, ThreatCategory category) {
        this.ࢹ = name();
        this.ࢸ = value;
        this.category = category;
    }

    public int getValue() {
        return ࢸ;
    }

    public ThreatCategory getThreatCategory() {
        return category;
    }

    /**
     * The text threats of this type are named by, a template HardcodedHelper fills in. This build
     * has no localised texts for the types, so it is the type's name with spaces, e.g. "ROGUE
     * ACCESS POINT", for any context.
     */
    public String getResponseMessage(Context context) {
        return name().replace("_", " ");
    }

    /**
     * Null for a value no type has.
     */
    public static ThreatType getThreatType(int value) {
        for (ThreatType type : values()) {
            if (type.ࢸ == value) {
                return type;
            }
        }
        return null;
    }
}
