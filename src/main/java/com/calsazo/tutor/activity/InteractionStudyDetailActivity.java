/*
 * Shows a student–teacher interaction thread in a fragment and handles images and exit for that
 * fragment's input view. onCreate() copies intent extras into public fields, publishes itself
 * through a static instance, builds a per-student, per-offer save folder on external storage and
 * registers with EventBus; onDestroy() clears the instance and unregisters. A DownloadEvent writes
 * the downloaded data into that folder and hands the path and bitmap to the input view. Activity
 * results go to the same view, and both exit paths save a draft first.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.event.DownloadEvent;
import com.calsazo.tutor.fragment.InteractionStudyDetailFragment;
import com.calsazo.tutor.model.ReplyItemNew;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.ReportDialogHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class InteractionStudyDetailActivity extends BaseFragmentActivity implements ApiListener {
	/**
	 * Points to the live activity from onCreate until onDestroy, and is null at other times.
	 */
	public static InteractionStudyDetailActivity instance;

	public InteractionStudyDetailFragment detailFragment;
	public ReplyItemNew replyItem;

	public String contentId;
	public String defaultStatus = "0";
	public String answerStatus = "2";
	public String studentId;
	public String teacherId;
	public String type;
	public String teacherOfferType;
	public String teacherOfferId;
	public String teacherOfferDesc;
	public int teacherIdentify;
	public int teacherStar;
	public String saveDirPath;
	public String timestamp;
	public String imageId;

	public static InteractionStudyDetailActivity getInstance() {
		return instance;
	}

	public void onEventMainThread(DownloadEvent event) {
		// The current time in milliseconds names each download, so successive downloads get
		// distinct names in the same folder.
		timestamp = "" + System.currentTimeMillis();
		LoginUtil.saveFile(event.data, saveDirPath, timestamp);
		// The path is the folder plus the timestamp, built from the same two values that were
		// passed to saveFile.
		detailFragment.inputView.setImagePath(saveDirPath + timestamp);
		detailFragment.inputView.showBitmap(event.data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		instance = this;
		studentId = intent.getStringExtra("studentId");
		teacherId = intent.getStringExtra("teacherId");
		teacherOfferType = intent.getStringExtra("teacherOfferType");
		teacherOfferId = intent.getStringExtra("teacherOfferId");
		teacherOfferDesc = intent.getStringExtra("teacherOfferDesc");
		// A missing identify or star extra leaves -1.
		teacherIdentify = intent.getIntExtra("teacherIdentify", -1);
		teacherStar = intent.getIntExtra("teacherStar", -1);
		// The type is kept as text; a missing extra gives "0".
		type = "" + intent.getIntExtra("type", 0);
		imageId = intent.getStringExtra("image_id");
		super.onCreate(savedInstanceState);

		// The folder ends with a separator so a name can be appended directly; for example,
		// student "s1" and offer "o9" give .../xuexibaointeraction/s1/o9/.
		saveDirPath = Environment.getExternalStorageDirectory() + File.separator + "xuexibaointeraction" + File.separator + studentId + File.separator + teacherOfferId + File.separator;

		setContentView(R.layout.activity_interaction_study_detail);
		detailFragment = new InteractionStudyDetailFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_interaction_study_detail_fragment_container, detailFragment).commitAllowingStateLoss();

		replyItem = new ReplyItemNew();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on whatever its request code, after the base class has handled
		// it.
		detailFragment.inputView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRightClicked() {
		// Rapid repeat taps are ignored, so a double tap does not load the report dialog twice.
		if (!LoginUtil.isFastDoubleClick()) {
			ReportDialogHelper reportHelper = new ReportDialogHelper(this, "1", contentId);
			reportHelper.loadReportTypes();
		}
	}

	@Override
	public int rightBtnRes() {
		return 0;
	}

	@Override
	public final void onSuccess(Object value) {
	}

	@Override
	public final void onFailure(Object value) {
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// The analytics event fires once: removing "type" afterwards stops later resumes from
		// counting again, and onCreate has already read the value.
		if (intent != null && intent.hasExtra("type")) {
			MobclickAgent.onEvent(this, "PushEnter_PreAnswer");
			TCAgent.onEvent(this, "PushEnter_PreAnswer");
			intent.removeExtra("type");
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onLeftClicked() {
		exit();
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	private void exit() {
		// The draft is saved before finishing, both for the title-bar left button and for the back
		// key.
		detailFragment.inputView.saveDraft();
		finish();
	}
}
