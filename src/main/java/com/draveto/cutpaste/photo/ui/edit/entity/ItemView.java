package com.draveto.cutpaste.photo.ui.edit.entity;

import android.graphics.Bitmap;

import com.draveto.cutpaste.photo.ui.widget.StickerViewEdit;

/**
 * An overlay in the editor and the bitmap it shows.
 */
public class ItemView {
    public StickerViewEdit view;
    public Bitmap bitmap;

    public ItemView(StickerViewEdit view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }
}
