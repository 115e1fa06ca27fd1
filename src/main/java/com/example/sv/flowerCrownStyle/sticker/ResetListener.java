/*
 * Callback with one method, reset, taking nothing and returning nothing.
 */
package com.example.sv.flowerCrownStyle.sticker;

public interface ResetListener {
    void reset();
}
