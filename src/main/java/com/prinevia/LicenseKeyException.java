package com.prinevia;

/**
 * Exception used to indicate the provided license key is invalid.
 */
public class LicenseKeyException extends IllegalArgumentException {

    /**
     * Error codes for license key failures.
     */
    public enum LicenseErrorCode {
        LICENSE_INVALID_KEY(100011),
        LICENSE_DECRYPT_ERROR(100012),
        LICENSE_GENERIC_ERROR(100013),
        LICENSE_KEY_TOO_SMALL(100014),
        LICENSE_KEY_NO_JSON(100015),
        LICENSE_KEY_INVALID_JWT(100016);

        /**
         * The numeric code is not stored; only the constant's name reaches the message.
         */
        LicenseErrorCode(int code) {
        }
    }

    /**
     * Constructor for LicenseKeyException.
     *
     * @param code internal code with more information about the error.
     */
    public LicenseKeyException(LicenseErrorCode code) {
        // For example: "License Key Error: Invalid license key provided: LICENSE_KEY_TOO_SMALL".
        super("License Key Error: Invalid license key provided: " + code);
    }
}
