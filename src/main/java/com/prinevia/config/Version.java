package com.prinevia.config;

/**
 * Facts about this build of the SDK.
 */
public class Version {

    /**
     * A release build keeps its extended debug logs encoded.
     */
    public static final boolean IS_RELEASE_VER = true;
}
