/*
 * Turns a downloaded byte stream into plain bytes according to an encryption descriptor string,
 * whose two-character prefix picks the scheme. It also turns protobuf messages into JSON by
 * reflection. decryptStream either reads the whole stream or reads a length-prefixed IV, MAC and
 * ciphertext, checking the HMAC before running AES. For some prefixes it then passes the result
 * through ZDD.bzip2Decompress. readAllBytes and readNBytes are the stream readers it relies on,
 * and AesHmacKeys carries the two parsed keys.
 */
package com.prinevia;

import android.util.Base64;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.prinevia.zdd.ZDD;
import com.prinevia.zlog.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadDecryptor {
    /**
     * Builds a JSONObject from every no-argument method declared on the message class whose name
     * starts with get, using the rest of the name as the key. Key order follows
     * getDeclaredMethods, which has no fixed order.
     */
    public static JSONObject toJson(MessageLite messageLite) {
        JSONObject json = new JSONObject();

        for (Method method : messageLite.getClass().getDeclaredMethods()) {
            if (method.getName().startsWith("get") && method.getParameterTypes().length == 0) {
                String name = method.getName().substring(3);
                // Skips protobuf bookkeeping getters and the Count, Bytes and OrBuilderList
                // variants, so each field appears once.
                if (!"ParserForType".equals(name) && !"SerializedSize".equals(name) && !"DefaultInstanceForType".equals(name) && !"DefaultInstance".equals(name) && !name.equals("Env") && !name.endsWith("Count") && !name.endsWith("Bytes") && !name.endsWith("OrBuilderList")) {
                    if (name.endsWith("List")) {
                        // replace removes every occurrence of List, not just the suffix: ItemsList
                        // becomes Items, and ListingList becomes ing.
                        name = name.replace("List", "");
                    }

                    try {
                        // A getter that throws is left out of the output. A null result also drops
                        // the key, because JSONObject.put with a null value removes the mapping.
                        Object result = method.invoke(messageLite);
                        json.put(name, toJsonValue(result));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return json;
    }

    /**
     * Converts one getter result. Nested messages recurse into toJson, while boxed numbers,
     * characters, booleans and strings pass through unchanged. Collections become JSONArrays
     * element by element, ByteString becomes a byte array, and anything else becomes its toString
     * text.
     */
    public static Object toJsonValue(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof MessageLite) {
            return toJson((MessageLite)object);
        } else {
            Class<?> clazz = object.getClass();
            if (clazz.isPrimitive() || clazz.isAssignableFrom(Byte.class) || clazz.isAssignableFrom(Short.class) || clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(Character.class) || clazz.isAssignableFrom(String.class) || clazz.isAssignableFrom(Boolean.class)) {
                return object;
            } else if (object instanceof Collection) {
                Collection<Object> collection = (Collection<Object>)object;
                JSONArray list = new JSONArray();

                for (Object item : collection) {
                    list.put(toJsonValue(item));
                }

                return list;
            } else if (object instanceof ByteString) {
                return ((ByteString)object).toByteArray();
            } else {
                return object.toString();
            }
        }
    }

    /**
     * Reads into a 4096-byte buffer and appends until read returns zero or -1, then returns
     * everything gathered.
     */
    public static byte[] readAllBytes(InputStream stream) throws IOException {
        byte[] buffer = new byte[4096];

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int read_count;
        while ((read_count = stream.read(buffer)) > 0) {
            bos.write(buffer, 0 , read_count);
        }

        return bos.toByteArray();
    }

    /**
     * Reads up to len bytes in chunks of at most 8192 bytes (1 << 13), returning fewer if the
     * stream ends first, so callers must check the length. For len 20000 the chunks are 8192, 8192
     * and 3616 bytes, joined into one array of 20000. For len 0 it returns an empty array.
     */
    public static byte[] readNBytes(InputStream stream, int len) throws IOException {
        final int SEGMENT_BITS = 13;
        if (len < 0) {
            throw new IllegalArgumentException("len < 0");
        }

        ArrayList<byte[]> bufs = null;
        byte[] result = null;
        int total = 0;
        int remaining = len;
        int n;
        do {
            int nread = 0;

            // read to EOF which may read more or less than buffer size
            int bufLength = Math.min(remaining, (1 << SEGMENT_BITS));
            byte[] buf = new byte[bufLength];
            // The requested length drops to zero once the chunk is full or nothing remains. That
            // ends this loop with n at zero, so the outer loop can start a new chunk.
            while ((n = stream.read(buf, nread, Math.min(buf.length - nread, remaining))) > 0) {
                nread += n;
                remaining -= n;
            }
            if (nread > 0) {
                // Keeps the running total below Integer.MAX_VALUE - 8 so that the final array can
                // be allocated.
                if (Integer.MAX_VALUE - 8 - total < nread) {
                    throw new OutOfMemoryError("Required array size too large");
                }
                total += nread;
                if (result == null) {
                    // A single chunk is kept as it is. The list is created only when a second
                    // chunk arrives, and the first chunk is added to it then.
                    result = buf;
                } else {
                    if (bufs == null) {
                        bufs = new ArrayList<byte[]>();
                        bufs.add(result);
                    }
                    bufs.add(buf);
                }
            }
            // if the last call to read returned -1 or the number of bytes
            // requested have been read then break
        } while (n >= 0 && remaining > 0);

        if (bufs == null) {
            if (result == null) {
                return new byte[0];
            }
            // Trims the lone chunk when the stream ended before filling it.
            return result.length == total ?
                    result : Arrays.copyOf(result, total);
        }

        result = new byte[total];
        int offset = 0;
        remaining = total;
        for (byte[] b : bufs) {
            // Copies only the counted bytes of each chunk, so a short final chunk adds no padding.
            int count = Math.min(b.length, remaining);
            System.arraycopy(b, 0, result, offset, count);
            offset += count;
            remaining -= count;
        }

        return result;
    }

    /**
     * A null, empty, literal null or 0: descriptor returns the stream unchanged. For 1: and 2:,
     * the text after the prefix must be a base64 AES key and a base64 HMAC key separated by a
     * colon. For 3: and 4:, the text after the prefix goes to XorCodec.xorInPlace. With 2: and 4:
     * the result then goes through ZDD.bzip2Decompress, and any other prefix throws.
     */
    public static byte[] decryptStream(InputStream stream, String encryption) throws Exception {
        if (encryption == null || encryption.isEmpty() || encryption.equalsIgnoreCase("null") || encryption.startsWith("0:")) {
            return readAllBytes(stream);
        } else if (encryption.startsWith("1:") || encryption.startsWith("2:")) {
            byte[] civ;
            byte[] mac;
            byte[] encrypted_bytes;
            // In this branch, closing the DataInputStream also closes the caller's stream. Each
            // part is a big-endian four-byte length followed by that many bytes: first the IV,
            // then the MAC, then the ciphertext.
            try (DataInputStream in = new DataInputStream(stream)) {
            int civ_length = in.readInt();
            civ = readNBytes(in, civ_length);

            int mac_length = in.readInt();
            mac = readNBytes(in, mac_length);

            int encrypted_size = in.readInt();
            encrypted_bytes = readNBytes(in, encrypted_size);
            // Only the ciphertext length is checked here. A short IV or MAC fails later, in the
            // cipher setup or in the MAC comparison.
            if (encrypted_size != encrypted_bytes.length) {
                throw new RuntimeException("readNBytes failed expected:" + encrypted_size + " actual:" + encrypted_bytes.length);
            }
        }

            long start_time = System.currentTimeMillis();
            // For the descriptor 1:AAA:BBB, substring(2) gives AAA:BBB, and split yields the two
            // base64 key strings; any other number of parts is rejected.
            String[] keyParts = encryption.substring(2).split(":");
            if (keyParts.length != 2) {
                throw new IllegalArgumentException("Cannot parse aesKey:hmacKey");
            }
            byte[] aesKey = Base64.decode(keyParts[0], Base64.DEFAULT);
            // The AES key must decode to 16 bytes and the HMAC key to 32 bytes.
            if (aesKey.length != 16) {
                throw new InvalidKeyException("Base64 decoded key is not 128 bytes");
            }
            byte[] hmacKey = Base64.decode(keyParts[1], Base64.DEFAULT);
            if (hmacKey.length != 32) {
                throw new InvalidKeyException("Base64 decoded key is not 256 bytes");
            }
            AesHmacKeys keys = new AesHmacKeys(new SecretKeySpec(aesKey, 0, aesKey.length, "AES"), new SecretKeySpec(hmacKey, "HmacSHA256"));

            // the MAC covers the IV followed by the ciphertext
            byte[] macInput = new byte[civ.length + encrypted_bytes.length];
            System.arraycopy(civ, 0, macInput, 0, civ.length);
            System.arraycopy(encrypted_bytes, 0, macInput, civ.length, encrypted_bytes.length);
            SecretKey macKey = keys.macKey;
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(macKey);
            byte[] computedMac = hmac.doFinal(macInput);
            boolean macMatches;
            // A MAC of the wrong length never matches. Otherwise, every byte is compared before
            // the result is decided.
            if (computedMac.length == mac.length) {
                // constant-time comparison
                int diff = 0;
                for (int i = 0; i < computedMac.length; i++) {
                    diff |= computedMac[i] ^ mac[i];
                }
                macMatches = diff == 0;
            } else {
                macMatches = false;
            }
            // The MAC is checked before decryption, so altered ciphertext is rejected before it
            // reaches the cipher.
            if (!macMatches) {
                throw new GeneralSecurityException("MAC stored in civ does not match computed MAC.");
            }

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV read from the stream is used as it is, so it must be 16 bytes for AES-CBC or
            // init throws.
            cipher.init(Cipher.DECRYPT_MODE, keys.encryptionKey, new IvParameterSpec(civ));
            byte[] decrypted = cipher.doFinal(encrypted_bytes);
            ZLog.i("FileDownloads", "AES Decrypt of " + encrypted_bytes.length + "b took " + (System.currentTimeMillis() - start_time) + "ms");
            if (encryption.startsWith("2:")) {
                decrypted = ZDD.bzip2Decompress(decrypted);
                ZLog.i("FileDownloads", "AES Decrypt and decompress of " + encrypted_bytes.length + "b took " + (System.currentTimeMillis() - start_time) + "ms");
            }

            return decrypted;
        } else if (encryption.startsWith("3:") || encryption.startsWith("4:")) {
            byte[] bytes = readAllBytes(stream);
            long start_time = System.currentTimeMillis();
            // The bytes are changed in place, so the array read from the stream is the one
            // returned.
            XorCodec.xorInPlace(bytes, encryption.substring(2));
            ZLog.i("FileDownloads", "XOR Decrypt of " + bytes.length + "b took " + (System.currentTimeMillis() - start_time) + "ms");

            if (encryption.startsWith("4:")) {
                bytes = ZDD.bzip2Decompress(bytes);
            }

            // This message is logged for both 3: and 4:, so for 3: the time covers only the XOR
            // step.
            ZLog.i("FileDownloads", "XOR Decrypt and decompress of " + bytes.length + "b took " + (System.currentTimeMillis() - start_time) + "ms");
            return bytes;
        } else {
            throw new Exception("Cannot handle decrypting encryption: " + encryption);
        }
    }

    /**
     * Holds the AES key and the HMAC-SHA256 key parsed in decryptStream. Equality and hashing use
     * both keys.
     */
    static public class AesHmacKeys {
        public SecretKey encryptionKey;
        public SecretKey macKey;

        public AesHmacKeys(SecretKey encryptionKey, SecretKey macKey) {
            this.encryptionKey = encryptionKey;
            this.macKey = macKey;
        }
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (AesHmacKeys.class != obj.getClass()) {
                return false;
            }
            final AesHmacKeys other = (AesHmacKeys) obj;
            if (!macKey.equals(other.macKey)) {
                return false;
            }
            if (!encryptionKey.equals(other.encryptionKey)) {
                return false;
            }

            return true;
        }
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + encryptionKey.hashCode();
            result = prime * result + macKey.hashCode();
            return result;
        }
        @Override
        public String toString() {
            // Produces the base64 of each key joined by a colon, the same shape that decryptStream
            // parses after its two-character prefix.
            return Base64.encodeToString(encryptionKey.getEncoded(), Base64.NO_WRAP) + ":" + Base64.encodeToString(macKey.getEncoded(), Base64.NO_WRAP);
        }
    }
}
