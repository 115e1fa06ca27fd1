/*
 * Shared helpers for the Robolectric tests, plus one test that renders the launcher screen to
 * target/screen.png. The Config gives this class's test a 360x640dp screen at xhdpi, density 2, so
 * its pixel sizes are 720x1280 on every run. touch and tap turn view-local points into window
 * coordinates, dispatch them as a finger would, and run the main looper so posted work finishes
 * before the caller checks results.
 */
package com.example.sv.flowerCrownStyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start: opens the app's launcher activity and writes its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Opens the activity that the manifest declares as the launcher. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails with ClassCastException if the launcher class isn't an Activity; setup then takes
        // it through create, start and resume and makes it visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Touches the screen of window at point (x, y) of view, as a finger does, and lets the app run. */
    public static void touch(Window.Callback window, View view, int action, float x, float y) {
        int[] at = new int[2];
        // Event coordinates must be relative to the window, since the events go in through the
        // window callback.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Window.Callback window, View view, float x, float y) {
        touch(window, view, MotionEvent.ACTION_DOWN, x, y);
        touch(window, view, MotionEvent.ACTION_UP, x, y);
        // Advancing the clock by a second also runs any tasks the tap posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void start() throws Exception {
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            draw(launch().getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
