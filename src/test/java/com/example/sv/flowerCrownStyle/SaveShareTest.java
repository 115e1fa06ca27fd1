/*
 * Robolectric test of saving and sharing. Without storage permission, the first save click must
 * only request it with code 5 and write nothing. After the permission is granted, a second click
 * must write the canvas view fl1 into the ImageScanner.appTitle folder of external storage, store
 * its path in Main2Activity.savedImagePath, start ShareActivity and finish. The share screen must
 * then send that file through a chooser.
 */
package com.example.sv.flowerCrownStyle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.Activity.Main2Activity;
import com.example.sv.flowerCrownStyle.Activity.ShareActivity;
import com.example.sv.flowerCrownStyle.util.ImageScanner;
import com.example.sv.flowerCrownStyle.util.SharedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveAsksForStorageThenWritesTheCanvasAndShares() throws Exception {
        SharedState.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // A solid blue photo, so the saved file's centre pixel shows that the photo reached it.
        SharedState.bitmap.eraseColor(Color.BLUE);
        Activity editor = StartApp.launch();
        File folder = new File(Environment.getExternalStorageDirectory(), ImageScanner.appTitle);

        editor.findViewById(R.id.save).performClick();
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Passes whether the folder is missing or empty.
        assertFalse(folder.exists() && folder.list().length > 0);

        // No permission result is delivered; the save relies on being clicked again.
        shadowOf(editor).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.save).performClick();
        View canvas = editor.findViewById(R.id.fl1);
        File saved = new File(Main2Activity.savedImagePath);
        assertEquals(folder, saved.getParentFile());
        Bitmap written = BitmapFactory.decodeStream(new FileInputStream(saved));
        // Sizes are compared with fl1, not with the 40x40 picture, so the file must hold the
        // rendered canvas.
        assertEquals(canvas.getWidth(), written.getWidth());
        assertEquals(canvas.getHeight(), written.getHeight());
        assertEquals(Color.BLUE, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        Activity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        share.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
