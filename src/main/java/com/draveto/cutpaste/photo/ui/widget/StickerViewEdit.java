/*
 * Keeps the overlay's pose as a centre, a scale and an angle, and rebuilds one matrix from them on
 * each draw and each touch-down. Drawing, the frame corners and hit tests all go through that
 * matrix. A drag on the bitmap moves the centre. A drag from the scale handle sets scale and angle
 * from the finger's distance and direction to the centre. The other two handles, and a tap on an
 * overlay not in edit, call the OperationListener, which must be set before those touches.
 */
package com.draveto.cutpaste.photo.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.draveto.cutpaste.photo.R;

/**
 * A sticker or a text over the picture, drawn at its own place, scale and angle. In edit it has a
 * frame with three handles: delete at the top left, to the top at the top right, and scale and
 * turn at the bottom right. Touches outside its bitmap go on to the views under it.
 */
public class StickerViewEdit extends View {

    public interface OperationListener {
        void onTop(StickerViewEdit view);

        void onEdit(StickerViewEdit view);

        void onDeleteClick();
    }

    /**
     * Which gesture the current touch started: none, moving, or scaling and turning.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    private Bitmap bitmap;
    private final Bitmap deleteHandle, topHandle, scaleHandle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean isInEdit;
    /**
     * False until a draw or touch with a known size centres the bitmap; setBitmap clears it, so a
     * new bitmap is centred again.
     */
    private boolean placed;
    private float centerX, centerY, scale = 1, rotation;
    private int mode = NONE;
    /**
     * Saved at touch-down: the last finger point for a drag, and for scaling the finger's distance
     * and angle from the centre together with the pose at that moment.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;
    private OperationListener operationListener;

    public StickerViewEdit(Context context) {
        this(context, true);
    }

    // isInEdit: whether the frame and its handles show from the start.
    public StickerViewEdit(Context context, boolean isInEdit) {
        super(context);
        this.isInEdit = isInEdit;
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_delete);
        topHandle = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_top);
        scaleHandle = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sticker_scale);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    /**
     * The bitmap goes to the middle of this view once the view has its size. The view lies below
     * the status bar, so statusBarHeight needs no correction here.
     */
    public void setBitmap(Bitmap bitmap, int statusBarHeight) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private void place() {
        // getWidth is 0 before layout, so centring waits until the view has a size; until then the
        // centre keeps its last value, 0,0 at first.
        if (!placed && getWidth() > 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
            placed = true;
        }
        // Order matters: the bitmap's middle goes to the origin first so scale and turn act about
        // it. For example, a 200x100 bitmap at scale 2 centred at 500,400 spans 300 to 700 across
        // and 300 to 500 down before turning.
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(centerX, centerY);
    }

    // The corners of the bitmap on this view: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        place();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (isInEdit) {
            float[] p = corners();
            // Each step joins one corner to the next, and % 8 wraps from the bottom left back to
            // the top left.
            for (int i = 0; i < 8; i += 2)
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            drawHandle(canvas, deleteHandle, p[0], p[1]);
            drawHandle(canvas, topHandle, p[2], p[3]);
            drawHandle(canvas, scaleHandle, p[4], p[5]);
        }
    }

    private static void drawHandle(Canvas canvas, Bitmap handle, float x, float y) {
        // The handle is centred on the corner point.
        canvas.drawBitmap(handle, x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, null);
    }

    private static boolean near(Bitmap handle, float px, float py, float x, float y) {
        // The hit box is the handle's own size around the corner, upright and not turned with the
        // sticker.
        return Math.abs(x - px) <= handle.getWidth() / 2f && Math.abs(y - py) <= handle.getHeight() / 2f;
    }

    /**
     * Maps the touch back into bitmap pixels, so a turned or scaled bitmap is hit-tested by its
     * true outline rather than an upright box.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, the view takes no touches.
        if (bitmap == null)
            return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Rebuilds the matrix first, so the corners match the current pose even if no draw
                // has happened since the last change.
                place();
                float[] p = corners();
                // Handles are checked only in edit and before the bitmap, in the order delete, to
                // top, scale; where they overlap, the first one wins.
                if (isInEdit && near(deleteHandle, p[0], p[1], x, y)) {
                    operationListener.onDeleteClick();
                } else if (isInEdit && near(topHandle, p[2], p[3], x, y)) {
                    operationListener.onTop(this);
                } else if (isInEdit && near(scaleHandle, p[4], p[5], x, y)) {
                    mode = SCALE;
                    // Scale follows the ratio of distances from the centre: grabbing the handle
                    // 100 pixels from the centre at scale 1 and pulling to 150 gives scale 1.5.
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    startScale = scale;
                    startRotation = rotation;
                } else if (onBitmap(x, y)) {
                    // A tap on an overlay not in edit is reported to the listener, and the drag
                    // starts anyway.
                    if (!isInEdit)
                        operationListener.onEdit(this);
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                } else {
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                } else if (mode == SCALE && startDistance > 0) {
                    scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                    // Adds the change in the finger's angle about the centre: moving from 0 to 90
                    // degrees adds 90 to the rotation held at touch-down.
                    rotation = startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other actions, such as a second finger going down, are consumed without effect.
        return true;
    }
}
