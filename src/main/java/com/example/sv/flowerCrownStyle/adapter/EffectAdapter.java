package com.example.sv.flowerCrownStyle.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The effect row's icons: item i shows icon i, as a sticker cell does. */
public class EffectAdapter extends StickerAdapter {
    /**
     * Effect icons use the same square cells as stickers.
     */
    public EffectAdapter(Context context, ArrayList<Integer> icons) {
        super(context, icons);
    }
}
