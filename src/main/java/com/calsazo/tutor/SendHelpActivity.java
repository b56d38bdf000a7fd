/*
 * Sends a photographed question for help: onCreate reads the image extras, shows the picture and
 * rebuilds the stage list and both subject lists from the "grade_subject" preferences, and the two
 * grids hand their clicks to listener classes that get this activity. sendHelp checks image,
 * stage, subject and network in that order, then posts everything with SendHelpResponseHandler.
 * That handler calls back onHelpSent, which returns the result and closes the screen, or
 * onHelpFailed, which re-enables the send button. The button is disabled between the post and the
 * reply, so no second request goes out while one is pending.
 */
package com.calsazo.tutor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.adapter.GradeAdapter;
import com.calsazo.tutor.adapter.GradeSubjectAdapter;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.SubjectItem;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 求助: sends the photographed question (image_url + image_id) with a school stage, a subject and
 * an optional note to the classmates' Q&A; on success returns result 90 with the image id.
 * Stages and subjects come from the "grade_subject" preferences that EDUApplication fills; the
 * first stage is primary school, which offers the first three subjects only.
 */
public class SendHelpActivity extends BaseFragmentActivity implements View.OnClickListener {

	static final String CREATE_URL = "https://webapi.learnapp.example/api/studytopic/create";

	Context context;
	GradeAdapter categoryAdapter;
	GradeSubjectAdapter subjectAdapter;
	ArrayList<SubjectItem> primarySubjects = new ArrayList<SubjectItem>();
	ArrayList<SubjectItem> secondarySubjects = new ArrayList<SubjectItem>();
	/**
	 * Index of the chosen stage in categoryAdapter; 0 selects primarySubjects, any other index
	 * selects secondarySubjects.
	 */
	int selectedCategory = 0;
	/**
	 * Index of the chosen subject in the current stage's list; -1 means none yet, and sendHelp
	 * refuses anything below 0.
	 */
	int selectedPosition = -1;

	String imageUrl;
	String imageId;
	private EditText contentEdit;
	Button sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_send_help);
		imageUrl = getIntent().getStringExtra("image_url");
		imageId = getIntent().getStringExtra("image_id");

		ImageView imageView = (ImageView) findViewById(R.id.send_help_image);
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.getInstance().displayImage(imageUrl.startsWith("/") ? "file://" + imageUrl : imageUrl, imageView);
		}
		contentEdit = (EditText) findViewById(R.id.send_help_content);
		sendButton = (Button) findViewById(R.id.send_help_button);
		sendButton.setOnClickListener(this);

		SharedPreferences prefs = getSharedPreferences("grade_subject", MODE_PRIVATE);
		ArrayList<GradeItem> categories = new ArrayList<GradeItem>();
		// Keys are numbered from 0; with no stored count the loop does not run, the stage grid
		// stays empty and sendHelp later asks the user to choose.
		for (int i = 0; i < prefs.getInt("grade_count", 0); ++i) {
			GradeItem item = new GradeItem();
			item._id = prefs.getString("gradeItem_id" + i, "");
			item.name = prefs.getString("gradeItem_name" + i, "");
			categories.add(item);
		}
		for (int i = 0; i < prefs.getInt("subject_name_count", 0); ++i) {
			SubjectItem subject = new SubjectItem(prefs.getString("subject_id" + i, ""), prefs.getString("subject_name" + i, ""));
			secondarySubjects.add(subject);
			// The first three subjects also go into the primary list, as the same objects; with
			// fewer than three stored, primary school offers all of them.
			if (i < 3) {
				primarySubjects.add(subject);
			}
		}

		GridView categoryGrid = (GridView) findViewById(R.id.send_help_category_grid);
		GridView subjectGrid = (GridView) findViewById(R.id.send_help_subject_grid);
		categoryAdapter = new GradeAdapter(this);
		categoryAdapter.addGrades(categories);
		categoryAdapter.setSelectedPosition(selectedCategory);
		categoryGrid.setAdapter(categoryAdapter);
		subjectAdapter = new GradeSubjectAdapter(this);
		// Starts on the primary subjects because selectedCategory starts at 0.
		subjectAdapter.setSubjects(primarySubjects);
		subjectGrid.setAdapter(subjectAdapter);
		categoryGrid.setOnItemClickListener(new SendHelpGridItemClickListener(this, subjectGrid));
		subjectGrid.setOnItemClickListener(new SendHelpItemClickListener(this));
	}

	@Override
	public int titleRes() {
		return R.string.sc_send_help_title;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_help_button) {
			sendHelp();
		}
	}

	private void sendHelp() {
		if (TextUtils.isEmpty(imageId)) {
			ViewUtils.showToast(context, "图片不存在,请重拍");
			return;
		}
		// The subject index is checked against the list of the current stage, so a position chosen
		// for a later stage can be out of range after switching back: position 5 with three
		// primary subjects fails 5 >= 3 and shows the toast.
		ArrayList<SubjectItem> subjects = selectedCategory == 0 ? primarySubjects : secondarySubjects;
		// The empty-adapter check keeps the stage lookup below from reading an empty list.
		if (categoryAdapter.getCount() == 0 || selectedPosition < 0 || selectedPosition >= subjects.size()) {
			ViewUtils.showToast(context, "请选择学段和科目");
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ViewUtils.showToast(context, "没有网络了，检查下吧！");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("image_url", imageUrl);
		params.put("image_id", imageId);
		params.put("grade_id", categoryAdapter.grades.get(selectedCategory)._id);
		params.put("subject_id", subjects.get(selectedPosition).subjectId);
		params.put("content", contentEdit.getText().toString().trim());
		// Disabled before the post and enabled again only by onHelpFailed; onHelpSent finishes
		// instead.
		sendButton.setEnabled(false);
		AsyncHttpHelper.post(context, false, CREATE_URL, params, new SendHelpResponseHandler(this));
	}

	/** The request is in: result 90 carries the image id back to the answer page. */
	final void onHelpSent() {
		ViewUtils.showToast(context, getString(R.string.has_sent_question));
		Intent data = new Intent();
		data.putExtra("image_id", imageId);
		// Result code 90 with the image id tells the caller which question was sent for help.
		setResult(90, data);
		finish();
	}

	final void onHelpFailed(String msg) {
		sendButton.setEnabled(true);
		ViewUtils.showToast(context, TextUtils.isEmpty(msg) ? "求助发送失败，请稍后再试" : msg);
	}
}
