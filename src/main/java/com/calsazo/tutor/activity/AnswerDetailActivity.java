package com.calsazo.tutor.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.fragment.AnswerDetailFragment;
import com.calsazo.tutor.prefs.UserPrefs;

/**
 * One answerer's thread under a help request (hosts AnswerDetailFragment): the replies between
 * the question's author and the answerer, the reply bar, and accepting the answer (right button,
 * result RESULT_OK with "accept"). Extras: _id (the question topic), author_id (the answerer),
 * topic_author_id (the question's author).
 */
public class AnswerDetailActivity extends BaseFragmentActivity {

	/** The question topic: the thread's replies are loaded by it. */
	public String questionId;
	public String topicId;
	public String classId;
	public String answerId;

	/** The answerer whose replies this thread shows. */
	public String answererId;
	public String userId;

	/** The question's author; the fragment updates it from the server. */
	public String questionAuthorId;
	public String currentUserId;
	/** "true" when the signed-in user asked the question. */
	public String isMine;

	public boolean showFirstPost = true;
	public boolean noMoreReplies = false;

	public AnswerDetailFragment fragment;
	public AnswerDetailFragment answerDetailFragment;
	/** Set by the fragment itself when its view is made. */
	public AnswerDetailFragment detailFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		questionId = intent.getStringExtra("_id");
		topicId = questionId;
		classId = questionId;
		answerId = questionId;
		answererId = intent.getStringExtra("author_id");
		userId = answererId;
		questionAuthorId = intent.getStringExtra("topic_author_id");
		if (questionAuthorId == null) {
			questionAuthorId = "";
		}
		currentUserId = UserPrefs.getUserId(this);
		isMine = String.valueOf(currentUserId != null && currentUserId.equals(questionAuthorId));

		setContentView(R.layout.layout_fragment_static);
		fragment = new AnswerDetailFragment();
		answerDetailFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commitAllowingStateLoss();
	}

	@Override
	public int titleRes() {
		return R.string.sc_answer_detail_title;
	}

	/** The reply bar's camera and gallery results go to its input view. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (detailFragment != null && detailFragment.inputView != null) {
			detailFragment.inputView.onActivityResult(requestCode, resultCode, data);
		}
	}
}
