/*
 * Stand-in for the GPU, which these machines don't have: a Robolectric shadow of GPUImage's
 * off-screen PixelBuffer, whose EGL and read-back are native code that isn't here. It runs the
 * renderer as the real buffer does, so each filter is set up, fed its textures and drawn with
 * GLES20 calls that do nothing here, and hands back a frame of the right size that nothing was
 * drawn into. Registered in src/test/resources/robolectric.properties.
 */
package com.draveto.stubs;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "jp.co.cyberagent.android.gpuimage.PixelBuffer", isInAndroidSdk = false)
public class ShadowPixelBuffer {
    private int width, height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    public Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    // Runs what was queued for the GL thread, such as the filter's destroy.
    @Implementation
    public void destroy() {
        renderer.onDrawFrame(null);
    }
}
