/*
 * Binds answer and post rows from a database Cursor into list items and sends item clicks to a
 * detail screen. An int mode, set through setMode, chooses the layout, the visible fields and
 * where a click goes. getView positions the cursor, then calls newView (only when no recycled row
 * exists) and bindView (every time). newView inflates a lecture or answer layout and stores an
 * AnswerViewHolder as the view tag for bindView to read. While binding, ids of type-3030 rows are
 * gathered into contentIds, which onItemClick later sends as the is_accept flag; in mode 3 a click
 * first queries the topic through TopicApi and PostStatusCallback opens the post, while other
 * modes open AnswerDetailActivity directly unless the row's type is 3020.
 */
package com.calsazo.tutor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class AnswerListAdapter extends SimpleCursorAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Used for inflation, resources, toasts and starting activities; package-private so
	 * PostStatusCallback can start its activity from it.
	 */
	Context context;
	/**
	 * Read by newView, bindView and onItemClick: 3 selects the lecture layout and the topic lookup
	 * on click, 1 and 2 decide which user id becomes author_id and which topic_author_id, and any
	 * other value leaves both empty.
	 */
	private int mode;
	/**
	 * contentid values of bound rows with type 3030, without duplicates; it only grows until
	 * clearContentIds is called, so a row reports accepted on click only after it has been
	 * displayed at least once.
	 */
	private ArrayList<String> contentIds = new ArrayList<String>();

	public AnswerListAdapter(Context context, Cursor cursor,
		String[] from, int[] to) {
		super(context, R.layout.answer_list_item,
				cursor, from, to);
		this.context = context;
	}

	/**
	 * After this, onItemClick reports is_accept false for every row until bindView records
	 * type-3030 rows again.
	 */
	public void clearContentIds() {
		contentIds.clear();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cursor must be moved first because bindView reads columns from the adapter's own
		// cursor at its current row, not from the cursor argument.
		if (!mCursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move mCursor to position " + position);
		}
		View v;
		// A recycled row keeps the layout chosen when it was inflated, together with its holder in
		// the tag.
		if (convertView == null) {
			v = newView(context, mCursor, parent);
		}
		else {
			v = convertView;
		}
		bindView(v, context, mCursor);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The tag was set by newView, so every view passed here must come from this adapter's
		// newView.
		AnswerViewHolder viewHolder = (AnswerViewHolder) view.getTag();

		String image_url = mCursor.getString(mCursor.getColumnIndex("image_url"));
		String loginname = mCursor.getString(mCursor.getColumnIndex("loginname"));
		String text = mCursor.getString(mCursor.getColumnIndex("text"));
		String reply_text = mCursor.getString(mCursor.getColumnIndex("reply_text"));

		String createtime = mCursor.getString(mCursor.getColumnIndex("createtime"));
		// A null or empty createtime leaves time at 0; any other value must be a decimal long or
		// parseLong throws.
		long time = 0;
		if (!TextUtils.isEmpty(createtime)) {
			time = Long.parseLong(createtime);
		}
		String profile_image_url = mCursor.getString(mCursor
				.getColumnIndex("profile_image_url"));

		String tagId = mCursor.getString(mCursor
				.getColumnIndex("tag_id"));

		String contentid = mCursor.getString(mCursor
				.getColumnIndex("contentid"));

		// type must hold a numeric string; a null or non-numeric value makes parseInt throw.
		int type = Integer.parseInt(mCursor.getString(mCursor
				.getColumnIndex("type")));

		// Each distinct contentid is recorded once, e.g. two 3030 rows both with id "42" add a
		// single entry.
		if (type == 3030
				&& !contentIds.contains(contentid)) {
			contentIds.add(contentid);
		}

		// Only mode 3 touches pictureView and tagText; the picture is shown and loaded only when
		// image_url is non-null.
		if (mode == 3) {
			if (image_url != null) {
				viewHolder.pictureView.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.pictureView.setVisibility(View.GONE);
			}

			// Tag ids "1" and "2" get fixed labels (a cute-picture show and a star-fan board);
			// other ids leave tagText as it was.
			if (tagId != null && tagId.equals("1")) {
				viewHolder.tagText.setText("萌图秀");
			}
			else if (tagId != null && tagId.equals("2")) {
				viewHolder.tagText.setText("明星粉");
			}
			if (image_url != null) {
				ImageLoader.getInstance().displayImage(
						image_url,
						viewHolder.pictureView,
						EDUApplication.thumbOptions, null);
			}
		}

		if (type == 1030
				|| type == 3020
				|| type == 3030) {
			viewHolder.authorName.setVisibility(View.VISIBLE);
			viewHolder.replyText.setTextColor(this.context.getResources().getColor(
					R.color.attached_label));
		}
		else {
			viewHolder.authorName.setVisibility(View.VISIBLE);
			viewHolder.replyText.setTextColor(this.context.getResources().getColor(
					R.color.attached_label));
		}
		viewHolder.authorName.setText(loginname + "  ");
		viewHolder.replyText.setText(reply_text);
		
		if(mode == 3) {
			// In mode 3 a post with empty text shows a placeholder saying an image was posted,
			// instead of a blank line.
			if (TextUtils.isEmpty(text) == true) {
				viewHolder.questionText.setText("发布了一张图片");
			} else {
				viewHolder.questionText.setText(text);
			}
		} else {
			viewHolder.questionText.setText(text);
		}
		viewHolder.timeText.setText(TimeUtils.format(this.context, time, 1));
		
		ImageLoader.getInstance().displayImage(profile_image_url, viewHolder.avatar, EDUApplication.listOptions, null);

		viewHolder.replyText.setText(reply_text);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view;
		// The layout is picked from mode at inflation time, so calling setMode later does not
		// change rows that are recycled afterwards.
		if(mode == 3) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.lecture_list_item, null);
		} else {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.answer_list_item, null);
		}
		// Both layouts must contain these ids; the holder caches the lookups so bindView does not
		// search the view tree on every bind.
		AnswerViewHolder viewHolder = new AnswerViewHolder(this);
		viewHolder.avatar = (ImageView) view.findViewById(R.id.question_detail_publisher_avatar);
		viewHolder.authorName = (TextView) view.findViewById(R.id.question_detail_publisher_name);
		viewHolder.pictureView = (ImageView) view.findViewById(R.id.question_detail_picture);
		viewHolder.replyText = (TextView) view.findViewById(R.id.reply_text);
		viewHolder.questionText = (TextView) view.findViewById(R.id.question_detail_question_text);
		viewHolder.tagText = (TextView) view.findViewById(R.id.take_photo_subject);
		viewHolder.timeText = (TextView) view.findViewById(R.id.question_detail_time);
		viewHolder.avatar = (ImageView) view.findViewById(R.id.question_detail_publisher_avatar);
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// The list position is shifted down by one before reading the cursor, so list position 1
		// reads cursor row 0.
		int cursorPosition = position - 1;
		mCursor.moveToPosition(cursorPosition);
		String postStatus = mCursor.getString(mCursor.getColumnIndex("status"));
		// A status of -1 marks the post as removed: a deleted-post toast is shown and nothing
		// opens; status must be numeric or parseInt throws.
		boolean isDismiss = -1 == Integer.parseInt(postStatus);

		if (isDismiss) {
			ViewUtils.showToast(context, "此帖已被删除");
		}
		else {
			int type = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("type")));
			String from_user_id = mCursor.getString(mCursor.getColumnIndex("from_user_id"));
			String contentid = mCursor.getString(mCursor.getColumnIndex("contentid"));
			String scoreString = mCursor.getString(mCursor.getColumnIndex("score"));
			// A null or empty score is sent on as 0.
			int score = 0;
			if(!TextUtils.isEmpty(scoreString)) {
				score = Integer.parseInt(scoreString);
			}
			// Mode 3 opens nothing here; it requests the topic's replies, and PostStatusCallback
			// opens the post only when the response status is 0, or toasts the failure message.
			if (mode == 3) {
				TopicApi api = new TopicApi(context);
				api.setListener(new PostStatusCallback(this, contentid));
				api.loadTopicReplies(contentid, true, 0L);
				
				// 根据contentId查询帖子的内容扭转到帖子详情
			}
			else {
				// Outside mode 3, type 3020 rows are also treated as deleted, whatever their
				// status.
				if (type == 3020) {
					ViewUtils.showToast(context, "此帖已被删除");
				}
				else {
					// True only if bindView has recorded this contentid from a type-3030 row.
					boolean isAccept = contentIds.contains(contentid);
					Intent intent = new Intent(context, AnswerDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("_id", contentid);
					String my_userId = UserPrefs.getUserId(context);
					String author_id;
					String topic_author_id;
					// Mode 1 makes the row's sender the answer author and the current user the
					// topic owner; mode 2 reverses this. With my id "u1" and from_user_id "u2",
					// mode 1 sends author_id u2 and topic_author_id u1.
					switch (mode) {
					case 1:
						author_id = from_user_id;
						topic_author_id = my_userId;
						break;

					case 2:
						author_id = my_userId;
						topic_author_id = from_user_id;
						break;
						
					default:
						author_id = "";
						topic_author_id = "";
						break;
					}
					bundle.putString("author_id", author_id);
					bundle.putString("topic_author_id", topic_author_id);
					// Flags travel as strings, e.g. is_accept "false" and post_score "0" for an
					// unrecorded row with an empty score.
					bundle.putString("is_accept", String.valueOf(isAccept));
					bundle.putString("post_score", String.valueOf(score));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		}
	}
}
