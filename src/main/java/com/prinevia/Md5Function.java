/*
 * Returns the MD5 digest of argument 0, always Base64-encoded without line breaks. When argument 1
 * is true the input is Base64-decoded first and the digest covers those bytes; otherwise it covers
 * the string's bytes in the platform default charset.
 */
package com.prinevia;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;

public class Md5Function implements JsonFunction {
    public final ContextHelperC argReader;


    public Md5Function(final ContextHelperC argReader) {
        this.argReader = argReader;
    }

    @Override
    public Object a(final JSONArray args) throws NoSuchAlgorithmException {
        final String data = argReader.optStringValue(args, 0);
        // A missing flag counts as false.
        final boolean base64 = args.optBoolean(1, false);
        final String md5digest;
        if (base64) {
            final byte[] bytes = Base64.decode(data, 0);
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes, 0, bytes.length);
            // The 16 digest bytes encode to 24 characters ending in ==.
            md5digest = Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
        } else {
            final byte[] bytes = data.getBytes();
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes, 0, bytes.length);
            md5digest = Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
        }
        return md5digest;
    }
}
