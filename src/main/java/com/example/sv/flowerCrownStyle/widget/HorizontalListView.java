/*
 * A one-row AdapterView. On the first layout after an adapter is set it creates every item view at
 * once, then places them as square cells as high as the row, shifted left by scrollOffset. Drags
 * change the offset and re-run the layout directly. A release that never passed the touch slop
 * counts as a tap on the cell under the finger. No selection is kept.
 */
package com.example.sv.flowerCrownStyle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** Lays its adapter's items out in one row of square cells, scrolls sideways when dragged, and reports taps. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    private float lastX, downX;
    private boolean dragging;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Dropping the old children makes the next onLayout rebuild them from the new adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The clamp below keeps the offset between 0 and the row's overflow: ten 100px cells in a
        // 360px view allow 0..640. When the cells don't fill the view, the bound is negative and
        // the offset stays 0.
        int height = bottom - top;
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
        }
        // Each item is a square cell as high as the row.
        scrollOffset = Math.max(0, Math.min(scrollOffset, getChildCount() * height - (right - left)));
        for (int i = 0; i < getChildCount(); i++) {
            // With an offset of 640, cell 9 sits at 260..360, flush with the right edge.
            int x = i * height - scrollOffset;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            getChildAt(i).layout(x, 0, x + height, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, dragging stays true until the next DOWN, so a drag that comes back to
                // its start isn't taken as a tap.
                dragging |= Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Moving the finger left raises the offset and shows later cells.
                scrollOffset += (int) (lastX - event.getX());
                lastX = event.getX();
                onLayout(false, getLeft(), getTop(), getRight(), getBottom());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
        }
        return true;
    }
}
