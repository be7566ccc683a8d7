/*
 * Three static helpers: scale a bitmap to an exact size, read the status bar's height from the
 * platform dimension resource, and wrap a file in a file: Uri.
 */
package com.draveto.cutpaste.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class UtiLibs {

    /**
     * Takes height before width, the reverse of createScaledBitmap's order.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
