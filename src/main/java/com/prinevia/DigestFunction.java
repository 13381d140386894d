/*
 * Computes a SHA-256 digest of the first JSON argument and returns it Base64-encoded.
 */
package com.prinevia;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;

public class DigestFunction implements JsonFunction {
    
    public final ContextHelperC bridge;

    public DigestFunction(ContextHelperC bridge) {
        this.bridge = bridge;
    }

    @Override
    public Object a(JSONArray jsonArray) throws NoSuchAlgorithmException {
        // The first element must be a non-null string; a missing or null one yields null here, and
        // both branches below then throw.
        String input = bridge.optStringValue(jsonArray, 0);
        // Index 1 says whether the input is Base64 text to decode before hashing; it defaults to
        // false when absent.
        boolean base64 = jsonArray.optBoolean(1, false);

        String digestAsBase64;
        if (base64) {
            byte[] in = Base64.decode(input, Base64.DEFAULT);
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(in, 0, in.length);
            digestAsBase64 = Base64.encodeToString(sha256.digest(), Base64.NO_WRAP);
        } else {
            // Encodes the text with the platform default charset before hashing.
            byte[] in = input.getBytes();
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(in, 0, in.length);
            digestAsBase64 = Base64.encodeToString(sha256.digest(), Base64.NO_WRAP);
        }

        // NO_WRAP keeps the result on one line: 32 digest bytes encode to 44 characters ending in
        // one "=".
        return digestAsBase64;
    }

}
