/*
 * Provides static crypto and hashing helpers: two AES-CBC encryption schemes, a hand-written
 * Base64 codec, and SHA-256 and MD5 hashing of buffers and files. aes_encrypt and aes_decrypt
 * derive a 256-bit key and IV from a password and salt through EVP_BytesToKey. encrypt and decrypt
 * instead use the 16-byte key from sha256 and carry a random IV in front of the ciphertext,
 * wrapped by base64_encode and base64_decode. decrypt_config reads a Base64 blob that holds a salt
 * and decrypts it with a Bouncy Castle PBE key factory. The methods that catch failures log them
 * through ZDetectionInternal and return an empty array or string, except getSHA256Chars, which
 * returns null, and getFileHashChars, which returns a default digest object.
 */
package com.prinevia.zips;

import android.util.Base64;

import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zlog.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class ZIAPAndroidInterface {
	/**
	 * Maps each digest choice to its MessageDigest algorithm name. "SHA" is the standard Java name
	 * for SHA-1, so EVP_SHA gives 20-byte digests and EVP_MD5 gives 16-byte ones.
	 */
	public enum EvpDigestType {
		EVP_MD5("MD5"),
		EVP_SHA("SHA");
		
		public final String digestName;
		EvpDigestType(String digestName) {
			this.digestName = digestName;
		}
	}
	
    public static final String LOG_TAG;

    public static ZIAPAndroidInterface local;
    /**
     * Sizes of the EVP-derived key and IV: a 32-byte key selects AES-256, and 16 bytes matches the
     * AES block size that CBC needs for its IV.
     */
    public static int EVP_KEY_LENGTH = 32;
    public static int EVP_IV_LENGTH = 16;
    /**
     * Length of the IV that encrypt puts in front of its output and decrypt strips off. It also
     * sets how many hex characters sha256 keeps, which makes that key 16 bytes, so AES-128.
     */
    public static int IV_LENGTH = 16;
    /**
     * Salt length in bytes. EVP_BytesToKey reads exactly this many salt bytes, and decrypt_config
     * uses it as the offset of the salt in the decoded blob.
     */
    public static final int ZSALT_LEN = 8;
    public static final int CC_MD5_BLOCK_BYTES =  64;
    public static final int CC_SHA1_BLOCK_BYTES =  64;
    public static int SHA256_DIGEST_LENGTH = 32;
    /**
     * Standard Base64 alphabet. A character's index in this string is its 6-bit value, and both
     * codec methods rely on that.
     */
    public static String base64_chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
    			+ "0123456789+/";
    
    static {
        LOG_TAG = ZIAPAndroidInterface.class.getSimpleName();
    }
    
    /**
     * Both digest types map to 64 bytes. The value only sizes the initial md_buf in
     * EVP_BytesToKey, and the first digest replaces that buffer before it is ever read.
     */
    public static int getMDBlockSize(EvpDigestType type) {
		int blockSize = 0;
		switch (type) {
			case EVP_MD5:
			case EVP_SHA:
				blockSize = CC_MD5_BLOCK_BYTES;
				break;

			default:
				ZLog.e(LOG_TAG, "Unknow type: " + type);
		}
		return blockSize;
	}
	
	/**
	 * Same scheme as OpenSSL's EVP_BytesToKey. Each round hashes the previous round's digest
	 * (after the first round), the first data_length bytes of data and eight salt bytes, then
	 * rehashes count-1 more times. Output bytes fill key first and then iv. With SHA-1 (20 bytes),
	 * key_len 32 and iv_len 16: round one gives 20 key bytes, round two gives 12 key and 8 IV
	 * bytes, and round three gives the last 8 IV bytes. key and iv must hold at least key_len and
	 * iv_len bytes. The return value is always key_len.
	 */
	public static int EVP_BytesToKey(EvpDigestType type, int key_len, int iv_len,
			byte[] salt, byte[] data, int data_length, int count, byte[] key, byte[] iv)
			throws NoSuchAlgorithmException {
		
		byte[] md_buf = new byte[getMDBlockSize(type)];
		MessageDigest digest = null;
		int nkey = key_len;
		int niv = iv_len;
		int addmd = 0;
		int md_len = 0;
		int key_pos = 0;
		int iv_pos = 0;
		
		// With empty data nothing is derived, and key and iv are left untouched.
		if (0 == data.length)
			return key_len;
		digest = MessageDigest.getInstance(type.digestName);
		for (;;) {
			// addmd counts rounds, so only rounds after the first chain the previous digest in
			// front of the data.
			if (addmd++ > 0) {
				digest.update(md_buf, 0, md_len);
			}
			digest.update(data, 0, data_length);
			// A null salt is simply skipped. A non-null salt shorter than ZSALT_LEN makes update
			// throw.
			if (null != salt) {
				digest.update(salt, 0, ZSALT_LEN);
			}
			// digest() also resets the MessageDigest, so the next round or rehash starts from a
			// clean state.
			md_buf = digest.digest();
			md_len = digest.getDigestLength();
			// count is the total number of hash applications per round. Callers pass 5, so four
			// extra rehashes follow the first hash.
			for (int i = 1; i < count; i++) {
				digest.reset();
				digest.update(md_buf, 0, md_len);
				md_buf = digest.digest();
				md_len = digest.getDigestLength();
			}
			int i = 0;
			if (nkey > 0) {
				for (; nkey != 0 && i != md_len; ++i) {
					if (key.length > 0) {
						key[key_pos++] = md_buf[i];
					}
					--nkey;
				}
			}
			// the iv takes the digest bytes that follow the key bytes
			if (niv > 0 && i != md_len) {
				for (; niv != 0 && i != md_len; ++i) {
					if (iv.length > 0) {
						iv[iv_pos++] = md_buf[i];
					}
					--niv;
				}
			}
			// The loop ends only once both key and iv are full. Even with key_len and iv_len both
			// zero, non-empty data still runs one round.
			if (nkey == 0 && niv == 0)
				break;
		}
		
		return key_len;
	}

    /**
     * Decodes Base64 text four characters at a time into three bytes. Reading stops at the first
     * '=' or at any character is_base64 rejects, so whitespace or a line break ends the output
     * there rather than being skipped. Example: "TWE=" stops at '=' with three characters held;
     * their values 19, 22 and 4 decode to 77 and 97, and i-1 = 2 bytes ("Ma") are written.
     */
    public static byte[] base64_decode(String str) throws IOException {
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
	    int in_len = str.length();
	    int i, j;
	    byte[] char_array_4 = new byte[4];
	    byte[] char_array_3 = new byte[3];

	    i = j = 0;
	    while (in_len-- > 0 && (str.charAt(j) != '=') && is_base64((byte)str.charAt(j)) ) {
	    	char_array_4[i++] = (byte) str.charAt(j);
	    	j++;
	    	if (i == 4) {
	    		for (i = 0; i < 4; ++i)
	    			char_array_4[i] = (byte) base64_chars.indexOf(char_array_4[i]);

		        // Each 6-bit value feeds parts of the output bytes: 6 bits plus the top 2 of the
		        // next value, then 4 plus 4, then 2 plus 6.
		        char_array_3[0] = (byte) ((char_array_4[0] << 2) + ((char_array_4[1] & 0x30) >> 4));
		        char_array_3[1] = (byte) (((char_array_4[1] & 0xf) << 4) + ((char_array_4[2] & 0x3c) >> 2));
		        char_array_3[2] = (byte) (((char_array_4[2] & 0x3) << 6) + char_array_4[3]);

		        for (i = 0; i < 3; i++)
		        	os.write(char_array_3[i]);
		        i = 0;
	    	}
	    }

	    if (i > 0) {
	    	// Padding slots are set to 0, which indexOf maps to -1. These slots only feed the
	    	// output bytes beyond i-1, and those bytes are never written.
	    	for (j = i; j < 4; j++)
	    		char_array_4[j] = 0;

	    	for (j = 0; j < 4; j++)
	    		char_array_4[j] = (byte) base64_chars.indexOf(char_array_4[j]);

	    	char_array_3[0] = (byte) ((char_array_4[0] << 2) + ((char_array_4[1] & 0x30) >> 4));
	    	char_array_3[1] = (byte) (((char_array_4[1] & 0xf) << 4) + ((char_array_4[2] & 0x3c) >> 2));
	    	char_array_3[2] = (byte) (((char_array_4[2] & 0x3) << 6) + char_array_4[3]);

	    	for (j = 0; j < i - 1; j++)
	    		os.write(char_array_3[j]);
	    }
	    // Closing a ByteArrayOutputStream has no effect, and toByteArray still returns the written
	    // bytes.
	    os.close();

	    return os.toByteArray();
	}

	/**
	 * A non-negative byte can only be 0 to 127, so only ASCII digits, letters, '+' and '/' pass.
	 * Negative values are not valid letters or digits and are rejected.
	 */
	public static boolean is_base64(byte c) {
		return (Character.isDigit(c) || Character.isLetter(c) || (c == '+') || (c == '/'));
	}

	/**
	 * Encodes the first buf_len bytes three at a time into four alphabet characters, padding a
	 * final one- or two-byte group with '='. Example: for "Ma" (77, 97) the leftover branch runs
	 * with i = 2, emits i+1 = 3 characters "TWE", and adds one '=', giving "TWE=".
	 */
	public static String base64_encode(byte[] buf, int buf_len) {
		StringBuilder ret = new StringBuilder();
		int i = 0;
		int j;
		int pos = 0;
		byte[] char_array_3 = new byte[3];
		byte[] char_array_4 = new byte[4];

		while (buf_len-- > 0) {
			char_array_3[i++] = buf[pos++];
			if (i == 3) {
				// The masks remove the sign extension a byte gets when it is widened to int, which
				// keeps every index in 0..63.
				char_array_4[0] = (byte) ((char_array_3[0] & 0xfc) >> 2);
				char_array_4[1] = (byte) (((char_array_3[0] & 0x3) << 4) + ((char_array_3[1] & 0xf0) >> 4));
				char_array_4[2] = (byte) (((char_array_3[1] & 0xf) << 2) + ((char_array_3[2] & 0xc0) >> 6));
				char_array_4[3] = (byte) (char_array_3[2] & 0x3f);

				for (i = 0; i < 4; i++)
					ret.append(base64_chars.charAt(char_array_4[i]));
				i = 0;
			}
		}

		if (i > 0) {
			for (j = i; j < 3; j++)
				char_array_3[j] = 0;

			char_array_4[0] = (byte) ((char_array_3[0] & 0xfc) >> 2);
			char_array_4[1] = (byte) (((char_array_3[0] & 0x3) << 4) + ((char_array_3[1] & 0xf0) >> 4));
			char_array_4[2] = (byte) (((char_array_3[1] & 0xf) << 2) + ((char_array_3[2] & 0xc0) >> 6));
			char_array_4[3] = (byte) (char_array_3[2] & 0x3f);

			for (j = 0; j < i + 1; j++)
				ret.append(base64_chars.charAt(char_array_4[j]));

			while (i++ < 3)
				ret.append('=');
		}

		return ret.toString();
	}
	
	/**
	 * Decrypts len bytes of data with AES-256-CBC, using the key and IV that EVP_BytesToKey
	 * derives from the password and salt with SHA-1 and five hashes per round. It mirrors
	 * aes_encrypt, so the same pass, salt and count must be used. Any failure, such as a padding
	 * error, is logged and gives an empty array.
	 */
	public static byte[] aes_decrypt(byte[] pass, int pass_len, byte[] salt, byte[] data, int len) {
		SecretKeySpec k;
		Cipher c;
		byte[] key = new byte[EVP_KEY_LENGTH];
		byte[] iv = new byte[EVP_IV_LENGTH];
		byte[] decryptedBytes = null;
		
		ZLog.d(LOG_TAG, "aes_decrypt: pass_len="+pass_len);
		
		try {
		    EVP_BytesToKey(EvpDigestType.EVP_SHA, EVP_KEY_LENGTH, EVP_IV_LENGTH, salt, pass, pass_len, 5, key, iv);
		    k = new SecretKeySpec(key, "AES");
		    c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		    c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(iv));
		    decryptedBytes = c.doFinal(data, 0, len);
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "aes_decrypt Error");
		}
		
		ZLog.d(LOG_TAG, "aes_decrypt: decryptedBytes="+decryptedBytes+", len="+(decryptedBytes != null ? decryptedBytes.length : 0));
		return decryptedBytes != null ? decryptedBytes : new byte[0];
	}
	
    /**
     * Reverses encrypt. The bytes are read as Base64 text: the first IV_LENGTH decoded bytes are
     * the IV and the rest is the ciphertext. The key is the 16-byte sha256 of the password, so
     * this is AES-128-CBC. Fewer than 16 decoded bytes, a wrong key or bad padding all end in the
     * catch and return an empty array.
     */
    public static byte[] decrypt(byte[] cipher, String password) {
        Cipher decipher;
        SecretKeySpec key = null;
        byte[] ivKey = null;
        byte[] decodedBytes = null;

        ZLog.d(LOG_TAG, "decrypt: data="+cipher);
    	try {
			decodedBytes = base64_decode(new String(cipher, 0, cipher.length));
	    	ivKey = sha256(password);
			key = new SecretKeySpec(ivKey, "AES");
	        decipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	        decipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(decodedBytes, 0, IV_LENGTH));
	        decodedBytes = decipher.doFinal(Arrays.copyOfRange(decodedBytes, IV_LENGTH, decodedBytes.length));
		} catch (Exception e) {
			decodedBytes = null;
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "decrypt Error");
		}
		
		return decodedBytes != null ? decodedBytes : new byte[0];
    }

	/**
	 * Encrypts with the same EVP-derived AES-256-CBC key and IV as aes_decrypt. Because the IV
	 * comes from the password and salt, the same inputs always give the same ciphertext, and no IV
	 * is stored in the output.
	 */
	public static byte[] aes_encrypt(byte[] pass, int pass_len, byte[] salt, byte[] data, int len) {
		SecretKeySpec k;
		Cipher c;
		byte[] key = new byte[EVP_KEY_LENGTH];
		byte[] iv = new byte[EVP_IV_LENGTH];
		byte[] encryptedBytes = null;
		
		ZLog.d(LOG_TAG, "aes_encrypt: pass_len="+pass_len);
		
		try {
		    EVP_BytesToKey(EvpDigestType.EVP_SHA, EVP_KEY_LENGTH, EVP_IV_LENGTH, salt, pass, pass_len, 5, key, iv);
		    k = new SecretKeySpec(key, "AES");
		    c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		    c.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec(iv));
		    encryptedBytes = c.doFinal(data, 0, len);
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "aes_encrypt Error");
		}
		
		if (encryptedBytes == null)
			encryptedBytes = new byte[0];
		
		ZLog.d(LOG_TAG, "aes_encrypt: encryptedBytes="+encryptedBytes+", len="+encryptedBytes.length);
		return encryptedBytes;
	}
	
	/**
	 * Encrypts with AES-128-CBC under the sha256 password key and a fresh SecureRandom IV of one
	 * block (16 bytes). It returns Base64 of the IV followed by the ciphertext, which is the
	 * layout decrypt expects. Any failure returns an empty string.
	 */
	public static String encrypt(byte[] datatoEncrypt, String password) {
		Cipher cIn;
		SecretKeySpec key = null;
		byte[] ivKey = null;
		byte[] encryptedBytes = null;
		String base64_encode_ret = "";
		
		ZLog.d(LOG_TAG, "crypt: encrypting data");
		try {
			ivKey = sha256(password);
			key = new SecretKeySpec(ivKey, "AES");
			cIn = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] bytes = new byte[cIn.getBlockSize()];
			
			SecureRandom random = new SecureRandom();
			random.nextBytes(bytes);
			IvParameterSpec ivSpec = new IvParameterSpec(bytes);
			cIn.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			encryptedBytes = cIn.doFinal(datatoEncrypt);
			// The IV is random and cannot be derived from the password, so putting it in front of
			// the ciphertext is how decrypt recovers it.
			encryptedBytes = getZBytes(ivSpec.getIV(), encryptedBytes);
			ZLog.d(LOG_TAG, "crypt: got encrypted bytes");
			base64_encode_ret = base64_encode(encryptedBytes, encryptedBytes.length);
			ZLog.d(LOG_TAG, "crypt: got base64 bytes");
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "encrypt Error");
		}
		
		return base64_encode_ret;
	 }
	
	/**
	 * Joins exactly IV_LENGTH bytes of iv with all of enc. An iv shorter than 16 bytes makes write
	 * throw IndexOutOfBoundsException.
	 */
	public static byte[] getZBytes(byte[] iv, byte[] enc) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(iv, 0, IV_LENGTH);
		os.write(enc, 0, enc.length);
		
		return os.toByteArray();
	}
	
	/**
	 * The result is not raw digest bytes but the ASCII text of the digest's lowercase hex, cut to
	 * its first 16 characters, which is the hex of the first 8 digest bytes. For example, a digest
	 * starting 0x0a 0xff yields the characters '0','a','f','f' first. encrypt and decrypt use
	 * these 16 bytes as an AES-128 key. The password is encoded with the platform default charset.
	 */
	public static byte[] sha256(String string) throws NoSuchAlgorithmException {
	    MessageDigest md = MessageDigest.getInstance("SHA-256");
	    md.update(string.getBytes());
	    byte byteData[] = md.digest();
	 
	    //convert the bytes to hex format
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < SHA256_DIGEST_LENGTH; i++) {
	     sb.append(String.format("%02x", byteData[i]));
	    }
	    return Arrays.copyOfRange(sb.toString().getBytes(), 0, IV_LENGTH);
	}
	
	/**
	 * Decodes Base64 data laid out as 8 leading bytes that are skipped, an 8-byte salt, then
	 * ciphertext. It decrypts the ciphertext with a key from the Bouncy Castle PBE factory, built
	 * from the password, the salt and an iteration count of 100. Fewer than 16 decoded bytes make
	 * arraycopy throw inside the try, so short, corrupt or wrongly keyed input returns an empty
	 * array.
	 */
	public static byte[] decrypt_config(byte[] dataToDecrypt, String password) {
		byte[] decrypted = null;
		byte[] decrypteyBytes = null;

		SecretKeyFactory keyFactory;
		Cipher cipher = null;


		ZLog.d(LOG_TAG, "decrypt_config: data="+dataToDecrypt);

		try {
			decrypteyBytes = Base64.decode(dataToDecrypt, Base64.DEFAULT);

			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
			final byte[] salt = new byte[8];
			System.arraycopy(decrypteyBytes, ZSALT_LEN, salt, 0, 8);

			keyFactory = SecretKeyFactory.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL", "BC");
			cipher.init(Cipher.DECRYPT_MODE,keyFactory.generateSecret(
					new PBEKeySpec(password.toCharArray(),salt,100)
			));

			int offset = 2 * ZSALT_LEN;
			decrypted = cipher.doFinal(decrypteyBytes, offset, decrypteyBytes.length - offset);

		} catch (Exception e) {
			decrypted = null;
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "decrypt_config Error");
		}

		return decrypted != null ? decrypted : new byte[0];
	}


	/**
	 * Returns the SHA-256 of the first buf_len bytes as 64 lowercase hex characters. If anything
	 * throws, for example when buf_len exceeds buf, it returns an empty string.
	 */
	public static String getSHA256Hash(byte[] buf, int buf_len) {
		MessageDigest md;
		StringBuilder hash_str = new StringBuilder();
		byte[] digest;
		
		try {
			ZLog.d(LOG_TAG, "getSHA256Hash="+buf_len);
			md = MessageDigest.getInstance("SHA256");
			md.update(buf, 0, buf_len);
			digest = md.digest();
			for (int i = 0; i < SHA256_DIGEST_LENGTH; i++) {
		     	hash_str.append(String.format("%02x", digest[i]));
		    }
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "getSHA256Hash Error");
			return "";
		}
		
		return hash_str.toString();
	}
	
	/**
	 * Raw 32-byte form of the same hash. Unlike the other hash helpers it returns null on failure,
	 * so callers must check for null.
	 */
	public static byte[] getSHA256Chars(byte[] buf, int buf_len) {
		MessageDigest md;
		byte[] digest = null;
		
		try {
			ZLog.d(LOG_TAG, "getSHA256Chars="+buf_len);
			md = MessageDigest.getInstance("SHA256");
			md.update(buf, 0, buf_len);
			digest = md.digest();
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "getSHA256Chars Error");
		}

		return digest;
	}

	/**
	 * Reads the whole file into one buffer sized from File.length (cast to int) and returns its
	 * SHA-256 as lowercase hex. A missing path or a directory only logs and returns an empty
	 * string. That is the same value an I/O or digest failure gives, so callers cannot tell these
	 * cases apart.
	 */
	public static String getFileHash(String filename) {
		File file;
		FileInputStream fis;
		MessageDigest md;
		StringBuilder hash_str = new StringBuilder();
		byte[] digest;

		try {
			file = new File(filename);

			if (file.exists() && !file.isDirectory()) {
				int size = (int) file.length();
				fis = new FileInputStream(file);
				byte[] buf = new byte[size];
				try {
					fis.read(buf, 0, size);
				} finally {
					fis.close();
				}

				md = MessageDigest.getInstance("SHA256");
				md.update(buf, 0, buf.length);

				digest = md.digest();

				for (int i = 0; i < SHA256_DIGEST_LENGTH; i++) {
					hash_str.append(String.format("%02x", digest[i]));
				}

			} else {
				ZLog.e(LOG_TAG, "getFileHash: file does not exist." + filename);
			}
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "getFileHash Error "+filename);
			return "";
		}

		return hash_str.toString();
	}

	/**
	 * Streams the file in bufLen-sized chunks and feeds each chunk to SHA-256, MD5 and
	 * zCRC16.crc16. The crc16 result is passed back in on the next chunk, starting from 0, so
	 * memory use does not grow with file size. The fields of the returned ZIAPFileDigest are set
	 * only after the whole file is read. A missing file or any failure returns the object as its
	 * constructor left it.
	 */
	public static ZIAPFileDigest getFileHashChars(String filename) {
		ZIAPFileDigest fileDigest = new ZIAPFileDigest();
		File file;
		FileInputStream fis;
		MessageDigest sha_md, md5_md;
		byte[] sha_digest;

		try {
			file = new File(filename);

			if (file.exists()) {
				int size = (int) file.length();
				fis = new FileInputStream(file);
				byte[] buf = new byte[bufLen];
				int l;

				sha_md = MessageDigest.getInstance("SHA256");
				md5_md = MessageDigest.getInstance("MD5");
				int crc = 0;

				try {
					while ((l = fis.read(buf, 0, bufLen)) > 0) {
						sha_md.update(buf, 0, l);
						md5_md.update(buf, 0, l);

						crc = zCRC16.crc16(buf, l, crc);

					}
				} finally {
					fis.close();
				}
				sha_digest = sha_md.digest();
				fileDigest._size = size;
				fileDigest._digest = sha_digest;
				fileDigest._md5Digest = md5_md.digest();
				fileDigest._crc16 = crc;

				ZLog.d(LOG_TAG, "getFileHashChars: fileName="+filename+", crc="+fileDigest._crc16);
			} else {
				ZLog.e(LOG_TAG, "getFileHashChars: file doex not exist." + filename);
			}
		} catch (Exception e) {
			ZDetectionInternal.logEvent(ZLogLevel.DEBUG, "getFileHashChars Error");
		}

		return fileDigest;
	}

	/**
	 * Chunk size for getFileHashChars. It is static final, so it is usable above its declaration.
	 */
	public final static int bufLen = 8192;
}
