/*
 * Measures the fraction of a bitmap's raw pixel bytes that equal zero.
 */
package utility;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BitmapStats {

    public static float zeroByteRatio(Bitmap bmp) {
        if(bmp == null) return 0f;

        // Height times row bytes covers every row, for example 10 rows of 400 bytes gives 4000.
        ByteBuffer buf = ByteBuffer.allocate(bmp.getHeight() * bmp.getRowBytes());
        bmp.copyPixelsToBuffer(buf);
        byte[] data = buf.array();

        int zeros = 0;
        for (byte b : data) {
            if (b == 0x00) zeros++;
        }
        return (float) zeros / data.length;
    }
}
