/*
 * Tests outlining a shape on DrawActivity's drawing view and cutting it out. Before each test, a
 * 400x300 picture in BLUE is written, the activity is set up, and its photo request is answered
 * with that file's URI, followed by idle. A test then draws with single touch events, clicks the
 * cut button, and reads the intent that was started and the cut bitmap held by the application.
 */
package com.draveto.cutpaste.photo.draw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draveto.cutpaste.photo.EditActivity;
import com.draveto.cutpaste.photo.MyApplication;
import com.draveto.cutpaste.photo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.draveto.cutpaste.photo.Photos.idle;
import static com.draveto.cutpaste.photo.Photos.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    /**
     * Fully opaque, so a cut pixel with alpha 0 cannot come from the photo.
     */
    private static final int BLUE = 0xFF3366CC;
    private DrawActivity activity;
    private File photo;

    @Before
    public void pickPhoto() throws Exception {
        photo = write(400, 300, BLUE);
        activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /**
     * Sends one event at view coordinates, with down time and event time both set to now; a stroke
     * is a DOWN, then MOVEs, then an UP.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cutsTheOutlinedShapeAndOpensTheEditor() {
        View drawView = activity.findViewById(R.id.drawView);
        float cx = drawView.getWidth() / 2f, cy = drawView.getHeight() / 2f;
        // A triangle: its bounds' top corners lie outside it.
        touch(drawView, MotionEvent.ACTION_DOWN, cx - 100, cy + 100);
        touch(drawView, MotionEvent.ACTION_MOVE, cx + 100, cy + 100);
        // The UP at (cx, cy - 100) is the apex, so the outline spans 200 by 200 view pixels.
        touch(drawView, MotionEvent.ACTION_UP, cx, cy - 100);
        activity.findViewById(R.id.btnCut).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra(DrawActivity.URI_MAIN_PASTE));
        // The cut bitmap is taken from the application object, not from the intent.
        Bitmap cut = ((MyApplication) activity.getApplication()).getBitmapCut();
        // 200 view pixels on a 720-wide view are 111 of the 400-wide photo.
        assertEquals(111, cut.getWidth(), 2);
        // At the centre, three pixels above the bottom edge lies inside the triangle's base, so
        // this pixel keeps the photo's colour.
        assertEquals(BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() - 3));
        // Shifting right by 24 leaves only the alpha; the top-left corner at (2, 2) is outside the
        // triangle and must be transparent.
        assertEquals(0, cut.getPixel(2, 2) >>> 24);
        assertEquals(0, cut.getPixel(cut.getWidth() - 3, 2) >>> 24);
    }

    @Test
    public void cutWithoutAnOutlineStartsNothing() {
        activity.findViewById(R.id.btnCut).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.cut_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledPickCloses() {
        // A fresh activity, so its pick request is still unanswered.
        DrawActivity other = Robolectric.buildActivity(DrawActivity.class).setup().get();
        Intent pick = shadowOf(other).getNextStartedActivityForResult().intent;
        shadowOf(other).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
    }
}
