/*
 * Adds one tap target per name in NAMES, and each name's index is the type handed to
 * FilterHelper.getFilter. A tap renders the picture from MyApplication's bitmapNew through that
 * filter with GPUImage and shows it. Each filter is applied to the unchanged original, so a new
 * choice replaces the last look instead of stacking on it. Done writes the last shown bitmap back
 * to bitmapNew and returns RESULT_OK; leaving any other way keeps bitmapNew as it was.
 */
package com.draveto.cutpaste.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draveto.filter.echo.FilterHelper;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Shows the editor's background through each of FilterHelper's filters; Done hands the shown
 * picture back through MyApplication.
 */
public class FilterActivity extends BaseAppCompat {
    // In FilterHelper's order.
    private static final String[] NAMES = {"Normal", "Amaro", "Rise", "Hudson", "X-Pro II", "Sierra",
            "Lo-Fi", "Earlybird", "Sutro", "Toaster", "Brannan", "Inkwell", "Walden", "Hefe", "Valencia",
            "Nashville", "1977", "Lord Kelvin"};

    private MyApplication myApplication;
    private GPUImage gpuImage;
    private ImageView ivFilter;
    private Bitmap original, shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        myApplication = (MyApplication) getApplicationContext();
        // Both start as the same bitmap, so pressing Done before any tap hands back the picture
        // untouched.
        original = shown = myApplication.getBitmapNew();
        gpuImage = new GPUImage(this);
        ivFilter = findViewById(R.id.ivFilter);
        ivFilter.setImageBitmap(shown);
        LinearLayout llFilters = findViewById(R.id.llFilters);
        for (int i = 0; i < NAMES.length; i++) {
            View item = View.inflate(this, R.layout.item_text, null);
            ((TextView) item.findViewById(R.id.txtNumber)).setText(NAMES[i]);
            // A final copy of the loop index, so each listener keeps its own item's filter type.
            final int type = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gpuImage.setFilter(FilterHelper.getFilter(FilterActivity.this, type));
                    shown = gpuImage.getBitmapWithFilterApplied(original);
                    ivFilter.setImageBitmap(shown);
                }
            });
            llFilters.addView(item);
        }
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myApplication.setBitmapNew(shown);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        FilterHelper.destroyFilters();
        super.onDestroy();
    }
}
