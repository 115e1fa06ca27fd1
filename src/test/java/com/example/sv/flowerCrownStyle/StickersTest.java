/*
 * Drives the sticker editor end to end under Robolectric: it launches the editor, adds two
 * stickers from the picker dialog, then moves, selects, deletes, resizes and fades them with
 * synthetic taps and drags. The helpers read the editor and canvas fields, which the test sets
 * first, so they work only after launch.
 */
package com.example.sv.flowerCrownStyle;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.Activity.Main2Activity;
import com.example.sv.flowerCrownStyle.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.example.sv.flowerCrownStyle.StartApp.tap;
import static com.example.sv.flowerCrownStyle.StartApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    private Activity editor;
    private ViewGroup canvas;

    /** Taps the sticker button, then cell i of the grid, which shows pack; returns the sticker that it adds. */
    private StickerView addSticker(int i, int pack) {
        tap(editor, editor.findViewById(R.id.llsticker), 5, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gvemoji);
        tap(dialog, grid.getChildAt(i), 5, 5);
        assertFalse(dialog.isShowing());
        // Each pick is expected to append its sticker as the canvas's last child, so that child is
        // the one just added.
        StickerView sticker = (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals(pack, shadowOf(sticker.getDrawable()).getCreatedFromResId());
        // Adding also makes the new sticker the selected one, as the static id records.
        assertEquals(sticker.getId(), Main2Activity.selectedStickerId);
        return sticker;
    }

    /**
     * Sends down, move and up events in the view's coordinates; by shifts both axes equally, so
     * zero gives a press and release in place.
     */
    private void drag(View view, float fromX, float fromY, float by) {
        touch(editor, view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(editor, view, MotionEvent.ACTION_MOVE, fromX + by, fromY + by);
        touch(editor, view, MotionEvent.ACTION_UP, fromX + by, fromY + by);
    }

    /** Drags the slider's thumb to fraction at of its track. */
    private void slide(SeekBar bar, float at) {
        // Maps the fraction onto the track between the paddings: with padding 10 on each side and
        // width 220, 0.5 lands at 10 + 0.5 × 200 = 110.
        float x = bar.getPaddingLeft() + at * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        drag(bar, x, bar.getHeight() / 2f, 0);
    }

    @Test
    public void addSelectMoveResizeDeleteAndFade() throws Exception {
        editor = StartApp.launch();
        canvas = editor.findViewById(R.id.fl1);
        StickerView first = addSticker(2, R.drawable.pack3);
        StickerView second = addSticker(5, R.drawable.pack6);
        // corner is a twentieth of the side, so a side of 200 gives 10, and taps at (corner,
        // corner) land inside the top-left delete corner.
        int size = second.getWidth(), corner = size / 20;

        // Dragging from the centre by size on both axes moves the sticker one full width to the
        // right.
        drag(second, size / 2f, size / 2f, size);
        assertEquals(size, second.getX(), 1);

        tap(editor, first, size / 2f, size / 2f);
        assertEquals(first.getId(), Main2Activity.selectedStickerId);
        // The second sticker's items are hidden now: its delete corner only selects it.
        tap(editor, second, corner, corner);
        assertSame(canvas, second.getParent());
        assertEquals(second.getId(), Main2Activity.selectedStickerId);
        // With its items now shown, the same corner tap removes the sticker from the canvas.
        tap(editor, second, corner, corner);
        assertNull(second.getParent());

        tap(editor, first, size / 2f, size / 2f);
        // Dragging the bottom-right corner by a quarter of the side resizes the sticker: a side of
        // 200 grows to 250.
        drag(first, size - corner, size - corner, size / 4f);
        assertEquals(size + size / 4, first.getWidth(), 1);

        tap(editor, editor.findViewById(R.id.opacity), 5, 5);
        SeekBar opacity = editor.findViewById(R.id.seekbar_opacity);
        tap(editor, first, size / 2f, size / 2f);
        slide(opacity, 0.8f);
        // Progress is checked to within 1, and the sticker's alpha is expected to be the progress
        // plus 10.
        assertEquals(196, opacity.getProgress(), 1);
        assertEquals(opacity.getProgress() + 10, first.getImageAlpha());
        // A second drag goes where the finger goes, not back to the first value.
        slide(opacity, 0.2f);
        assertEquals(49, opacity.getProgress(), 1);
        assertEquals(opacity.getProgress() + 10, first.getImageAlpha());
        int alpha = first.getImageAlpha();
        // After a tap on an empty spot near the canvas's bottom-right corner, the next slide must
        // leave first's alpha unchanged.
        tap(editor, canvas, canvas.getWidth() - 5, canvas.getHeight() - 5);
        slide(opacity, 0.6f);
        assertEquals(alpha, first.getImageAlpha());
    }
}
