/*
 * Each public method tints an ImageView with a preset colour matrix, except applyOriginal, which
 * removes any filter. All presets go through apply, so the effects differ only in saturation,
 * channel scales and offset, and each replaces whatever filter the view had.
 */
package com.example.sv.flowerCrownStyle.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The editor's colour effects: each sets its own colour matrix on the photo. */
public class ColorFilters {

    /** Sets the saturation, then scales red, green and blue and adds offset to each. */
    private static void apply(ImageView view, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation is applied first, so the tint acts on already desaturated colours. At 0 every
        // channel becomes the same luminance, so greyscale's scales of 1,1,1 keep it grey.
        matrix.setSaturation(saturation);
        // Row by row: out R = red*R + offset, likewise for G and B, and alpha passes through. The
        // offset is in 0..255 units, so +40 brightens each channel by 40 before clamping.
        ColorMatrix tint = new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
        // postConcat makes the tint run after the saturation matrix.
        matrix.postConcat(tint);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyOriginal(ImageView view) { view.clearColorFilter(); }
    public static void applyGreyscale(ImageView view) { apply(view, 0, 1, 1, 1, 0); }
    public static void applySepia(ImageView view) { apply(view, 0, 1.07f, 0.74f, 0.43f, 0); }
    public static void applyBloom(ImageView view) { apply(view, 1.1f, 1, 1, 1, 40); }
    public static void applyKakao(ImageView view) { apply(view, 0.6f, 1.1f, 0.85f, 0.65f, 0); }
    public static void applyOld(ImageView view) { apply(view, 0.3f, 1.1f, 1, 0.8f, -10); }
    public static void applyMoon(ImageView view) { apply(view, 0, 0.9f, 0.95f, 1.1f, 0); }
    public static void applyNight(ImageView view) { apply(view, 0.8f, 0.6f, 0.6f, 0.7f, -20); }
    public static void applyGold(ImageView view) { apply(view, 1, 1.2f, 1, 0.5f, 0); }
    public static void applyBlue(ImageView view) { apply(view, 1, 0.7f, 0.8f, 1.3f, 0); }
    public static void applyCharm(ImageView view) { apply(view, 1, 1.15f, 0.95f, 1.05f, 0); }
    public static void applyHappy(ImageView view) { apply(view, 1.2f, 1.15f, 1.1f, 0.9f, 15); }
    public static void applyCandy(ImageView view) { apply(view, 1.5f, 1.1f, 0.9f, 1.1f, 0); }
    public static void applySmoky(ImageView view) { apply(view, 0.4f, 1, 1, 1, -25); }
    public static void applyGreen(ImageView view) { apply(view, 1, 0.8f, 1.25f, 0.8f, 0); }
    /**
     * Saturation 2 with unit scales only boosts colour and adds no tint.
     */
    public static void applyToon(ImageView view) { apply(view, 2, 1, 1, 1, 0); }
    public static void applyMoonrise(ImageView view) { apply(view, 0.7f, 1, 0.9f, 1.15f, 10); }
    public static void applyMidnight(ImageView view) { apply(view, 0.5f, 0.5f, 0.5f, 0.8f, 0); }
    public static void applyPunch(ImageView view) { apply(view, 1.6f, 1.2f, 1.2f, 1.2f, -25); }
}
