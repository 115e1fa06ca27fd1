/*
 * Robolectric tests of the editor, opened from the launcher with a 40x40 picture of one known
 * colour placed in SharedState.bitmap beforehand. Each test checks the photo view rlimgs or the
 * screen after a user action: the picture shown, effect taps, brightness changes, and closing on
 * back or on an activity result. drawnPhoto renders the view and samples its centre, so it sees
 * any colour filter.
 */
package com.example.sv.flowerCrownStyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.Activity.Main2Activity;
import com.example.sv.flowerCrownStyle.util.ColorFilters;
import com.example.sv.flowerCrownStyle.util.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.sv.flowerCrownStyle.StartApp.draw;
import static com.example.sv.flowerCrownStyle.StartApp.tap;
import static com.example.sv.flowerCrownStyle.StartApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    /**
     * The three channel values differ, so a grey result with equal channels can't be the untouched
     * photo.
     */
    private static final int PHOTO = Color.rgb(200, 100, 50);
    private Activity editor;
    private ImageView photo;

    @Before
    public void openEditor() throws Exception {
        SharedState.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(PHOTO);
        editor = StartApp.launch();
        photo = editor.findViewById(R.id.rlimgs);
    }

    private int drawnPhoto() {
        return draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }

    @Test
    public void startShowsThePicture() {
        assertTrue(editor instanceof Main2Activity);
        assertSame(SharedState.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void effectTapChangesThePhoto() {
        View list = editor.findViewById(R.id.effectlist);
        // Effect cells are square, with a side equal to the row height, so x = 1.5 cells is the
        // middle of the second cell, which is expected to be greyscale.
        int item = list.getHeight();
        tap(editor, list, item * 1.5f, item / 2f);
        int grey = drawnPhoto();
        assertNotEquals(PHOTO, grey);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

        // A drag far past the left end overshoots, but the list clamps at its end, so the right
        // edge then holds the last cell, which the test expects to be Punch.
        touch(editor, list, MotionEvent.ACTION_DOWN, list.getWidth() - 1, item / 2f);
        touch(editor, list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, item / 2f);
        touch(editor, list, MotionEvent.ACTION_MOVE, -20 * item, item / 2f);
        touch(editor, list, MotionEvent.ACTION_UP, -20 * item, item / 2f);
        tap(editor, list, list.getWidth() - 1, item / 2f);
        int punched = drawnPhoto();
        // Applying Punch directly and redrawing must match the tapped result.
        ColorFilters.applyPunch(photo);
        assertEquals(drawnPhoto(), punched);
        assertNotEquals(PHOTO, punched);
    }

    @Test
    public void brightnessShiftsThePhoto() {
        SeekBar brightness = editor.findViewById(R.id.seekbar);
        // Progress 0 and 510 must saturate to black and white, and 255 must leave the photo
        // unchanged.
        brightness.setProgress(0);
        assertEquals(Color.BLACK, drawnPhoto());
        brightness.setProgress(510);
        assertEquals(Color.WHITE, drawnPhoto());
        brightness.setProgress(255);
        assertEquals(PHOTO, drawnPhoto());
    }

    @Test
    public void backAndResultsCloseTheEditor() throws Exception {
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());

        Activity other = StartApp.launch();
        Intent request = new Intent(Intent.ACTION_VIEW);
        other.startActivityForResult(request, 2000);
        shadowOf(other).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }
}
