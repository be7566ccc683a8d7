/*
 * Robolectric tests that drive EditActivity through its own views and check the pictures and
 * intents that result. Before each test, a 40x20 cut-out, red on its left half and blue on its
 * right, opens over a 400x300 green background file. Tests click menu entries by their index in
 * llListMenuBot, answer MaterialDialogs found through ShadowDialog, feed synthetic MotionEvents
 * straight to views, and read the background and cut-out bitmaps back from their ImageViews.
 * Saving and sharing finish off the main thread, so those tests poll for the activity started at
 * the end.
 */
package com.draveto.cutpaste.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.draveto.cutpaste.photo.ui.widget.StickerViewEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.draveto.cutpaste.photo.Photos.allowGles2;
import static com.draveto.cutpaste.photo.Photos.idle;
import static com.draveto.cutpaste.photo.Photos.openEditor;
import static com.draveto.cutpaste.photo.Photos.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps hold real pixels, which the getPixel and sameAs checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The cut-out as built, compared against what the collage view shows.
     */
    private Bitmap cut;
    /**
     * Replaced by every call to open, including the second call inside the back-button test.
     */
    private EditActivity editor;

    @Before
    public void open() throws Exception {
        // The cut-out: red on the left, blue on the right.
        cut = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // Columns 20 to 39 turn blue, so a horizontal flip brings blue to the left and a quarter
        // turn puts it at the top or bottom.
        for (int x = 20; x < 40; x++)
            for (int y = 0; y < 20; y++)
                cut.setPixel(x, y, Color.BLUE);
        // A 400x300 picture is landscape at 4:3; the opening test's size checks follow from that
        // ratio.
        editor = openEditor(cut, write(400, 300, Color.GREEN).getPath());
    }

    /**
     * Reads ivBackgroundBlur's drawable; the cast fails unless it is a BitmapDrawable.
     */
    private Bitmap background() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivBackgroundBlur)).getDrawable()).getBitmap();
    }

    /**
     * The bitmap shown in mCollageView, the view that the touch tests move, scale and turn.
     */
    private Bitmap cutOut() {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mCollageView)).getDrawable()).getBitmap();
    }

    /**
     * Entries are addressed by position: 0 pastes a new background, 1 opens filters, 2 stickers, 3
     * text, 4 flips and 5 turns, as the tests below use them.
     */
    private void menu(int item) {
        ((ViewGroup) editor.findViewById(R.id.llListMenuBot)).getChildAt(item).performClick();
        idle();
    }

    /**
     * Idles first so that the newest dialog is the one the last click opened; the cast assumes it
     * is a MaterialDialog.
     */
    private MaterialDialog dialog() {
        idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a one-finger event at view-local x and y, with equal down and event times, and hands
     * it straight to the view, so no parent hit test or offset applies and the raw coordinates
     * equal x and y.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // Saving runs in an AsyncTask: wait for what it starts at its end.
    private Intent startedAfterSave() throws InterruptedException {
        // Waits up to 500 rounds of 10 ms, idling each time so that the task's end on the main
        // thread can run. peek leaves the intent queued.
        for (int i = 0; i < 500 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // get removes the intent, so a later call waits for a new one. If nothing started in time
        // it returns null and the caller's checks fail.
        return shadowOf(editor).getNextStartedActivity();
    }

    @Test
    public void opensWithTheCutOutOverTheFittedBackground() throws Exception {
        // Expected layout from the screen size, in integer steps. With a 480x800 screen, for
        // example, half the height minus half the width is 160, halved to 80, so bar = 80 / 6 * 5
        // = 65 and heightMain = 800 - 130 - 80 = 590.
        int bar = (Config.SCREENHEIGHT / 2 - Config.SCREENWIDTH / 2) / 2 / 6 * 5;
        int heightMain = Config.SCREENHEIGHT - 2 * bar - (Config.SCREENHEIGHT / 2 - Config.SCREENWIDTH / 2) / 2;
        // The cut-out must show unchanged.
        assertTrue(cut.sameAs(cutOut()));
        // A 4:3 landscape picture fits the screen width: 480 wide and 360 tall in the example.
        assertEquals(Config.SCREENWIDTH, background().getWidth());
        assertEquals(Config.SCREENWIDTH * 3 / 4, background().getHeight());
        // In the example its top works out to 65 + 590 / 2 - 360 / 2 = 180.
        View all = editor.findViewById(R.id.rlMainALl);
        // Landscape: in the middle of the band between the bars.
        assertEquals(bar + heightMain / 2 - background().getHeight() / 2, all.getTop());

        // A 300x600 portrait picture fits the band's height instead: 590 tall and 295 wide in the
        // example, with its top on the bar.
        editor.addBackground(write(300, 600, Color.GREEN).getPath());
        idle();
        assertEquals(heightMain, background().getHeight());
        assertEquals(heightMain / 2, background().getWidth());
        assertEquals(bar, all.getTop());

        // An unreadable path shows the toast, checked with no idle in between.
        editor.addBackground("/no/such/photo.png");
        assertEquals("Images error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pasteReplacesTheBackgroundFromTheAlbumOrTheCamera() throws Exception {
        // Entry 0 asks for the source: the negative button opens the album, the positive one the
        // camera.
        menu(0);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        Intent album = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A file URI to a 50x50 yellow square comes back as the album's result; being square, it
        // fits the screen width on both sides.
        File square = write(50, 50, Color.YELLOW);
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
        assertEquals(Config.SCREENWIDTH, background().getHeight());
        assertEquals(Color.YELLOW, background().getPixel(5, 5));

        menu(0);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent carries the output URI, and its result comes back with no data, so the
        // editor must read the shot from that URI.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes its shot where the FileProvider URI points.
        File shot = new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external/", ""));
        // Moving the written 60x30 shot into place must succeed or the editor would find no file;
        // at 2:1 it fits the width and is half as tall.
        assertTrue(write(60, 30, Color.MAGENTA).renameTo(shot));
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Config.SCREENWIDTH / 2, background().getHeight());
        assertEquals(Color.MAGENTA, background().getPixel(5, 5));
    }

    @Test
    public void flipAndRotateTurnTheCutOut() {
        // Entry 4 mirrors left to right: pixel (2, 2) turns blue, and a second flip brings red
        // back.
        menu(4);
        assertEquals(Color.BLUE, cutOut().getPixel(2, 2));
        menu(4);
        assertEquals(Color.RED, cutOut().getPixel(2, 2));
        // Entry 5 turns a quarter clockwise: 40x20 becomes 20 wide, the red left half ends on top
        // and the blue right half at the bottom, row 37.
        menu(5);
        assertEquals(20, cutOut().getWidth());
        assertEquals(Color.RED, cutOut().getPixel(10, 2));
        assertEquals(Color.BLUE, cutOut().getPixel(10, 37));
        // Two quarter turns make a half turn, so blue sits on the left at (2, 10).
        menu(5);
        assertEquals(Color.BLUE, cutOut().getPixel(2, 10));
    }

    @Test
    public void saveWritesThePictureAndOpensTheShareScreen() throws Exception {
        // Saving finishes by opening ShareImageActivity with the saved file's path in the
        // MAIN_FILE extra.
        editor.findViewById(R.id.btnSave).performClick();
        Intent share = startedAfterSave();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra(Config.MAIN_FILE);
        // The path lies in the QUICKSQUARE folder of external storage and was handed to the media
        // scanner.
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + Config.QUICKSQUARE + "/"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        // rlMainALl drawn at its own size must match the decoded file pixel for pixel, so the file
        // has to keep every pixel exactly.
        View all = editor.findViewById(R.id.rlMainALl);
        Bitmap expected = Bitmap.createBitmap(all.getWidth(), all.getHeight(), Bitmap.Config.ARGB_8888);
        all.draw(new Canvas(expected));
        assertTrue(expected.sameAs(BitmapFactory.decodeFile(path)));
    }

    @Test
    public void shareSendsToInstagramOrOpensItsStorePage() throws Exception {
        // With no app for Instagram's package, sharing saves and then opens its store page.
        editor.findViewById(R.id.btnShare).performClick();
        Intent store = startedAfterSave();
        assertEquals(Uri.parse("market://details?id=" + Config.INSTA), store.getData());

        // Registers an activity in Instagram's package for PNG sends. The first share's intent was
        // taken by get, so the next wait sees only the new one.
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = Config.INSTA;
        instagram.activityInfo.name = "ShareHandlerActivity";
        instagram.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        instagram.activityInfo.applicationInfo.packageName = Config.INSTA;
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), instagram);
        editor.findViewById(R.id.btnShare).performClick();
        Intent sent = startedAfterSave();
        // Now the send goes straight to that activity, with the picture as a content URI.
        assertEquals(new ComponentName(Config.INSTA, "ShareHandlerActivity"), sent.getComponent());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void backAsksBeforeASaveAndLeavesAfterIt() throws Exception {
        // Before any save, back asks first: the neutral button keeps the editor open, and the
        // negative one leaves with RESULT_OK.
        editor.onBackPressed();
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // On a fresh editor, the positive button saves first; once saved, back leaves at once with
        // no dialog to answer.
        open();
        editor.onBackPressed();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        startedAfterSave();
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Counts the StickerViewEdit children of rlMain. Stickers and finished texts both count, as
     * the tests that follow expect.
     */
    private int overlays() {
        ViewGroup rlMain = editor.findViewById(R.id.rlMain);
        int count = 0;
        for (int i = 0; i < rlMain.getChildCount(); i++)
            if (rlMain.getChildAt(i) instanceof StickerViewEdit)
                count++;
        return count;
    }

    @Test
    public void aDragMovesTheCutOut() {
        // A drag adds the raw movement to the translation: (60 - 10, 40 - 10) gives 50 and 30.
        View collage = editor.findViewById(R.id.mCollageView);
        touch(collage, MotionEvent.ACTION_DOWN, 10, 10);
        touch(collage, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(50, collage.getTranslationX(), 0.01);
        assertEquals(30, collage.getTranslationY(), 0.01);
    }

    @Test
    public void aTappedStickerIsAddedAndItsDeleteHandleRemovesIt() {
        // Entry 2 shows the fragment tagged Emoji; the first item of its first row adds one
        // sticker.
        menu(2);
        Fragment panel = editor.getSupportFragmentManager().findFragmentByTag("Emoji");
        assertFalse(panel.isHidden());
        ViewGroup row = (ViewGroup) ((ViewGroup) panel.getView()).getChildAt(0);
        row.getChildAt(0).performClick();
        idle();
        assertEquals(1, overlays());

        ViewGroup rlMain = editor.findViewById(R.id.rlMain);
        // The newest overlay is rlMain's last child.
        View sticker = rlMain.getChildAt(rlMain.getChildCount() - 1);
        // st1.png from the ECOTICON assets gives the sticker's drawn size. For example, an
        // 80-pixel bitmap in a 400-pixel-wide view puts the touch at x = 160.
        Bitmap bitmap = ((BitmapDrawable) Config.getDrawableFromAssets(editor, Config.ECOTICON + "st1.png")).getBitmap();
        // The delete handle sits on the sticker's top left corner, the sticker in the middle.
        touch(sticker, MotionEvent.ACTION_DOWN, (sticker.getWidth() - bitmap.getWidth()) / 2f,
                (sticker.getHeight() - bitmap.getHeight()) / 2f);
        // A touch down on the handle removes the sticker on its own, with no move or up.
        assertEquals(0, overlays());
    }

    @Test
    public void theTickAddsTheTextAndAnEmptyTextAddsNothing() {
        // Entry 3 opens layoutComments; the tick, imgSetFinish, adds no overlay while the text is
        // empty.
        menu(3);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutComments).getVisibility());
        EditText text = editor.findViewById(R.id.edtMain);
        text.setText("");
        editor.findViewById(R.id.imgSetFinish).performClick();
        assertEquals(0, overlays());

        menu(3);
        // Typed text plus the tick adds exactly one overlay and closes the panel.
        text.setText("Hello");
        idle();
        editor.findViewById(R.id.imgSetFinish).performClick();
        assertEquals(1, overlays());
        assertEquals(View.GONE, editor.findViewById(R.id.layoutComments).getVisibility());
    }

    @Test
    public void filterShowsTheBackgroundAndDoneBringsTheFilteredPictureBack() {
        // allowGles2 is called on the editor before the filter screen is built from its intent.
        allowGles2(editor);
        Bitmap before = background();
        menu(1);
        // Entry 1 starts FilterActivity, built here from that same intent.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView shown = filter.findViewById(R.id.ivFilter);
        // ivFilter starts with the background's pixels, and llFilters lists 18 entries.
        assertTrue(before.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        ViewGroup entries = filter.findViewById(R.id.llFilters);
        assertEquals(18, entries.getChildCount());

        // Bitmap does not override equals, so the checks below compare identity: entry 1 must swap
        // in a new bitmap object, and the editor must end up holding that same object.
        entries.getChildAt(1).performClick();
        Bitmap filtered = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertNotEquals(before, filtered);
        filter.findViewById(R.id.btnDone).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The result reaches the editor with no data, so the filtered bitmap must come back some
        // way other than the intent.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(filtered, background());
    }

    /**
     * Two pointers with ids 0 and 1 at the given points, times of 0, precision of 1, and zero
     * meta, button, device, edge, source and flag values.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleAndTurnTheCutOut() {
        View collage = editor.findViewById(R.id.mCollageView);
        touch(collage, MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger goes down at (10, 0), index 1 encoded by the shift, then moves to (0,
        // 20). The distance going from 10 to 20 doubles the scale, and the angle going from 0 to
        // 90 degrees turns the view; it starts unscaled and unturned, so its frame matches the
        // screen's.
        collage.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 0, 10, 0));
        collage.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, 0, 20));
        assertEquals(2, collage.getScaleX(), 0.01);
        assertEquals(90, collage.getRotation(), 0.01);
        // A move with two pointers scales and turns the view but does not drag it.
        assertEquals(0, collage.getTranslationX(), 0.01);
    }

    @Test
    public void aStickerMovesIsSelectedRaisedAndScaled() {
        // Adds two stickers: first is rlMain's second-to-last child and second its last. The test
        // takes both to share a size and a middle, so second's middle locates first's too.
        menu(2);
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.getSupportFragmentManager().findFragmentByTag("Emoji").getView()).getChildAt(0);
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        idle();
        ViewGroup rlMain = editor.findViewById(R.id.rlMain);
        View first = rlMain.getChildAt(rlMain.getChildCount() - 2), second = rlMain.getChildAt(rlMain.getChildCount() - 1);
        float cx = second.getWidth() / 2f, cy = second.getHeight() / 2f;
        touch(second, MotionEvent.ACTION_DOWN, cx, cy);
        // Drags second 200 pixels right, off the shared middle.
        touch(second, MotionEvent.ACTION_MOVE, cx + 200, cy);
        touch(second, MotionEvent.ACTION_UP, cx + 200, cy);
        // The middle is free of the second now: a tap there selects the first.
        touch(rlMain, MotionEvent.ACTION_DOWN, cx, cy);
        touch(rlMain, MotionEvent.ACTION_UP, cx, cy);
        // The first's top handle, on its top right corner (the stickers are 80 pixels wide).
        touch(first, MotionEvent.ACTION_DOWN, cx + 40, cy - 40);
        // A touch on that handle lifts first to the top, as rlMain's last child.
        assertEquals(first, rlMain.getChildAt(rlMain.getChildCount() - 1));
        // Its corner handle, pulled twice as far from the middle, doubles it.
        touch(first, MotionEvent.ACTION_DOWN, cx + 40, cy + 40);
        // From (40, 40) off the middle to (80, 80), the distance grows from 40√2 to 80√2, so the
        // 80-pixel sticker becomes 160.
        touch(first, MotionEvent.ACTION_MOVE, cx + 80, cy + 80);
        touch(first, MotionEvent.ACTION_UP, cx + 80, cy + 80);
        long now = SystemClock.uptimeMillis();
        // A point 70 pixels left of the middle lies past the old 40-pixel half-width but inside
        // the new 80, and the sticker must accept a touch there.
        assertTrue(first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx - 70, cy, 0)));
    }

    @Test
    public void textToolsSetTheTextItsFontColourAndOpacity() {
        // Preset 2 in llListText fills the field; imgSetFont then shows the three-font list, and
        // picking a name hides it.
        menu(3);
        EditText text = editor.findViewById(R.id.edtMain);
        ((ViewGroup) editor.findViewById(R.id.llListText)).getChildAt(2).performClick();
        assertEquals("Merry Christmas", text.getText().toString());
        editor.findViewById(R.id.imgSetFont).performClick();
        ViewGroup fonts = editor.findViewById(R.id.llListFont);
        assertEquals(3, fonts.getChildCount());
        fonts.getChildAt(0).findViewById(R.id.txt_name).performClick();
        assertEquals(View.GONE, fonts.getVisibility());
        // imgSetColor opens a ColorChooserDialog, found among the fragments after idling; the
        // selection callback is then called directly with a null dialog.
        editor.findViewById(R.id.imgSetColor).performClick();
        idle();
        boolean chooser = false;
        for (Fragment shown : editor.getSupportFragmentManager().getFragments())
            chooser |= shown instanceof ColorChooserDialog;
        assertTrue(chooser);
        editor.onColorSelection(null, Color.BLUE);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        ((com.gc.materialdesign.views.Slider) editor.findViewById(R.id.sliderAlphaText)).setValue(40);
        // A slider value of 40 becomes text alpha 0.4, a percent over 100.
        assertEquals(0.4f, text.getAlpha(), 0.001);

        // Cancel, imgSetCancel, hides the panel and adds no overlay, even with text, font, colour
        // and opacity set.
        editor.findViewById(R.id.imgSetCancel).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.layoutComments).getVisibility());
        assertEquals(0, overlays());
    }
}
