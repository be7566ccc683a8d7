package com.draveto.filter.echo.insta;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.draveto.filter.echo.libs.GPUImageFilter;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A filter whose fragment shader looks the picture's colours up in up to six maps, drawables of
 * com.draveto.filter.echo.R bound as inputImageTexture2 to inputImageTexture7. Each subclass
 * gives the body of main(), which turns c, the picture's colour, into the filtered one.
 */
public class InstaFilter extends GPUImageFilter {
    static final String HEADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform sampler2D inputImageTexture3;\n"
            + "uniform sampler2D inputImageTexture4;\n"
            + "uniform sampler2D inputImageTexture5;\n"
            + "uniform sampler2D inputImageTexture6;\n"
            + "uniform sampler2D inputImageTexture7;\n"
            // Each channel through a curve map: a 256-wide strip, read in its middle row.
            + "vec3 curves(sampler2D map, vec3 c) {\n"
            + "  return vec3(texture2D(map, vec2(c.r, 0.5)).r, texture2D(map, vec2(c.g, 0.5)).g,"
            + " texture2D(map, vec2(c.b, 0.5)).b);\n}\n"
            // A blend table: the column is the blend colour, the row the base colour.
            + "vec3 blend(sampler2D map, vec3 base, vec3 b) {\n"
            + "  return vec3(texture2D(map, vec2(b.r, base.r)).r, texture2D(map, vec2(b.g, base.g)).g,"
            + " texture2D(map, vec2(b.b, base.b)).b);\n}\n"
            + "float luma(vec3 c) {\n  return dot(c, vec3(0.299, 0.587, 0.114));\n}\n"
            // Distance from the middle: 0 there, 1 in the corners.
            + "float edge() {\n  return length(textureCoordinate - 0.5) * 1.4142;\n}\n";

    protected final Context context;
    protected final int[] maps;
    private final int[] textures;
    private final int[] samplers;

    public InstaFilter(Context context, String body, int... maps) {
        super(NO_FILTER_VERTEX_SHADER, HEADER + "void main() {\n"
                + "  vec4 tex = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  vec3 c = tex.rgb;\n" + body
                + "  gl_FragColor = vec4(clamp(c, 0.0, 1.0), tex.a);\n}\n");
        this.context = context;
        this.maps = maps;
        textures = new int[maps.length];
        samplers = new int[maps.length];
        java.util.Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < maps.length; i++)
            samplers[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        for (int i = 0; i < maps.length; i++)
            textures[i] = OpenGlUtils.loadTexture(
                    BitmapFactory.decodeResource(context.getResources(), maps[i]), OpenGlUtils.NO_TEXTURE, true);
    }

    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < maps.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(samplers[i], 3 + i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
        java.util.Arrays.fill(textures, OpenGlUtils.NO_TEXTURE);
    }
}
