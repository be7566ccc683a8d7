/*
 * An ImageView that draws exactly like its parent, with zero padding forced when it is built
 * through the one- or two-argument constructor. initBorderPaint builds a white anti-aliased stroke
 * paint of STROKE_WIDTH, but onDraw only delegates to ImageView.
 */
package com.draveto.cutpaste.photo.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    private static final int PADDING = 0;

    private static final float STROKE_WIDTH = 0.0f;

    private Paint mBorderPaint;

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);

        // Set after chaining, so only the three-argument constructor, called directly, keeps
        // whatever padding the attributes give.
        setPadding(PADDING, PADDING, PADDING, PADDING);
    }

    public CollageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }


    @SuppressWarnings("unused")
    private void initBorderPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
