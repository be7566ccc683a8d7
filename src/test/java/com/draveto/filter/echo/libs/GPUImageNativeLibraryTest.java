package com.draveto.filter.echo.libs;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

// Plain JUnit: the library loads once per class loader, and each Robolectric sandbox has its own.
public class GPUImageNativeLibraryTest {

    @Test
    public void turnsAnNv21FrameIntoColourInts() {
        // A 6x2 frame of three 2x2 blocks: white, black and red. Y for each pixel, then V and U for
        // each block.
        byte[] frame = {
                (byte) 255, (byte) 255, 0, 0, 76, 76,
                (byte) 255, (byte) 255, 0, 0, 76, 76,
                (byte) 128, (byte) 128, (byte) 128, (byte) 128, (byte) 255, 84};
        int white = 0xFFFFFFFF, black = 0xFF000000;
        int[] argb = new int[12], rgba = new int[12];
        GPUImageNativeLibrary.YUVtoARBG(frame, 6, 2, argb);
        GPUImageNativeLibrary.YUVtoRBGA(frame, 6, 2, rgba);
        int red = 0xFFFE0000, redBytes = 0xFF0000FE;
        int[] row = {white, white, black, black, red, red};
        int[] rowBytes = {white, white, black, black, redBytes, redBytes};
        assertArrayEquals(concat(row, row), argb);
        assertArrayEquals(concat(rowBytes, rowBytes), rgba);
    }

    private static int[] concat(int[] a, int[] b) {
        int[] both = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
