package com.calsazo.tutor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached views of one row of AnswerAdapter (the best-answer header, the asker's own replies and
 * the other side's replies), kept as the row's view tag.
 */
final class AnswerRowHolder {
	RelativeLayout bestLayout;
	TextView contentText;
	TextView timeText;
	ImageView photoView;
	RelativeLayout badgeLayout;
	TextView subjectText;
	TextView gradeText;
	LinearLayout actionLayout;
	TextView actionText;

	RelativeLayout ownLayout;
	ImageView ownAvatarView;
	TextView ownNameView;
	TextView ownTimeView;
	TextView ownContentView;
	ImageView ownPhotoView;
	LinearLayout ownPhotoLayout;

	RelativeLayout otherLayout;
	ImageView otherAvatarView;
	TextView otherNameView;
	TextView otherTimeView;
	TextView otherContentView;
	ImageView otherPhotoView;
	LinearLayout otherPhotoLayout;

	final AnswerAdapter adapter;

	/**
	 * The byte argument only tells this constructor apart; it is ignored.
	 */
	AnswerRowHolder(AnswerAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
