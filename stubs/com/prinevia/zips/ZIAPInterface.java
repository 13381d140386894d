// Stand-in for com.prinevia.zips.ZIAPInterface (config values held by the SDK's native library, not
// available here): without the library there is no value, so every lookup answers null. The licence
// key password is one of them, so ConfigController can read no key and refuses every one.
package com.prinevia.zips;

public class ZIAPInterface {

    public static String getConfigValueFromNative(String name) {
        return null;
    }
}
