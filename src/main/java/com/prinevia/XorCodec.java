/*
 * A Base64-wrapped XOR codec. encodeXor XORs a string's bytes with a key and Base64-encodes the
 * result without line wraps, and decodeXor reverses those steps because XOR with the same key
 * undoes itself. A CRC lookup table is also built once, when the class loads.
 */
package com.prinevia;

import android.util.Base64;

public class XorCodec {
    public static final int[] crcTable;

    static {
        // Each of the 256 entries comes from shifting its index right 8 times, XORing in
        // 0xEDB88320 whenever the bit shifted out was 1. This is the reflected CRC-32 table.
        crcTable = new int[256];
        int i = 0;
        while (i < 256) {
            int j = 0;
            int k = i;
            while (j < 8) {
                int l = k & 1;
                k = k >>> 1;
                if (l == 1) {
                    k = 0xEDB88320 ^ k;
                }

                ++j;
            }

            XorCodec.crcTable[i] = k;
            ++i;
        }
    }

    public static String decodeXor(String codeInBase64, String key) {
        byte[] codeInByte = Base64.decode(codeInBase64, Base64.DEFAULT);
        XorCodec.xorInPlace(codeInByte, key);
        // Both directions convert with the platform default charset, so text round-trips only when
        // encoder and decoder share that charset.
        return new String(codeInByte);
    }

    public static String encodeXor(String data, String key) {
        byte[] dataBytes = data.getBytes();
        XorCodec.xorInPlace(dataBytes, key);
        return Base64.encodeToString(dataBytes, Base64.NO_WRAP);
    }

    public static void xorInPlace(byte[] data, String key) {
        byte[] keyBytes = key.getBytes();
        int idx = 0;
        while(idx < data.length) {
            // Data byte i is XORed with key byte i % (keyLength - 1). For a 3-byte key the pattern
            // of key indexes is 0, 1, 0, 1, and so on.
            data[idx] = ((byte)(keyBytes[idx % (keyBytes.length - 1)] ^ data[idx]));
            ++idx;
        }

    }
}
