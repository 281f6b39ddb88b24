/*
 * Static helpers: a bounds check that throws on a bad offset and count, and a byte-by-byte
 * comparison of two array ranges.
 */
package app.bytes;

import java.nio.charset.Charset;

final class ByteUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing the two values gives a negative result when either is negative, and testing size
        // - offset < byteCount avoids overflowing offset + byteCount. Example: size 10, offset 8
        // and count 3 give 2 < 3, so it throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)));
        }
    }

    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}
