/*
 * Caches the eight views of one MyAskListAdapter row, from the outer layout to the answer-status
 * text, so bindView can fill them without lookups.
 */
package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MyAskViewHolder {
	RelativeLayout layout;
	TextView timeText;
	ImageView avatar;
	TextView gradeSubject;
	TextView contentText;
	TextView scoreText;
	ImageView pictureView;
	TextView answerStatus;
	final MyAskListAdapter adapter;
	MyAskViewHolder(MyAskListAdapter adapter) {
		this.adapter = adapter;
	}
}
