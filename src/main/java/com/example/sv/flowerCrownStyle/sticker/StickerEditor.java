/*
 * Interface with one method that receives the edit flag as a boolean.
 */
package com.example.sv.flowerCrownStyle.sticker;

public interface StickerEditor {
    void setInEdit(boolean inEdit);
}
