/*
 * Caches the seven views of one answer or lecture row; AnswerListAdapter.newView fills it and
 * bindView reads it back from the view tag.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AnswerViewHolder {
	final AnswerListAdapter outer;
	public AnswerViewHolder(AnswerListAdapter adapter) {
		this.outer = adapter;
	}
	
	public ImageView avatar;
	public TextView authorName;
	public ImageView pictureView;
	public TextView replyText;
	public TextView questionText;
	public TextView tagText;
	public TextView timeText;
}
