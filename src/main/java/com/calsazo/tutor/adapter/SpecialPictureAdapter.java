/*
 * Feeds the picture grid of one special. Each cell is an image view loaded from that picture's url
 * through the shared image loader with the application's RGB options. With no list set, the grid
 * shows no cells.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.SpecialChildItem;
import com.calsazo.tutor.viewholder.AvatarHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class SpecialPictureAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SpecialChildItem> items;

    public SpecialPictureAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Keeps the caller's list as passed. Later changes to it appear only when the grid redraws.
     */
    public final void setItems(ArrayList<SpecialChildItem> items) {
        this.items = items;
    }

    public final int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Returns null when no list has been set.
     */
    public final Object getItem(int position) {
        if (this.items != null) {
            return this.items.get(position);
        }
        return null;
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The cell layout is inflated once, and its image view is cached in an AvatarHolder stored
        // in the view's tag for reuse.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.sepcial_picture_item_gridview, null);
            AvatarHolder holder = new AvatarHolder();
            holder.avatarImage = ((ImageView) convertView.findViewById(R.id.item_image));
            convertView.setTag(holder);
        }
        AvatarHolder avatarHolder = (AvatarHolder) convertView.getTag();
        if (items != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Each bind requests the image for this position into the reused view, so a recycled
            // cell gets this picture's url and not the previous one's.
            imageLoader.displayImage(items.get(position).url, avatarHolder.avatarImage, EDUApplication.rgbImageOptions, null);
        }
        return convertView;
    }
}
