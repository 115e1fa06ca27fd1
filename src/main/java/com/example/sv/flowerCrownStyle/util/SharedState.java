package com.example.sv.flowerCrownStyle.util;

import android.graphics.Bitmap;
import android.net.Uri;

/** State handed between the gallery, the crop screen and the editor. */
public class SharedState {
    public static Uri uri;
    public static boolean isSaved;
    public static Bitmap bitmap;
}
