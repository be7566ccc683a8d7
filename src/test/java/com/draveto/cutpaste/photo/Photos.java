/*
 * Builds solid-colour PNG test photos and opens the editor under Robolectric the way DrawActivity
 * does, with the cut bitmap held by the application and the photo path passed as an intent extra.
 * External storage is pinned before the activity starts, and the main looper is drained afterwards
 * so that posted work has run.
 */
package com.draveto.cutpaste.photo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.draveto.cutpaste.photo.draw.DrawActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test photos, and the editor opened as DrawActivity opens it.
 */
public class Photos {

    public static File write(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Each call creates a new, uniquely named file in the default temp folder.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel keeps the exact
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps the roots it first saw for the whole run, so every test keeps external
     * storage in one folder.
     */
    public static void fixExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
    }

    public static EditActivity openEditor(Bitmap cut, String photoPath) {
        // This must run before the activity is created, since FileProvider may resolve its roots
        // then.
        fixExternalStorage();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        // The cut travels through application state rather than the intent, so it has to be set
        // before setup.
        application.setBitmapCut(cut);
        Intent intent = new Intent(application, EditActivity.class).putExtra(DrawActivity.URI_MAIN_PASTE, photoPath);
        // setup drives the activity through create, start and resume.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    // GPUImage, behind the editor's Filter button, asks for OpenGL ES 2.
    public static void allowGles2(Context context) {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // The major version is in the high 16 bits and the minor in the low 16 bits, so this means
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
    }

    public static void idle() {
        // This runs the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
