/*
 * Shows the chosen post pictures in a grid. While fewer than MAX_IMAGES are chosen, a trailing add
 * cell follows them. getItem returns null for the add cell, and getView draws it with the
 * platform's add icon.
 */
package com.calsazo.tutor.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures picked for a new post, followed by an "add" cell while there are fewer than 4
 * (NewPostImageClickListener opens the picker for that cell).
 */
public final class ImageGridAdapter extends BaseAdapter {
	private static final int MAX_IMAGES = 4;

	private final LayoutInflater inflater;
	private final ArrayList<String> imagePaths;

	public ImageGridAdapter(Context context, ArrayList<String> imagePaths) {
		this.inflater = LayoutInflater.from(context);
		this.imagePaths = imagePaths != null ? imagePaths : new ArrayList<String>();
	}

	@Override
	public final int getCount() {
		int size = imagePaths.size();
		// For example, 2 pictures give 3 cells (2 plus the add cell), while 4 pictures give 4
		// cells and no add cell.
		return size < MAX_IMAGES ? size + 1 : size;
	}

	@Override
	public final Object getItem(int position) {
		// The add cell has no item, so a null here identifies it.
		return position < imagePaths.size() ? imagePaths.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.item_dynamic_photo, parent, false);
		}
		if (position < imagePaths.size()) {
			String path = imagePaths.get(position);
			String uri = path.startsWith("http") || path.startsWith("file://") ? path : "file://" + path;
			ImageLoader.getInstance().displayImage(uri, imageView, EDUApplication.rgbImageOptions);
		} else {
			// Cancelling first stops a pending load of the picture this recycled view last showed
			// from replacing the add icon.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(android.R.drawable.ic_input_add);
		}
		return imageView;
	}
}
