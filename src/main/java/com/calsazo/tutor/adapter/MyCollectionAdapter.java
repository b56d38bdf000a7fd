/*
 * Lists collected items kept in memory, each row showing a cover image, update time and an offline
 * badge for status 0 or 1. A tap on a cover goes to CollectionItemClickListener, which records the
 * row in clickedPosition. After the user confirms, UnfavoriteConfirmListener sends the removal
 * with this adapter as listener, and onSuccess then drops that row and refreshes the list.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.BaseModel;
import com.calsazo.tutor.model.MyCollectionModel.MyCollectionModelItem;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class MyCollectionAdapter extends BaseAdapter implements ApiListener {
	// 上下文
	Context context;
	/**
	 * Row index of the last offline item tapped; onSuccess removes this index, so it must still
	 * point at the same item when the response arrives.
	 */
	int clickedPosition;
	// 收藏列表数据
	private ArrayList<MyCollectionModelItem> items;
	// 填充视图
	private LayoutInflater inflater = null;
	private boolean hasPermission = false;

	// 构造方法
	public MyCollectionAdapter(Context context, ArrayList<MyCollectionModelItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.hasPermission = LoginUtil.isMember(this.context);
		// The caller's list is kept by reference, so changes made through either side are seen by
		// both; notifyDataSetChanged is still needed after outside edits.
		this.items = items;
	}
	
	public final ArrayList<MyCollectionModelItem> getItems() {
		// Re-reads membership as a side effect each time the list is fetched.
		this.hasPermission = LoginUtil.isMember(this.context);
		return this.items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the item; use getItems() to reach the model.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_collection_list_item, null);

			holder = new CollectionViewHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.my_collection_cover);
			holder.timeText = (TextView) convertView.findViewById(R.id.my_collection_item_time);
			holder.badge = (ImageView) convertView.findViewById(R.id.my_collection_item_offline);
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}

		MyCollectionModelItem item = items.get(position);
		ImageLoader.getInstance().displayImage(
				item.title_url,
				holder.cover,
				EDUApplication.rgbImageOptions, null);
		
		if (item.status == 0 || item.status == 1) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a recycled cover always acts on the item it
		// now shows.
		holder.cover.setOnClickListener(new CollectionItemClickListener(this, item, position));

		holder.timeText.setText(TimeUtils.format(context, item.update_time, 1));

		return convertView;
	}

	@Override
	public final void onSuccess(Object result) {
		if ((result instanceof BaseModel)) {
			// Only a BaseModel result counts as a successful removal; any other result type leaves
			// the list unchanged.
			this.items.remove(this.clickedPosition);
			notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(Object reason) { }

}
