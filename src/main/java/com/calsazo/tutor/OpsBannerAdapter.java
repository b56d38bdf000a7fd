/*
 * List adapter over the activity's banner list. The list is read on each call, so the activity
 * notifies the adapter after changing it. Each row shows the banner name and loads its picture
 * through ImageLoader. Inflated rows are reused through a view holder kept in the view tag.
 */
package com.calsazo.tutor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

final class OpsBannerAdapter extends BaseAdapter {
	final OpsActivity activity;
	
	OpsBannerAdapter(OpsActivity activity) {
	  this.activity = activity;
  }
	
	/**
	 * The byte argument is ignored; this constructor only delegates to the one-argument form.
	 */
	OpsBannerAdapter(OpsActivity activity, byte b) {
	  this(activity);
	}

  @Override
  public int getCount() {
    return activity.banners != null ? activity.banners.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    // No item object is exposed, so callers index the activity's banners by position instead.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    OpsBannerViewHolder holder;
    if(convertView == null) {
      holder = new OpsBannerViewHolder(activity);
      convertView = activity.getLayoutInflater().inflate(R.layout.view_op_item, null);
      holder.title = (TextView) convertView.findViewById(R.id.op_item_title);
      holder.image = (ImageView) convertView.findViewById(R.id.op_item_image);
      convertView.setTag(holder);
    } else {
      // A recycled row already carries its holder, so only the image and title are rebound.
      holder = (OpsBannerViewHolder) convertView.getTag();
    }
    ImageLoader.getInstance().displayImage(activity.banners.get(position).picture_url, holder.image, EDUApplication.thumbOptions, new OpsBannerImageLoadListener(this));
      
    holder.title.setText(activity.banners.get(position).name);
    return convertView;
  }

}
