/* The native side of com.draveto.filter.echo.libs.GPUImageNativeLibrary: NV21 camera frames to
 * colour ints, with the full-range BT.601 formulas that camera frames use. */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : v > 255 ? 255 : v;
}

/* NV21: width x height bytes of Y, then V and U interleaved at half width and half height.
 * argb: 0xAARRGGBB colour ints; else ints whose bytes in memory are R, G, B, A. */
static void convert(JNIEnv *env, jbyteArray data, jint width, jint height, jintArray output, int argb) {
    unsigned char *yuv = (*env)->GetPrimitiveArrayCritical(env, data, 0);
    jint *out = (*env)->GetPrimitiveArrayCritical(env, output, 0);
    int frame = width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            int y = yuv[j * width + i];
            int uv = frame + (j >> 1) * width + (i & ~1);
            float v = yuv[uv] - 128.0f, u = yuv[uv + 1] - 128.0f;
            int r = clamp((int) (y + 1.402f * v + 0.5f));
            int g = clamp((int) (y - 0.344136f * u - 0.714136f * v + 0.5f));
            int b = clamp((int) (y + 1.772f * u + 0.5f));
            unsigned int a = 0xff000000u;
            out[j * width + i] = (jint) (argb ? a | r << 16 | g << 8 | b : a | b << 16 | g << 8 | r);
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, output, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, data, yuv, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_draveto_filter_echo_libs_GPUImageNativeLibrary_YUVtoARBG(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jintArray output) {
    convert(env, data, width, height, output, 1);
}

JNIEXPORT void JNICALL Java_com_draveto_filter_echo_libs_GPUImageNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height, jintArray output) {
    convert(env, data, width, height, output, 0);
}
