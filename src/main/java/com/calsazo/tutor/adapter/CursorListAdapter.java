package com.calsazo.tutor.adapter;

import java.io.File;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.QuestionDetailActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.model.Problem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The question history: one row per row of the problem table. A row shows the photographed
 * question (the local file while it exists, else its uploaded URL), "查看答案" once the question
 * was recognised or "识别中..." before, and a mark when new audio has come in. Tapping a row
 * opens the question's result (QuestionDetailActivity, from 1). In the screen's manage mode
 * (setEditMode(true)) a tap instead marks or clears the row's is_selected, the rows that the
 * delete button removes, and each row shows its mark.
 */
public final class CursorListAdapter extends SimpleCursorAdapter {
	private final Context context;
	private boolean editMode;

	public CursorListAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context, R.layout.item_history_problem, cursor, from, to, 0);
		this.context = context;
	}

	public final void setEditMode(Boolean editMode) {
		this.editMode = editMode != null && editMode;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		final Problem problem = readProblem(cursor);
		ImageView image = (ImageView) view.findViewById(R.id.true_image);
		if (!TextUtils.isEmpty(problem.imgPath) && new File(problem.imgPath).exists()) {
			ImageLoader.getInstance().displayImage("file://" + problem.imgPath, image, EDUApplication.rgbImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(problem.img_url, image, EDUApplication.rgbImageOptions);
		}
		TextView answerText = (TextView) view.findViewById(R.id.viewAnswer);
		boolean recognised = !TextUtils.isEmpty(problem.id) || !TextUtils.isEmpty(problem.qid);
		answerText.setText(recognised ? "查看答案" : "识别中...");
		view.findViewById(R.id.status_icon).setVisibility(problem.hasNewAudio == 1 ? View.VISIBLE : View.GONE);
		CheckBox selectBox = (CheckBox) view.findViewById(R.id.select_box);
		selectBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		selectBox.setChecked(problem.isSelected == 1);
		view.findViewById(R.id.problem_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editMode) {
					// The provider's change notice reloads the list, which redraws the mark.
					ContentValues values = new ContentValues();
					values.put(Problem.Columns.IS_SELECTED, problem.isSelected == 1 ? 0 : 1);
					CursorListAdapter.this.context.getContentResolver().update(Problem.Columns.URI, values,
							Problem.Columns.IMAGE_UUID + " = ?", new String[] {String.valueOf(problem.imgUuid)});
					return;
				}
				Intent intent = new Intent(CursorListAdapter.this.context, QuestionDetailActivity.class);
				Bundle extras = new Bundle();
				extras.putParcelable("problem", problem);
				extras.putInt("from", 1);
				intent.putExtras(extras);
				CursorListAdapter.this.context.startActivity(intent);
			}
		});
	}

	private static Problem readProblem(Cursor cursor) {
		Problem problem = new Problem();
		problem.id = getString(cursor, Problem.Columns.ID);
		problem.qid = getString(cursor, Problem.Columns._QID);
		problem.imgUuid = getString(cursor, Problem.Columns.IMAGE_UUID);
		problem.imgPath = getString(cursor, Problem.Columns.IMAGE_PATH);
		problem.img_url = getString(cursor, Problem.Columns.IMAGE_URL);
		problem.content = getString(cursor, Problem.Columns.CONTENT);
		problem.from = getString(cursor, Problem.Columns.FROM);
		problem.status = getInt(cursor, Problem.Columns.STATUS);
		problem.hasAudio = getInt(cursor, Problem.Columns.HAS_AUDIO);
		problem.isPay = getInt(cursor, Problem.Columns.IS_PAY);
		problem.hasNewAudio = getInt(cursor, Problem.Columns.HAS_NEW_AUDIO);
		problem.isSelected = getInt(cursor, Problem.Columns.IS_SELECTED);
		return problem;
	}

	private static String getString(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	private static int getInt(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? 0 : cursor.getInt(index);
	}
}
