/*
 * Draws its picture scaled uniformly to fit and centred, plus a yellow outline from the touch-down
 * point to the current finger position. getCropRect maps that outline back into picture pixels and
 * clips it. setBitmap must come before drawing or getCropRect, since both read the picture's size.
 */
package com.example.sv.flowerCrownStyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Shows a picture whole, centred, and marks a crop rectangle where it is dragged over. */
public class CropView extends View {
    private final Paint paint = new Paint();
    private final RectF marked = new RectF();
    private Bitmap bitmap;
    private float startX, startY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** Where the whole picture is drawn: fitted into the view and centred. */
    private RectF pictureBounds() {
        // A 100x50 picture in a 360x400 view: scale = min(3.6, 8) = 3.6, so it is drawn 360x180 at
        // left 0, top (400-180)/2 = 110.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2, top = (getHeight() - bitmap.getHeight() * scale) / 2;
        return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
    }

    /** The marked part of the picture in its own pixels; the whole picture when none is marked. */
    public Rect getCropRect() {
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF bounds = pictureBounds();
        // The fit is uniform, so one inverse factor serves both axes.
        float scale = bitmap.getWidth() / bounds.width();
        Rect crop = new Rect(Math.round((marked.left - bounds.left) * scale), Math.round((marked.top - bounds.top) * scale),
                Math.round((marked.right - bounds.left) * scale), Math.round((marked.bottom - bounds.top) * scale));
        // intersect clips the rectangle to the picture and returns false when there is no overlap.
        // With nothing marked, or after a tap, the rectangle is empty or outside, and both cases
        // fall back to the whole picture.
        return crop.intersect(whole) && !crop.isEmpty() ? crop : whole;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, pictureBounds(), null);
        canvas.drawRect(marked, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        // Only DOWN moves the start corner; min and max let a drag in any direction give a
        // rectangle of positive size.
        marked.set(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                Math.max(startX, event.getX()), Math.max(startY, event.getY()));
        invalidate();
        return true;
    }
}
