/*
 * When strokeWidth is above 0, the text is drawn twice: first with the shared paint set to stroke
 * in strokeColor, then filled in the saved text colour on top. Because of this order, the fill
 * covers the inner half of the outline and only its outer part shows. setTextColor would normally
 * request a redraw, which the invalidate override blocks during the swap.
 */
package com.draveto.cutpaste.photo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws its text with an outline under the fill.
 */
public class EFStrokeTextView extends TextView {
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth;
    // Set while onDraw swaps the text colour, so that the swap schedules no new draw.
    private boolean drawingStroke;

    public EFStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    public void invalidate() {
        if (!drawingStroke)
            super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true;
            // Saved so the real text colour can be restored after the stroke pass.
            int fill = getCurrentTextColor();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // Round joins keep thick outlines from spiking at sharp letter corners.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // The paint is TextView's own, so its style must return to FILL before the second
            // pass.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(fill);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}
