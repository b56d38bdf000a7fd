/*
 * Shows the user's own questions from a database Cursor, one row per question with time, grade and
 * subject names, subject icon, text, score, optional picture and answer status. getView positions
 * the cursor, newView inflates a row and caches its views in a MyAskViewHolder tag, and bindView
 * reads that holder to fill the views from the current row. Grade and subject codes become names
 * through maps held on EDUApplication, and the subject code becomes an icon through
 * LoginUtil.getClassModel.
 */
package com.calsazo.tutor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.MyAskListActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.ClassModel;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyAskListAdapter extends SimpleCursorAdapter {
	private String tag = MyAskListAdapter.class.getName();
	private LayoutInflater inflater;
	private Context context;
	private MyAskListActivity activity;

	public MyAskListAdapter(Context context, Cursor cursor,
			String[] from, int[] to) {
		super(context, R.layout.my_ask_list_item, cursor, from, to);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		// The context must be a MyAskListActivity; any other Context makes this cast throw
		// ClassCastException at construction.
		this.activity = (MyAskListActivity) context;
	}

	@Override
	public int getCount() {
		super.getCount();
		return super.getCount();
	}

	@Override
	public Cursor getCursor() {
		return mCursor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// mDataValid and mCursor come from the cursor adapter superclass; a row is built only from
		// a live cursor that has reached the requested position.
		if (!mDataValid) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}
		if (!mCursor.moveToPosition(position)) {
			throw new IllegalStateException("couldn't move cursor to position "
					+ position);
		}
		View v;
		if (convertView == null) {
			v = newView(context, mCursor, parent);
		} else {
			v = convertView;
		}
		bindView(v, context, mCursor);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
			// The holder was attached as the tag in newView.
			MyAskViewHolder viewHolder = (MyAskViewHolder) view.getTag();
			// 先把布局设置为可见的
			viewHolder.layout.setVisibility(View.VISIBLE);
			// 获取各项数据
			String lastModify = cursor.getString(cursor.getColumnIndex("lastmodify"));
			String grade = cursor.getString(cursor.getColumnIndex("grade"));
			String subject = cursor.getString(cursor.getColumnIndex("subject"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String score = cursor.getString(cursor.getColumnIndex("score"));
			String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
			String reply_user_count = cursor.getString(cursor.getColumnIndex("reply_user_count"));
			cursor.getString(cursor.getColumnIndex("_id"));
			String isAccept = cursor.getString(cursor.getColumnIndex("is_accept"));
			// 设置各项
			if (!lastModify.isEmpty()) {
				// A non-empty lastmodify is parsed as a long and formatted, and an empty one is
				// shown as is, leaving the time blank; lastmodify must be non-null because isEmpty
				// is called on it.
				long time = Long.parseLong(lastModify);
				viewHolder.timeText.setText(TimeUtils.format(this.context, time, 1));
			} else {
				viewHolder.timeText.setText(lastModify);
			}

			// Both names default to empty, so an unloaded map or an empty lookup gives blank text;
			// e.g. no grade map and subject name "Math" yields the label " Math".
			String gradestr = "";
			String subjectstr = "";

			if (EDUApplication.gradeNames != null) {
				gradestr = EDUApplication.gradeNames.get(grade);
			}
			if (EDUApplication.subjectNames != null) {
				subjectstr = EDUApplication.subjectNames.get(subject);
			}
			if (StringUtils.isEmpty(gradestr)) {
				gradestr = "";
			}
			if (StringUtils.isEmpty(subjectstr)) {
				subjectstr = "";
			}
			ClassModel classModel;
			// The subject code is shifted down by one before lookup, so subject "2" asks for class
			// model 1. A zero icon id, or no class model, leaves the current avatar, and only an
			// empty subject falls back to the default reward icon.
			if (!StringUtils.isEmpty(subject)
					&& (classModel = LoginUtil.getClassModel(Integer.parseInt(subject) - 1)) != null) {
				int resId = classModel.getClassDrawable();
				if (resId != 0) {
					viewHolder.avatar.setImageResource(resId);
				}
			} else {
				viewHolder.avatar.setImageResource(R.drawable.ic_question_reward_1);
			}

			viewHolder.gradeSubject.setText(gradestr + " " + subjectstr);
			if (StringUtils.isEmpty(content)) {
				viewHolder.contentText.setVisibility(View.GONE);
			} else {
				viewHolder.contentText.setVisibility(View.VISIBLE);
				viewHolder.contentText.setText(content);
			}

			// score is inserted into the answer_score format string unparsed.
			viewHolder.scoreText.setText(this.context.getString(
					R.string.answer_score, score));

			// Without an image URL the picture is hidden; otherwise the stored URL plus the
			// literal "v3" is loaded with a listener that ignores every event.
			if (StringUtils.isEmpty(imageUrl)) {
				viewHolder.pictureView.setVisibility(View.GONE);
			} else {
				viewHolder.pictureView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageUrl + "v3",
						viewHolder.pictureView,
						EDUApplication.cachedIconOptions,
						new SilentImageLoadListener(this));
			}

			// Acceptance is checked before the reply count, so an accepted question reads as
			// solved even with a count of "0". Both columns must be non-null because equals is
			// called on them. Colours are read as strings from colour resources and parsed with
			// Color.parseColor.
			if (isAccept.equals("true")) {
				viewHolder.answerStatus.setText("已解答");
				viewHolder.answerStatus.setTextColor(Color
						.parseColor(this.context.getString(R.color.question_yijiejie)));
			} else if (reply_user_count.equals("0")) {
				viewHolder.answerStatus.setText("无人回答");
				viewHolder.answerStatus.setTextColor(Color
						.parseColor(this.context.getString(R.color.question_wurenhuida)));
			} else {
				// Otherwise the reply count string fills answer_player_num, e.g. "3" when three
				// users replied.
				viewHolder.answerStatus.setText(this.context.getString(
						R.string.answer_player_num, reply_user_count));
				viewHolder.answerStatus.setTextColor(Color
						.parseColor(this.context.getString(R.color.question_yirenhuida)));
			}
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Rows are inflated without a parent, and each row's views are looked up once here and
		// cached in its holder.
		View view = inflater.inflate(R.layout.my_ask_list_item, null);
		MyAskViewHolder viewHolder = new MyAskViewHolder(this);
		view.setTag(viewHolder);
		viewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout_my_ask_list_item);
		viewHolder.avatar = (ImageView) view.findViewById(R.id.answer_item_klass);
		viewHolder.timeText = (TextView) view.findViewById(R.id.answer_item_last_time);
		viewHolder.gradeSubject = (TextView) view.findViewById(R.id.answer_item_grade_subject);
		viewHolder.contentText = (TextView) view.findViewById(R.id.answer_item_content);
		viewHolder.scoreText = (TextView) view.findViewById(R.id.answer_item_score);
		viewHolder.pictureView = (ImageView) view.findViewById(R.id.answer_item_picture);
		viewHolder.answerStatus = (TextView) view.findViewById(R.id.answer_item_status);
		return view;
	}
}
