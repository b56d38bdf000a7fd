/*
 * Shows a teacher's pictures in a grid, backed by an internal list that setImages replaces
 * wholesale before refreshing the view. Each cell is a recycled ImageView whose picture Universal
 * Image Loader loads using the application's shared rgbImageOptions.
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
import com.calsazo.tutor.model.TeacherImagesModel.TeacherImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A teacher's pictures in a grid, one cell each.
 */
public final class TeacherImageAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * Owned by the adapter: setImages copies the caller's entries in, so later changes to the
	 * caller's list do not reach the grid.
	 */
	private final ArrayList<TeacherImage> images = new ArrayList<TeacherImage>();

	public TeacherImageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public final void setImages(ArrayList<TeacherImage> list) {
		// Clearing first means a null list empties the grid instead of keeping the old pictures.
		images.clear();
		if (list != null) {
			images.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The item layout's root must be an ImageView, because both the recycled view and the
		// freshly inflated one are cast to it.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.item_dynamic_photo, parent, false);
		}
		ImageLoader.getInstance().displayImage(images.get(position).imgUrl, imageView, EDUApplication.rgbImageOptions);
		return imageView;
	}
}
