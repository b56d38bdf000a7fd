/*
 * Hosts the answer-to-earn list and keeps the message badge current. onCreate records the live
 * screen in a static field and attaches the list fragment. Two count requests are posted whenever
 * a resume finds needRefresh true, and whenever a result with request code 88 comes back. Their
 * replies pass through ScoreCountHandler to a callback for each type. The menu view opens and
 * closes the popup, and onDestroy dismisses it if it is still showing.
 */
package com.calsazo.tutor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.GradeSubjectActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.fragment.AnswerEarnScoreFragment;
import com.calsazo.tutor.widget.ActionPopup;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 抢答赚积分: classmates' help requests to answer (AnswerEarnScoreFragment, list type 1), filtered
 * by grade, subject and answer state (GradeSubjectActivity). The "我的" menu opens my answers, my
 * help requests and the discussion and help message lists; its badge counts the unread messages
 * of the last two.
 */
public class AnswerEarnScoresActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Posted once for each message type with a "type" form field; ScoreCountHandler reads the
	 * reply as JSON.
	 */
	static final String COUNT_URL = "https://webapi.learnapp.example/api/studymessage/count";

	/**
	 * Static handle to the live screen for other classes. onDestroy clears it only while it still
	 * points here, so a newer instance created before this one is destroyed keeps its handle.
	 */
	private static AnswerEarnScoresActivity instance;

	private AnswerEarnScoreFragment listFragment;
	private TextView menuView;
	TextView badgeView;
	ActionPopup popupMenu;
	int answerCount;
	int askCount;
	int totalCount;
	/** Whether the next resume fetches the message counts again. */
	private boolean needRefresh = true;

	public static AnswerEarnScoresActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_answer_earn_scores);
		badgeView = (TextView) findViewById(R.id.answer_earn_badge);
		menuView = (TextView) findViewById(R.id.answer_earn_menu);
		menuView.setOnClickListener(this);
		findViewById(R.id.answer_earn_filter).setOnClickListener(this);

		listFragment = new AnswerEarnScoreFragment();
		listFragment.listType = 1;
		getSupportFragmentManager().beginTransaction().replace(R.id.answer_earn_container, listFragment).commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// needRefresh starts true and only setNeedRefresh changes it, so by default every resume
		// asks for the counts again.
		if (needRefresh) {
			loadCounts();
		}
	}

	@Override
	protected void onDestroy() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public int titleRes() {
		return R.string.sc_answer_earn_title;
	}

	public final void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	/** Counts of unread help messages (type 1) and discussion messages (type 2). */
	private void loadCounts() {
		// Without a network no request is sent and the counts are left as they are.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		// Two independent requests, type 1 then type 2. Each reply reaches its own
		// ScoreCountCallback, which is given this screen and the type, so the replies may come
		// back in either order.
		for (int type = 1; type <= 2; type++) {
			RequestParams params = new RequestParams();
			params.put("type", String.valueOf(type));
			AsyncHttpHelper.post(this, false, COUNT_URL, params, new ScoreCountHandler(new ScoreCountCallback(this, type)));
		}
	}

	final void updateBadge() {
		// The update is posted to the UI thread, so this method can be called from any thread.
		runOnUiThread(new BadgeUpdateRunnable(this));
	}

	/**
	 * Drops the popup reference without dismissing it, so the next showMenu builds a new popup
	 * instead of closing one.
	 */
	static void clearPopupMenu(AnswerEarnScoresActivity activity) {
		activity.popupMenu = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.answer_earn_filter) {
			// Request code 89; onActivityResult below reacts only to 88.
			startActivityForResult(new Intent(this, GradeSubjectActivity.class), 89);
		} else if (id == R.id.answer_earn_menu) {
			showMenu();
		}
	}

	private void showMenu() {
		// A second tap on the menu view while the popup is open closes it instead of opening
		// another.
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
			popupMenu = null;
			return;
		}
		// The four titles are rebuilt from string resources each time the popup opens.
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.menu_my_answers));
		titles.add(getString(R.string.menu_my_asks));
		titles.add(getString(R.string.menu_discuss));
		titles.add(getString(R.string.menu_asksomething));
		popupMenu = ActionPopup.show(this, new MenuItemClickListener(this), titles, new ArrayList<Integer>(), 0, menuView,
				R.color.sc_menu_background, true);
		// The badge is refreshed each time the popup opens.
		updateBadge();
	}

	/** Back from a message list or my lists: the unread counts may have changed. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 88 triggers a reload; results with other codes, such as the filter's
		// 89, change nothing here.
		if (requestCode == 88) {
			loadCounts();
		}
	}
}
