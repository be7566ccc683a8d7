/*
 * Shows a saved image and offers share actions for it. onCreate sizes three share buttons from the
 * screen width, labels the save folder, reads the file path from the launching intent, decodes
 * that file and enlarges it when it is narrow, or shows the launcher icon if decoding fails. Share
 * clicks pass that path to the share helpers inherited from BaseAppCompat, and the back button
 * leaves the screen.
 */
package com.draveto.cutpaste.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.draveto.cutpaste.photo.util.UtiLibs;

import java.io.File;

public class ShareImageActivity extends BaseAppCompat implements View.OnClickListener {

    /**
     * path is set once in onCreate and read by all three share clicks, so it must name the file
     * being shown.
     */
    private ImageView btnBackMain, imageShare;
    private LinearLayout llShareFace, llShareInsta, llShareMore;
    private String path = "";
    private TextView tvFilpathSave;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout code below reads Config.SCREENWIDTH.
        Config.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareimage_activity);
        imageShare = findViewById(R.id.imageShare);
        llShareFace = findViewById(R.id.llShareFace);
        // Each share row is a quarter of the screen width tall, for example 270 px on a 1080 px
        // wide screen.
        llShareFace.getLayoutParams().height = Config.SCREENWIDTH / 4;
        llShareFace.setOnClickListener(this);

        llShareInsta = findViewById(R.id.llShareInsta);
        llShareInsta.getLayoutParams().height = Config.SCREENWIDTH / 4;
        llShareInsta.setOnClickListener(this);

        llShareMore = findViewById(R.id.llShareMore);
        llShareMore.getLayoutParams().height = Config.SCREENWIDTH / 4;
        llShareMore.setOnClickListener(this);

        tvFilpathSave = findViewById(R.id.tvFilpathSave);
        tvFilpathSave.setText(getResources().getString(R.string.app_file_path) + Config.QUICKSQUARE + "/");

        Intent intent = getIntent();
        btnBackMain = findViewById(R.id.btnBackMain);
        btnBackMain.setOnClickListener(this);

        // Without an intent the path stays empty, so the file check below fails and the image view
        // keeps its layout default.
        if (intent != null) {
            path = intent.getStringExtra(Config.MAIN_FILE);
        }
        File f = new File(path);
        // A missing file leaves the image view untouched, while a file that fails to decode falls
        // back to the launcher icon.
        if (f.exists()) {
            Bitmap bmPhoto = BitmapFactory.decodeFile(f.getAbsolutePath());
            if (bmPhoto != null) {
                Bitmap bitmap = bmPhoto;
                // Resizing happens only when the width is under half the screen width. For
                // example, with a 1080 px screen and 300 px width, maxSize is 780, so the width
                // grows to 1080 and the height by the same factor.
                int maxSize = Config.SCREENWIDTH - bitmap.getWidth();
                // Enlarge small images towards the screen width
                if (bitmap.getWidth() < maxSize) {
                    bitmap = UtiLibs.getResizedBitmap(bitmap, bitmap.getHeight() * (bitmap.getWidth() + maxSize) / bitmap.getWidth(), bitmap.getWidth() + maxSize);
                }
                imageShare.setImageBitmap(bitmap);
            } else {
                imageShare.setImageResource(R.drawable.ic_launcher);
            }
        }
        // Loads a standard banner into the llBanner container once the image is set.
        addAdmobBaner(R.id.llBanner, AdSize.BANNER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBackMain:
                onBackPressed();
                break;

            case R.id.llShareFace:
                sentPhotosShare(path, getString(R.string.app_name), Config.linkApp + getPackageName(), Config.FACE);
                break;
            case R.id.llShareInsta:
                sentPhotosShare(path, getString(R.string.app_name), Config.linkApp + getPackageName(), Config.INSTA);
                break;
            case R.id.llShareMore:
                // The generic share gets a store link built from the package name as its text,
                // while the two targeted shares get Config.linkApp plus the package name.
                shareImageAndText(path, getPackageName(),
                        "Photo create by https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
