/*
 * Row view cache that MediaListAdapter.getView fills once per inflated row and keeps as the row's
 * tag; owner is the adapter that created it.
 */
package com.calsazo.tutor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MediaViewHolder {
    ImageView thumbnail;
    TextView nameText;
    TextView typeText;
    TextView rateText;
    View dividerTop;
    View dividerBottom;

    final MediaListAdapter owner;

    public MediaViewHolder(MediaListAdapter mediaListAdapter) {
        this.owner = mediaListAdapter;
    }
}
