/*
 * Dialog offering three ways to get help on a question: invite a teacher through the listener,
 * open the followed-teacher screen, or open the media list, whose count label MediaCountCallback
 * fills in. Question data is read from an Intent's extras in the constructor, and the media count
 * is requested in onCreate. The next Activity is started for a result, so the context must be an
 * Activity.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsazo.tutor.MoreMediasActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RequestTeacherActivity;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.request.MediaRequest;

public final class TeacherSelectDialog extends Dialog implements View.OnClickListener {

	private String json;
	private String imageId;
	private String questionId;
	/**
	 * context, mediaCountView and mediaCount are package-visible because MediaCountCallback writes
	 * them.
	 */
	Context context;
	TextView mediaCountView;
	int mediaCount;

	private TeacherSelectListener listener;

	private TextView teacherView;
	private LinearLayout inviteLayout;
	private TextView hintView;
	private TextView mediaHintView;
	private TextView emptyView;
	private Problem problem;

	/**
	 * Read from the Intent; if either is true the invite row is shown as unavailable and gets no
	 * click listener.
	 */
	private boolean hasQuest;
	private boolean hasMedia;

	public TeacherSelectDialog(Context context, Intent data, TeacherSelectListener listener) {
		super(context, R.style.News_dialogstyle);
		this.context = context;
		this.listener = listener;

		// The Intent must carry extras; a null bundle throws a NullPointerException on the next
		// line.
		Bundle bundle = data.getExtras();
		imageId = bundle.getString("image_id");
		questionId = bundle.getString("question_id");
		json = bundle.getString("json");
		problem = (Problem) bundle.getParcelable("problem");

		// Flattens a JSON array string into a comma list, for example ["12","34"] becomes
		// "12","34" and then 12,34. Brackets are removed only when both are present.
		if (!TextUtils.isEmpty(json)) {
			if (json.contains("[") && json.contains("]")) {
				json = json.replace("[", "").replace("]", "");
			}
			// Checked again because "[]" becomes empty after the brackets are stripped.
			if(!TextUtils.isEmpty(json)) {
				json = json.replace("\"", "");
			}
		}
		hasQuest = data.getBooleanExtra("hasQuest", false);
		hasMedia = data.getBooleanExtra("hasMedia", false);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_teacher_select);
		teacherView = (TextView) findViewById(R.id.teacher);
		teacherView.setOnClickListener(this);
		teacherView.setText("选择关注的名师");

		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
		hintView = (TextView) findViewById(R.id.hint);
		mediaHintView = (TextView) findViewById(R.id.media_hint);
		emptyView = (TextView) findViewById(R.id.empty);
		// hasMedia wins for the hint text when both are set. Only when both are false does the
		// invite row become clickable.
		if (hasMedia || hasQuest) {
			hintView.setTextColor(context.getResources().getColor(R.color.confirm_select_mode));
			if (hasMedia) {
				mediaHintView.setText(R.string.problem_replied);
			} else if (hasQuest) {
				mediaHintView.setText(R.string.problem_requested);
			}
			mediaHintView.setVisibility(View.VISIBLE);
			inviteLayout.setBackgroundColor(context.getResources().getColor(R.color.line_bg));
			emptyView.setVisibility(View.GONE);
		} else {
			mediaHintView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			inviteLayout.setOnClickListener(this);
		}

		mediaCountView = (TextView) findViewById(R.id.media_count);
		// A request is sent on each onCreate; the count label is filled in later by the callback,
		// and only while the dialog is still showing.
		MediaRequest request = new MediaRequest(context);
		request.setListener(new MediaCountCallback(this));
		request.load(questionId, json, 1, 10);
		mediaCountView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == inviteLayout) { // 邀请老师
			// The listener runs before the dialog closes.
			listener.onTeacherSelected(context, questionId, imageId);
			this.dismiss();
		} else if (v == teacherView) { // 选择名老师
			// The dialog closes first, then the followed-teacher screen starts.
			this.dismiss();
			openMyFollowedTeacher();
		} else if (v == mediaCountView) {
			// Passes the cleaned json and the last known mediaCount under the key "mediaoCount",
			// which the receiving screen must read with the same spelling; the request code is 21.
			this.dismiss();
			Intent intent = new Intent(context, MoreMediasActivity.class);
			intent.putExtra("hasQuest", hasQuest);
			intent.putExtra("hasMedia", hasMedia);
			intent.putExtra("json", json);
			intent.putExtra("image_id", imageId);
			intent.putExtra("question_id", questionId);
			intent.putExtra("mediaoCount", mediaCount);
			((Activity)(context)).startActivityForResult(intent, 21);
		}
	}

	/**
	 * Forwards image id, question id and the Parcelable problem, using
	 * MoreMediasActivity.requestCode as the request code.
	 */
	private void openMyFollowedTeacher() {
		Intent intent = new Intent(context, RequestTeacherActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("image_id", imageId);
		bundle.putString("question_id", questionId);
		bundle.putParcelable("problem", problem);
		intent.putExtras(bundle);
		((Activity) context).startActivityForResult(intent, MoreMediasActivity.requestCode);
	}
}
