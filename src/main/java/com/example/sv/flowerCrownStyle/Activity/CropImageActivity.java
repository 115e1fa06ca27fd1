/*
 * Reads the picture at SharedState.uri, shows it in a CropView and, on done, copies the marked
 * part into SharedState.bitmap, starts Main2Activity and closes. If the picture can't be decoded,
 * it shows a toast and finishes before any layout is set.
 */
package com.example.sv.flowerCrownStyle.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.appcross.sixpackone.R;
import com.example.sv.flowerCrownStyle.util.SharedState;
import com.example.sv.flowerCrownStyle.widget.CropView;

/** Shows the picked picture, lets the user mark a rectangle and opens the editor on that part. */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when the stream can't be opened (caught below) or the data isn't an image, so
        // one null check covers both cases.
        Bitmap picture = null;
        try {
            picture = BitmapFactory.decodeStream(getContentResolver().openInputStream(SharedState.uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picture == null) {
            Toast.makeText(this, "Image can't be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_crop);
        final CropView cropView = findViewById(R.id.cropView);
        cropView.setBitmap(picture);
        final Bitmap source = picture;
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Rect crop = cropView.getCropRect();
                // getCropRect falls back to the whole picture rather than return an empty or
                // outside rectangle, so these bounds are valid. The right half of a 100x50 picture
                // gives (50,0,100,50), a 50x50 copy.
                SharedState.bitmap = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
                startActivity(new Intent(CropImageActivity.this, Main2Activity.class));
                finish();
            }
        });
    }
}
