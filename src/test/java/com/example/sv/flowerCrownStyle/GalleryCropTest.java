/*
 * Robolectric tests of the path from the launcher screen's gallery button, through the picker's
 * answer, to the crop screen and into the editor. pick clicks the button, checks that a
 * GET_CONTENT request went out and delivers the given result to it. The tests cover a cancelled
 * pick, a picture that can't be read, and a 100x50 picture whose right half is cropped and handed
 * on.
 */
package com.example.sv.flowerCrownStyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.Activity.CropImageActivity;
import com.example.sv.flowerCrownStyle.Activity.Main2Activity;
import com.example.sv.flowerCrownStyle.util.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.example.sv.flowerCrownStyle.StartApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryCropTest {

    /** Taps the gallery button and hands back result as the picker's answer. */
    private Activity pick(Activity editor, int resultCode, Intent result) {
        editor.findViewById(R.id.imgGallery).performClick();
        // getNextStartedActivity removes the intent it returns, so callers afterwards see only
        // what the result itself starts.
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // receiveResult routes the result to the activity's onActivityResult, as the picker's
        // answer would arrive.
        shadowOf(editor).receiveResult(request, resultCode, result);
        return editor;
    }

    @Test
    public void cancelledPickOnlyShowsAToast() throws Exception {
        Activity editor = pick(StartApp.launch(), Activity.RESULT_CANCELED, null);
        assertEquals("Image is not selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void unreadablePictureEndsTheCropScreen() {
        // No such file exists, so opening it fails, the picture stays null and the crop screen
        // finishes inside onCreate.
        SharedState.uri = Uri.fromFile(new File("missing.png"));
        assertTrue(Robolectric.buildActivity(CropImageActivity.class).setup().get().isFinishing());
        assertEquals("Image can't be read", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPictureIsCroppedAndEdited() throws Exception {
        // The left half is red and the right half blue, so the colour of the cropped pixels shows
        // which half was taken.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(50, 0, 100, 50, blue);
        // Written as a PNG to the cache folder so that the file URI decodes to the same pixels.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity editor = pick(StartApp.launch(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), next.getComponent().getClassName());

        Activity crop = Robolectric.buildActivity(CropImageActivity.class, next).setup().get();
        View cropView = crop.findViewById(R.id.cropView);
        // From the middle of the picture to past its bottom right: its right half.
        touch(crop, cropView, MotionEvent.ACTION_DOWN, cropView.getWidth() / 2f, 0);
        // The picture is centred, so the view's middle column is picture column 50 however it is
        // letterboxed. Any part of the drag outside the picture is clipped, leaving (50,0,100,50).
        touch(crop, cropView, MotionEvent.ACTION_MOVE, cropView.getWidth(), cropView.getHeight());
        touch(crop, cropView, MotionEvent.ACTION_UP, cropView.getWidth(), cropView.getHeight());
        crop.findViewById(R.id.done).performClick();
        // The done click stores the cut-out here.
        Bitmap cropped = SharedState.bitmap;
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.BLUE, cropped.getPixel(49, 49));
        assertTrue(crop.isFinishing());

        // The crop screen's started intent opens the editor, which must show the very same bitmap
        // object.
        next = shadowOf(crop).getNextStartedActivity();
        Activity edited = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        ImageView photo = edited.findViewById(R.id.rlimgs);
        assertSame(cropped, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }
}
