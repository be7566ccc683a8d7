/*
 * Checks that the launcher intent names DrawActivity and that, once set up, the activity asks for
 * a photo with a pick intent over external images of any image type.
 */
package com.draveto.cutpaste.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.draveto.cutpaste.photo.draw.DrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensDrawActivityWhichAsksForAPhoto() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DrawActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(DrawActivity.class, launch).setup().get();
        // getNextStartedActivityForResult gives null if setup started nothing for a result, so the
        // test fails here on reading intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
    }
}
