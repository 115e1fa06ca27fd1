/*
 * A draggable image overlay, 120dp square, padded by half a control item so the image sits inside
 * a frame drawn through the middle of that padding. On touch-down it decides whether the gesture
 * deletes, resizes or moves the sticker. It then calls the ClearListener, shows its controls and
 * records its id in Main2Activity.selectedStickerId. Later moves apply raw-coordinate deltas until
 * up or cancel.
 */
package com.example.sv.flowerCrownStyle.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.Activity.Main2Activity;

/**
 * A sticker on the canvas. Its controls are a frame and two items on the frame's corners: the
 * top left one deletes the sticker, the bottom right one resizes it when dragged. A drag
 * anywhere else moves it.
 */
public class StickerView extends ImageView {
    private static final int NONE = 0, MOVE = 1, RESIZE = 2;
    private final StickerGroup.ClearListener clearListener;
    private final Drawable deleteItem, resizeItem;
    private final Paint framePaint = new Paint();
    private final int itemSize;
    /**
     * controlsVisible gates both the frame and the items; itemsHidden hides only the items and
     * leaves the frame.
     */
    private boolean controlsVisible = true, itemsHidden;
    private int mode = NONE;
    /**
     * Raw screen coordinates of the previous event; view-local ones would shift as the view itself
     * moves under the finger.
     */
    private float lastX, lastY;

    public StickerView(Context context, StickerGroup.ClearListener clearListener) {
        super(context);
        this.clearListener = clearListener;
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 the items are 48px, the sticker 240px and the padding 24px.
        itemSize = (int) (24 * density);
        int size = (int) (120 * density);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setPadding(itemSize / 2, itemSize / 2, itemSize / 2, itemSize / 2);
        deleteItem = context.getResources().getDrawable(R.drawable.sticker_delete);
        resizeItem = context.getResources().getDrawable(R.drawable.sticker_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setControlItemsHidden(boolean hidden) {
        itemsHidden = hidden;
        invalidate();
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    public void setTransparency(int alpha) {
        setImageAlpha(alpha);
    }

    private boolean itemsShown() {
        return controlsVisible && !itemsHidden;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 240px view with 48px items the frame runs from 24 to 216. The delete item covers
        // 0..48 and the resize item 192..240, each centred on a frame corner.
        int half = itemSize / 2, right = getWidth() - half, bottom = getHeight() - half;
        if (controlsVisible) {
            canvas.drawRect(half, half, right, bottom, framePaint);
        }
        if (itemsShown()) {
            deleteItem.setBounds(0, 0, itemSize, itemSize);
            deleteItem.draw(canvas);
            resizeItem.setBounds(right - half, bottom - half, getWidth(), getHeight());
            resizeItem.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean onItems = itemsShown();
                // The delete hit box is the square drawn at the top left, and it is active only
                // while the items are drawn.
                if (onItems && event.getX() < itemSize && event.getY() < itemSize) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                mode = onItems && event.getX() > getWidth() - itemSize && event.getY() > getHeight() - itemSize
                        ? RESIZE : MOVE;
                // clear runs before this sticker's controls are turned on, so whatever the
                // listener hides, this sticker ends up shown.
                clearListener.clear();
                setControlsVisibility(true);
                setControlItemsHidden(false);
                Main2Activity.selectedStickerId = getId();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                if (mode == RESIZE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Width follows dx and height follows dy, but neither drops below 2*itemSize
                    // (96px at 48px items), where the two corner items just touch.
                    params.width = Math.max(2 * itemSize, params.width + (int) dx);
                    params.height = Math.max(2 * itemSize, params.height + (int) dy);
                    setLayoutParams(params);
                } else if (mode == MOVE) {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Updated after every event, DOWN included, so the first MOVE measures from the touch-down
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
