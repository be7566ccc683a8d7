/*
 * The single Application object outlives each screen, so its three bitmap fields carry pictures
 * from one screen to the next. Each getter returns the same reference the last setter stored, with
 * no copy, and null before any set. getListFontAsset lists the names in the font asset folder,
 * without the folder prefix, or an empty list when listing fails.
 */
package com.draveto.cutpaste.photo;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hands bitmaps between the screens: the cut-out, the fitted background and the filtered picture.
 */
public class MyApplication extends Application {
    private Bitmap bitmapCut, bitmapOld, bitmapNew;

    public Bitmap getBitmapCut() {
        return bitmapCut;
    }

    public void setBitmapCut(Bitmap bitmapCut) {
        this.bitmapCut = bitmapCut;
    }

    public Bitmap getBitmapOld() {
        return bitmapOld;
    }

    public void setBitmapOld(Bitmap bitmapOld) {
        this.bitmapOld = bitmapOld;
    }

    public Bitmap getBitmapNew() {
        return bitmapNew;
    }

    public void setBitmapNew(Bitmap bitmapNew) {
        this.bitmapNew = bitmapNew;
    }

    /**
     * The file names in assets/font.
     */
    public ArrayList<String> getListFontAsset() {
        try {
            return new ArrayList<>(Arrays.asList(getAssets().list("font")));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
