/*
 * Opens the gallery picker at once and decodes the chosen file into OutlineView. When the cut
 * button is pressed, it asks the view for the cut-out, parks it in MyApplication's bitmapCut and
 * starts EditActivity with the photo's path in the URI_MAIN_PASTE extra. Cancelling the picker
 * ends the screen. OutlineView draws the photo through a fit matrix and records the finger's path
 * in view coordinates. cut maps that path back through the inverse matrix onto the photo's pixels,
 * so the cut-out keeps full resolution whatever the view's size.
 */
package com.draveto.cutpaste.photo.draw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draveto.cutpaste.photo.BaseAppCompat;
import com.draveto.cutpaste.photo.Config;
import com.draveto.cutpaste.photo.EditActivity;
import com.draveto.cutpaste.photo.MyApplication;
import com.draveto.cutpaste.photo.R;

/**
 * The first screen: asks for a photo, lets the user outline a shape on it with a finger, and
 * opens the editor with that shape cut out over the photo.
 */
public class DrawActivity extends BaseAppCompat {
    public static final String URI_MAIN_PASTE = "URI_MAIN_PASTE";
    private static final int PICK_PHOTO = 1;

    private OutlineView drawView;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the screen size and save folder are ready for this screen
        // and the ones after it.
        Config.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        drawView = findViewById(R.id.drawView);
        findViewById(R.id.btnCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cut();
            }
        });
        // The picker is started from onCreate, so each new creation of this screen asks for a
        // photo again.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO)
            return;
        // Without a photo there is nothing to outline, so the screen closes.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // The path is kept both to decode here and to hand to EditActivity later.
        photoPath = Config.getFilePathFromUri(this, data.getData());
        drawView.setPhoto(BitmapFactory.decodeFile(photoPath));
    }

    private void cut() {
        Bitmap cut = drawView.cut();
        if (cut == null) {
            showToast(getString(R.string.cut_empty));
            return;
        }
        ((MyApplication) getApplicationContext()).setBitmapCut(cut);
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra(URI_MAIN_PASTE, photoPath);
        startActivity(intent);
    }

    /**
     * Shows the photo fitted to the view and the outline that a finger draws over it; a new touch
     * starts a new outline.
     */
    public static class OutlineView extends View {
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Maps photo pixels to view pixels; cut uses its inverse.
         */
        private final Matrix fit = new Matrix();
        private final Path outline = new Path();
        /**
         * Points added to outline since the last ACTION_DOWN; cut needs at least three to enclose
         * an area.
         */
        private int points;
        private Bitmap photo;

        public OutlineView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(6);
            linePaint.setColor(Color.YELLOW);
        }

        void setPhoto(Bitmap photo) {
            this.photo = photo;
            outline.reset();
            points = 0;
            updateFit();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
            // The fit depends on the view's size, so a new size needs a new matrix.
            updateFit();
        }

        // The photo fitted to the view, worked out again when either changes.
        private void updateFit() {
            // ScaleToFit.CENTER scales by the smaller ratio and centres: a 4000x3000 photo in a
            // 1000x1000 view scales by 0.25 to 1000x750 and sits 125 pixels down.
            if (photo != null)
                fit.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                        new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (photo == null)
                return;
            canvas.drawBitmap(photo, fit, null);
            canvas.drawPath(outline, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch drops the previous outline.
                    outline.reset();
                    outline.moveTo(event.getX(), event.getY());
                    points = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                // Move and up both extend the line, so the point where the finger lifts is the
                // outline's last point.
                case MotionEvent.ACTION_UP:
                    outline.lineTo(event.getX(), event.getY());
                    points++;
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * The photo's pixels inside the outline, at the photo's own resolution, transparent outside
         * it and cropped to its bounds; null with no photo, fewer than three points, or an outline
         * off the photo.
         */
        Bitmap cut() {
            if (photo == null || points < 3)
                return null;
            Matrix toPhoto = new Matrix();
            // The inverse takes view coordinates back to photo pixels: with the example fit above,
            // a touch at 500,500 maps to 2000,1500.
            fit.invert(toPhoto);
            // Works on a copy, so closing and transforming leave the line on screen as it is.
            Path shape = new Path(outline);
            // close joins the last point to the first, so an open stroke still bounds an area.
            shape.close();
            shape.transform(toPhoto);
            RectF bounds = new RectF();
            shape.computeBounds(bounds, true);
            Rect crop = new Rect();
            // roundOut rounds outwards, so pixels at the shape's edge are not lost.
            bounds.roundOut(crop);
            // intersect clips the crop to the photo and returns false when the two don't overlap.
            if (!crop.intersect(0, 0, photo.getWidth(), photo.getHeight()))
                return null;
            Bitmap cut = Bitmap.createBitmap(crop.width(), crop.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // Shifting by the crop's corner lets the shape and photo be drawn in photo coordinates
            // while only the crop lands in the bitmap.
            canvas.translate(-crop.left, -crop.top);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shape is painted opaque first as a mask. SRC_IN then keeps photo pixels only
            // where the mask has alpha, so anti-aliased edges stay partly see-through.
            canvas.drawPath(shape, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(photo, 0, 0, paint);
            return cut;
        }
    }
}
