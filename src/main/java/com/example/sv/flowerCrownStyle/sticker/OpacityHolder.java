/*
 * Holds one opacity value in a static int, zero until set.
 */
package com.example.sv.flowerCrownStyle.sticker;

public class OpacityHolder {
    public static int value;
}
