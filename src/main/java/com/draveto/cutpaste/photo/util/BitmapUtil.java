package com.draveto.cutpaste.photo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtil {

    /**
     * Scales down so the longer side is at most maxSize, keeping the ratio.
     */
    public static Bitmap resampleImage(Bitmap bitmap, int maxSize) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize)
            return bitmap;
        float scale = maxSize / (float) longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A copy at percent opacity: 100 is opaque.
     */
    public static Bitmap alPhaBitmap(Bitmap bitmap, int percent) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(percent * 255 / 100);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
