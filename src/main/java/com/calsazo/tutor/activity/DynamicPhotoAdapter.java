/*
 * Holds the image URLs of one dynamic and shows each in a recycled ImageView. A click starts
 * ImagePagerActivity with every URL and the tapped index.
 */
package com.calsazo.tutor.activity;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of a teacher's dynamic. A tap opens them all in the image pager at the tapped one.
 */
final class DynamicPhotoAdapter extends BaseAdapter {
	private final Context context;
	private final DynamicTeacherDetailActivity host;
	private final ArrayList<String> photos = new ArrayList<String>();

	DynamicPhotoAdapter(Context context, DynamicTeacherDetailActivity host) {
		this.context = context;
		this.host = host;
	}

	/**
	 * Appends without notifying, so new photos appear only after the caller calls
	 * notifyDataSetChanged.
	 */
	final void addPhoto(String url) {
		photos.add(url);
	}

	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// The item layout is a bare ImageView, so a recycled view is cast and reused directly.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_dynamic_photo, parent, false);
		}
		ImageLoader.getInstance().displayImage(photos.get(position), imageView, EDUApplication.rgbImageOptions);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(host, ImagePagerActivity.class);
				// A new array of all URLs in list order, so image_index 2 opens the third photo.
				intent.putExtra("image_urls", photos.toArray(new String[photos.size()]));
				intent.putExtra("image_index", position);
				host.startActivity(intent);
			}
		});
		return imageView;
	}
}
