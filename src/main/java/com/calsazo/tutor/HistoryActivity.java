/*
 * Hosts the captured-problem list in AllHistoryFragment, together with a failed-upload bar that
 * opens an action sheet titled with the failed count. The ProblemChangeObserver registered in
 * onCreate feeds HistoryEmptyCallback when upload rows change, and onCreate seeds that callback
 * with the current failed count. The static instance is set in onCreate and cleared in onDestroy,
 * so getInstance callers only reach a live activity. The upload button sends the selected
 * problems' image UUIDs to QuestionApi.removeQuestion, and HistoryDeleteSelectedCallback handles
 * the reply.
 */
package com.calsazo.tutor;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alexbbb.uploadservice.UploadService;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.data.ProblemChangeObserver;
import com.calsazo.tutor.data.ProblemDao;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.model.Problem;
import com.calsazo.tutor.model.UploadFiles;
import com.calsazo.tutor.request.QuestionApi;
import com.calsazo.tutor.widget.ActionPopup;
import com.calsazo.tutor.widget.ActionSheetDialog;
import com.calsazo.tutor.xmpp.PushService;

import java.util.ArrayList;

public class HistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final String uploadFailedMsg = "题目上传失败";
	/**
	 * Format string; onClick fills %d with UploadFilesDao.countFailedUploads, so 3 failed rows
	 * give a title that begins with 3.
	 */
	private final String countUploadFailedMsg = "%d道题目上传失败";
	private String[] menuItems = { "全部上传", "全部删除" };
	private final String recognizingMsg = "道题正在识别中...";
	private TextView emptyText;
	private TextView failText;
	RelativeLayout retryLayout;

	Button uploadButton;
	ActionPopup popupMenu;
	LinearLayout bottomBar;
	AllHistoryFragment historyFragment;
	int remainingCount = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		setContentView(R.layout.activity_history);
		setTitleStr("拍题记录");
		historyFragment = new AllHistoryFragment();
		// commitAllowingStateLoss lets the replace go through even after state has been saved, at
		// the cost of losing it on restore.
		this.getSupportFragmentManager().beginTransaction().replace(R.id.content, historyFragment).commitAllowingStateLoss();

		emptyText = (TextView) findViewById(R.id.history_empty);
		emptyText.setVisibility(View.GONE);

		retryLayout = (RelativeLayout) findViewById(R.id.fail_layout);
		failText = (TextView) findViewById(R.id.fail_txt);

		retryLayout.setOnClickListener(this);
		failText.setText(uploadFailedMsg);

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		uploadButton = (Button) findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(this);

		uploadButton.setTextColor(getResources().getColor(R.color.btn_text_normal));
		uploadButton.setBackgroundResource(R.drawable.btn_bg_global);

		HistoryEmptyCallback callback = new HistoryEmptyCallback(this);
		HistoryRefreshCallback refreshCallback = new HistoryRefreshCallback(this);
		// Watches UploadFiles.Columns.URI and all URIs under it through the application context's
		// resolver. onDestroy must unregister it with the same resolver.
		uploadObserver = new ProblemChangeObserver(this, callback);
		getApplicationContext().getContentResolver().registerContentObserver(UploadFiles.Columns.URI, true, uploadObserver);
		// Seeds the callback with the current failed count, because the observer only fires on
		// later changes.
		callback.onSuccess(UploadFilesDao.countFailedUploads(this));
		historyFragment.setCountListener(refreshCallback);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Zeroes the push counts for the same five ids whose notifications are cancelled below;
		// the two lists must stay in step when an id is added.
		PushService.setPushCount(10010, 0);
		PushService.setPushCount(10020, 0);
		PushService.setPushCount(10021, 0);
		PushService.setPushCount(10022, 0);
		PushService.setPushCount(10023, 0);

		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(10010);
		notificationManager.cancel(10020);
		notificationManager.cancel(10021);
		notificationManager.cancel(10022);
		notificationManager.cancel(10023);
	}

	/**
	 * Set in onCreate and nulled in onDestroy; getInstance returns null while no HistoryActivity
	 * is alive.
	 */
	static HistoryActivity instance;

	private ProblemChangeObserver uploadObserver = null;

	public static HistoryActivity getInstance() {
		return instance;
	}

	// Resets every failed upload and queues it again; returns how many were queued
	static int reuploadFailed(HistoryActivity activity) {
		int count = 0;
		ArrayList<String> failedIds = UploadFilesDao.getFailedLocalIds(activity.getApplicationContext());
		// Every row is reset in the first loop before any id reaches UploadService.a in the
		// second; an empty list skips both loops and returns 0.
		if (failedIds.size() > 0) {
			for (int i = 0; i < failedIds.size(); i++) {
				UploadFilesDao.resetUpload(activity.getApplicationContext(), failedIds.get(i));
			}
			for (int i = 0; i < failedIds.size(); i++) {
				UploadService.a(activity, failedIds.get(i));
			}
			count = failedIds.size();
		}
		return count;
	}

	private ArrayList<String> getSelectedUUID() {
		// Selection lives in Problem rows whose is_selected equals the string "1"; the result is
		// null only when no instance is live, and an empty list when nothing is selected.
		HistoryActivity activity = HistoryActivity.getInstance();
		ArrayList<String> uuidList = null;
		if (activity != null) {
			uuidList = new ArrayList<String>();
			Cursor cursor = activity.getContentResolver().query(Problem.Columns.URI, new String[] { "image_uuid", "is_selected" },
					"is_selected = ?", new String[] { 1 + "" }, null);

			while (cursor.moveToNext()) {
				uuidList.add(cursor.getString(cursor.getColumnIndex("image_uuid")));
			}

			cursor.close();
			return uuidList;
		}

		return uuidList;
	}

	@Override
	public void onClick(View v) {
		if (uploadButton == v) {
			ArrayList<String> uuidList = getSelectedUUID();
			if (uuidList != null) {
				QuestionApi questionApi = new QuestionApi(this);
				HistoryDeleteSelectedCallback callback = new HistoryDeleteSelectedCallback(this);
				questionApi.setListener(callback);
				// Joins the UUIDs into one comma list: toString gives "[a, b]", and stripping the
				// brackets and spaces leaves "a,b"; an empty selection yields "".
				String queryString = uuidList.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll(" ", "");
				questionApi.removeQuestion(queryString);
			}
		}

		// Acts only while the fail text is non-empty; HistoryActionListener handles whichever
		// menuItems entry is chosen.
		if (retryLayout == v && !TextUtils.isEmpty(failText.getText().toString())) {
			String title = String.format(countUploadFailedMsg, UploadFilesDao.countFailedUploads(this));
			HistoryActionListener actionListner = new HistoryActionListener(this);
			ActionSheetDialog singleBtmDialog = new ActionSheetDialog(this, title, menuItems, actionListner);
			singleBtmDialog.setCanceledOnTouchOutside(true);
			singleBtmDialog.show();
		}
	}

	@Override
	public void onRightClicked() {
		super.onRightClicked();
		showManagePopup();
	}

	final void showManagePopup() {
		ArrayList<String> contents = new ArrayList<String>();
		contents.add("管理题目");

		ArrayList<Integer> icons = new ArrayList<Integer>();

		// One entry with an empty icon list, anchored to the header's right button mRightBtn;
		// HistoryMenuItemClickListener receives the click.
		popupMenu = ActionPopup.show(this, itemClickListener, contents, icons, 2, mRightBtn, R.drawable.action_popup_bg1, true);
	}

	AdapterView.OnItemClickListener itemClickListener = new HistoryMenuItemClickListener(this);

	@Override
	public int rightBtnRes() {
		return R.drawable.pic_icon_manage_normal;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.pic_icon_manage_pressed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the problem selection through HomeActivity's instance, so selection marks do not
		// carry over to the next visit.
		ProblemDao.resetSelection(HomeActivity.getInstance());

		getApplicationContext().getContentResolver().unregisterContentObserver(uploadObserver);

		// Cleared last, so getInstance stops returning this destroyed activity.
		instance = null;
	}
}
