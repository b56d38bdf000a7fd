/*
 * Holds the single ImageView of an image row so ImageListAdapter can reuse it when the row is
 * recycled.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;

final class ImageViewHolder {
    ImageView imageView;
    final ImageListAdapter owner;
    ImageViewHolder(ImageListAdapter imageListAdapter) {
        owner = imageListAdapter;
        
    }
}
