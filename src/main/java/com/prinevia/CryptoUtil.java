package com.prinevia;

/**
 * Holder of the SDK's key types. Their keys are made by its native library, which is not here.
 */
public class CryptoUtil {

    /**
     * The keys ProtectedCursor's native code protects rows with. Only the native code reads them.
     */
    public static class SecretKeyPair {
    }
}
