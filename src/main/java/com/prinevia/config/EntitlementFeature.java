package com.prinevia.config;

import java.math.BigInteger;

/**
 * Features a licence can enable, each one bit of the licence's entitlements. The features are
 * named by the licence issuer and none is known here, so there are no constants.
 */
public enum EntitlementFeature {
    ;

    public final BigInteger bitValue;

    EntitlementFeature(BigInteger bitValue) {
        this.bitValue = bitValue;
    }
}
