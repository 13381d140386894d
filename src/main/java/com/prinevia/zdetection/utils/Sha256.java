/*
 * Computes SHA-256 digests by feeding data to MessageDigest in 8 KB chunks, returning either a
 * lowercase hex string read from a stream or raw bytes read from a file; convertToHex turns digest
 * bytes into text.
 */
package com.prinevia.zdetection.utils;

import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import unnamed.StringUtils;

public class Sha256 {
    /**
     * Reads until read returns -1 and closes the stream in finally, so the caller's stream is
     * closed on both success and failure. Any exception yields the hex of an empty array, an empty
     * string, instead of propagating.
     */
    public static final String sha256hex(InputStream sourceStream) {
        byte[] bytes;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            byte buff[] = new byte[8192]; // read 8K
            int l;
            try {
                while ((l = sourceStream.read(buff)) >= 0) {
                    digest.update(buff, 0, l);
                }
            } finally {
                sourceStream.close();
            }

            bytes = digest.digest();

        } catch (Exception e) {
            bytes = new byte[]{};
        }

        return convertToHex(bytes);
    }

    public static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255: byte -1 gives "ff", and byte 10
            // gives "a", which the loop pads to "0a". A 32-byte digest therefore always becomes 64
            // characters.
            String hx = Integer.toHexString(0xFF & data[i]);
            //Here we add the 0 in case of a value less than 0x10
            while (hx.length() < 2) hx = StringUtils.prepend("0", hx);
            buf.append(hx);
        }
        return buf.toString();
    }

    /**
     * Returns the 32 digest bytes, or an empty array when the file is missing, is a directory, or
     * fails to read; only read failures are logged, at DEBUG through ZDetectionInternal.
     */
    public static byte[] sha256(File file) {

        byte[] bytes;

        try {
            if (file.exists() && !file.isDirectory()) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                InputStream is = new FileInputStream(file);

                byte buff[] = new byte[8192]; // read 8K
                int l;
                try {
                    while ((l = is.read(buff)) >= 0) {
                        digest.update(buff, 0, l);
                    }
                } finally {
                    is.close();
                }

                bytes = digest.digest();

                return bytes;
            }
        } catch (Exception e) {
            ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "Error using sha256 on file "+file);
        }

        bytes = new byte[]{};

        return bytes;
    }
}
