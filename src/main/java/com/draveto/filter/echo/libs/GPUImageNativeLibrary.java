/*
 * Loads a native library when the class initializes and exposes two native YUV-to-int-pixel-array
 * conversions.
 */
package com.draveto.filter.echo.libs;

public class GPUImageNativeLibrary {
    static {
        System.loadLibrary("pinggping-library");
    }

    public static native void YUVtoARBG(byte[] data, int width, int height, int[] output);

    public static native void YUVtoRBGA(byte[] data, int width, int height, int[] output);
}
