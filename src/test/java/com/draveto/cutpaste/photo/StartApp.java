/*
 * Starts whichever activity the manifest marks as the launcher, then plays the picker's part by
 * answering the pick request that activity started with a file URI. Once pending work has run, the
 * window's decor view is drawn into a bitmap of the same size and saved as a PNG.
 */
package com.draveto.cutpaste.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, from its launcher intent, answers the photo picker with the file
 * named by -Dphoto, and writes what the screen then shows to target/start.png. Not a test:
 * mvn test -Dtest=StartApp -Dphoto=path/to/photo.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Photos.allowGles2(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name from the launch intent, so the run starts the same
        // activity a device would.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // If setup started nothing for a result, this yields null and reading intent throws.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        String photo = System.getProperty("photo");
        // Without -Dphoto no result is sent, and the saved screen is the one still waiting for a
        // pick.
        if (photo != null)
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
        Photos.idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size once setup has run; a zero width or height would
        // make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, resolved against the working directory.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The screen is in " + out.getAbsolutePath());
    }
}
