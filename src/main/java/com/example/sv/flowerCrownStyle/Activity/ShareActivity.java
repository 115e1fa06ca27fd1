/*
 * Shows Main2Activity.capturedBitmap and, when the share button is pressed, offers the file at
 * Main2Activity.savedImagePath to other apps through a chooser. Both are static fields of the
 * editor, read when this screen opens and on each click.
 */
package com.example.sv.flowerCrownStyle.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.appcross.sixpackone.R;

import java.io.File;

/** Shows the picture that the editor saved and sends its file to other apps. */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.shareImage)).setImageBitmap(Main2Activity.capturedBitmap);
        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                // The saved file goes out as a file URI in EXTRA_STREAM, typed as any image.
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Main2Activity.savedImagePath)));
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
    }
}
