/*
 * Gathers app-wide values and small static helpers. init reads the display size into SCREENWIDTH
 * and SCREENHEIGHT and creates the save folder. Both fields stay 0 until init runs, so anything
 * that sizes views from them needs init first; the first screen calls it before anything else. The
 * other methods load an asset drawable, turn or mirror a bitmap, and find the file path behind a
 * picked image's Uri.
 */
package com.draveto.cutpaste.photo;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.draveto.mylibs.ConfigLibs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Config extends ConfigLibs {
    public static int SCREENWIDTH = 0;
    public static int SCREENHEIGHT = 0;

    // The save folder under external storage, and the prefix of each saved file's name.
    public static String QUICKSQUARE = "/CutPastePhoto";
    public static String QUICKSQUARE_NAME = "cutpaste_";
    // The extra that carries the saved file's path to ShareImageActivity.
    public static String MAIN_FILE = "MAIN_FILE";
    // The assets folder of the stickers.
    public static String ECOTICON = "sticker/";
    public static String FACE = "com.facebook.katana";
    public static String INSTA = "com.instagram.android";

    public static String APP_ID = "YOUR_ADMOB_APP_ID";
    public static String ADMOB_ID = "YOUR_ADMOB_BANNER_ID";
    public static String ADMOB_FULL = "YOUR_ADMOB_FULL_ID";

    public static void init(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREENWIDTH = metrics.widthPixels;
        SCREENHEIGHT = metrics.heightPixels;
        // mkdirs also makes any missing parent folders and does nothing when the folder already
        // exists; its boolean result is not checked.
        new File(Environment.getExternalStorageDirectory() + QUICKSQUARE).mkdirs();
    }

    /**
     * Returns null when the asset can't be read.
     */
    public static Drawable getDrawableFromAssets(Context context, String path) {
        // try-with-resources closes the stream after decoding, and also when an IOException is
        // thrown.
        try (InputStream in = context.getAssets().open(path)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap rotateBitmap(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        // postRotate turns about the origin. createBitmap then sizes the result to the turned
        // bounds and moves it to start at 0,0, so angles that are not multiples of 90 give a
        // larger bitmap with transparent corners.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Mirrors left to right.
     */
    public static Bitmap flipVBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors about the y axis, and createBitmap shifts the result back to
        // start at 0,0 at the source's size.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The file behind a picked image: the path of a file: Uri, or MediaStore's DATA column.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A file: Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // Also reached when the query returns no cursor or no row.
        return null;
    }
}
