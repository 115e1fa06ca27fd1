package com.example.sv.flowerCrownStyle.sticker;

/**
 * This class has no state; it only holds the nested listener.
 */
public class StickerGroup {
    /** Called when a sticker is touched, before it shows its own controls. */
    public interface ClearListener {
        void clear();
    }
}
