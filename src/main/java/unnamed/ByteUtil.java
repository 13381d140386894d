/*
 * Static helpers for comparing byte ranges of two arrays and for validating an offset and count
 * against a size, plus a shared UTF-8 charset.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Byte array range helpers and the UTF-8 charset.
 */
public final class ByteUtil {

  public static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * No bounds checks are made, so callers must validate the ranges first, or an index past either
   * array throws; a byteCount of zero returns true.
   */
  public static boolean rangeEquals(byte[] segmentBytes, int segmentOffset,
      byte[] bytesOther, int otherOffset, int byteCount) {
    for (int i = 0; i < byteCount; i++) {
      if (segmentBytes[i + segmentOffset] != bytesOther[i + otherOffset]) return false;
    }
    return true;
  }

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount gives a negative result if either is negative, and comparing
    // size - offset avoids overflowing offset + byteCount; for example, size 10, offset 8 and
    // count 3 fails because 2 < 3.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }
}
