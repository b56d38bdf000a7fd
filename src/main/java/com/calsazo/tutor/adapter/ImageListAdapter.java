/*
 * Shows images from a raw list of drawable resource ids, one ImageView per item, reusing recycled
 * rows through ImageViewHolder.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsazo.tutor.R;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Raw list; every element must be an Integer drawable resource id, since getView casts it.
     */
    private ArrayList images;

    private LayoutInflater inflater = null;

    public ImageListAdapter(Context context, ArrayList images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty.
        return images != null ? images.size() : 0;
    }

    /**
     * Swaps the list without notifying, so callers refresh the view themselves.
     */
    public void setImages(ArrayList images) {
       this.images = images;
        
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
        ImageViewHolder holder = null;
        // Inflation and view lookup happen only for new rows; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contents_section_subject_item, null);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.contents_section_subject_itemView);

            convertView.setTag(holder);

        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // A non-Integer element throws ClassCastException here.
        int subjectLogoImageId = (Integer) images.get(position);
        holder.imageView.setImageResource(subjectLogoImageId);
        
        return convertView;
    }
}
