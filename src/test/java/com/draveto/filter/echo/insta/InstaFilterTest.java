/*
 * For each filter type from 0 to 17, builds the filter through FilterHelper and checks that it has
 * maps exactly when the type is not 0 and that each map decodes. Its fragment shader is then
 * compiled with glslangValidator, and the test expects exit code 0.
 */
package com.draveto.filter.echo.insta;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.draveto.filter.echo.FilterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class InstaFilterTest {

    @Test
    public void everyFilterBuildsWithItsMapsAndItsShaderCompiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fragment shader source is a private field, so it is read by reflection.
        Field shader = jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter.class.getDeclaredField("fragmentShader");
        shader.setAccessible(true);
        for (int type = 0; type < 18; type++) {
            InstaFilter filter = FilterHelper.getFilter(context, type);
            // min(length, 1) is 0 when there are no maps and 1 otherwise.
            assertEquals(type == 0 ? 0 : 1, Math.min(filter.maps.length, 1));
            for (int map : filter.maps)
                assertNotNull(filter.getClass().getSimpleName(), BitmapFactory.decodeResource(context.getResources(), map));
            File source = File.createTempFile(filter.getClass().getSimpleName(), ".frag");
            // The .frag suffix tells the validator the shader stage, and the version line makes it
            // check the source as GLSL ES 1.00.
            Files.writeString(source.toPath(), "#version 100\n" + shader.get(filter));
            Process glslang = new ProcessBuilder("glslangValidator", source.getPath()).redirectErrorStream(true).start();
            // The output is read before waitFor so a full pipe cannot stall the validator.
            String output = new String(glslang.getInputStream().readAllBytes());
            assertEquals(filter.getClass().getSimpleName() + ": " + output, 0, glslang.waitFor());
        }
    }
}
