/*
 * Caches the cover, time and offline-badge views of one MyCollectionAdapter row, kept as the row's
 * tag.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectionViewHolder {
	ImageView cover;
	TextView timeText;
	ImageView badge;
	final MyCollectionAdapter adapter;
	CollectionViewHolder(MyCollectionAdapter adapter) {
		this.adapter = adapter;
	}
}
