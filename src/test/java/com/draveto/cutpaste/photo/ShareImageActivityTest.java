/*
 * Checks the screen that shows a saved picture and offers ways to share it. A 300x200 cyan picture
 * is written, then moved to saved.png in the app's folder under external storage.
 * ShareImageActivity is started with that path in the Config.MAIN_FILE extra. The test reads the
 * shown image and folder text, clicks each share button in turn, checks the intent each click
 * started, and then clicks back.
 */
package com.draveto.cutpaste.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.draveto.cutpaste.photo.Photos.fixExternalStorage;
import static com.draveto.cutpaste.photo.Photos.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageActivityTest {

    @Test
    public void showsTheSavedPictureAndSharesIt() throws Exception {
        fixExternalStorage();
        File saved = write(300, 200, Color.CYAN);
        File inFolder = new File(android.os.Environment.getExternalStorageDirectory() + Config.QUICKSQUARE, "saved.png");
        inFolder.getParentFile().mkdirs();
        // renameTo returns false rather than throwing, so this assert stops the test if the file
        // did not reach the folder the activity is given.
        assertTrue(saved.renameTo(inFolder));
        Intent intent = new Intent().putExtra(Config.MAIN_FILE, inFolder.getPath());
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();

        ImageView image = share.findViewById(R.id.imageShare);
        // Pixel (3,3) lies inside a single-colour picture, so it reads cyan however the bitmap is
        // scaled.
        assertEquals(Color.CYAN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(3, 3));
        // The text is the folder, ending in a slash, without the file name.
        assertEquals(share.getString(R.string.app_file_path) + Config.QUICKSQUARE + "/",
                ((TextView) share.findViewById(R.id.tvFilpathSave)).getText().toString());

        share.findViewById(R.id.llShareFace).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked before
        // the next one.
        assertEquals(Uri.parse("market://details?id=" + Config.FACE), shadowOf(share).getNextStartedActivity().getData());
        share.findViewById(R.id.llShareInsta).performClick();
        assertEquals(Uri.parse("market://details?id=" + Config.INSTA), shadowOf(share).getNextStartedActivity().getData());
        share.findViewById(R.id.llShareMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The shared URI maps the file under the provider's "external" root, followed by the
        // folder and then the file name.
        assertEquals(Uri.parse("content://com.draveto.cutpaste.photo.provider/external" + Config.QUICKSQUARE + "/saved.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.btnBackMain).performClick();
        assertTrue(share.isFinishing());
    }
}
