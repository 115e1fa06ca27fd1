/*
 * Backs a list with drawable resource ids: an item is its position's entry, its id is the position
 * itself, and each cell is a square image view showing that drawable.
 */
package com.example.sv.flowerCrownStyle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Cell i is an image view of drawable i of the list. */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> images;

    public StickerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only gets its image swapped; new cells are built
        // once, below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 56dp in pixels: at density 2 that is a 112px square with 14px padding on each side.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        imageView.setImageResource(images.get(position));
        return imageView;
    }
}
