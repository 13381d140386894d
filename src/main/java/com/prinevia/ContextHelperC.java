/*
 * Offers two static utilities on top of the proxy base: a random alphanumeric string generator and
 * a trimmer for leading zero bytes.
 */
package com.prinevia;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Arrays;

public class ContextHelperC extends BaseProxyFunction {

    /**
     * Constructor
     * @param context context not null
     */
    public ContextHelperC(@NonNull Context context) {
        super(context);
    }
    /**
     * Generates a random string of the given length made of digits and uppercase letters.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; ++i) {
            // Each character is drawn uniformly from the 36 digits and uppercase letters; length 0
            // gives an empty string.
            builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36)));
        }
        return builder.toString();
    }

    public static byte[] stripLeadingZeros(final byte[] input) {
        if (input == null) {
            return null;
        }
        int toStrip = 0;
        for (int i = 0; i < input.length; i++) {
            if (input[i] == 0) {
                toStrip++;
            }
            else {
                break;
            }
        }
        // With no leading zeros the input array itself is returned; otherwise a new array is
        // returned, e.g. {0,0,5,7} becomes {5,7} and {0,0} becomes an empty array.
        if (toStrip == 0) {
            return input;
        }
        return Arrays.copyOfRange(input, toStrip, input.length);
    }

}
