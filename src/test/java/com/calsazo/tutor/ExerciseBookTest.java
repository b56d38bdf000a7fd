package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.idle;
import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.see;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.calsazo.tutor.fragment.MyQuestionListFragment;
import com.calsazo.tutor.model.MyQuestionListModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * 讲解宝典 through the real screens and the replacement backend: 小明 (10001, 50 元) has the
 * free 有理数每日一练 (b2) with his comment on it and a saved special; 初一数学同步练习 (b1, 19.90 元) he
 * hasn't bought. 老用户 (10003) has no money.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseBookTest {
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	/** The hub's grade and its subjects; the saved specials tab opens a special. */
	@Test
	public void hubShowsGradeSubjectsAndSavedSpecials() throws Exception {
		Activity hub = open(KnowledgePointActivity.class, null);
		see(hub, "初一");
		AdapterView<?> subjects = hub.findViewById(R.id.subjectGrid);
		await("the subjects", () -> subjects.getCount() == 1);
		subjects.performItemClick(null, 0, 0);
		Intent books = shadowOf(app).getNextStartedActivity();
		assertEquals(ExerciseSubjectListActivity.class.getName(), books.getComponent().getClassName());
		assertEquals(2, books.getIntExtra("subjectId", 0));
		assertEquals(7, books.getIntExtra("gradeId", 0));

		TeacherAskTest.click(hub.getWindow().getDecorView(), "专题收藏");
		see(hub, "刚刚");
		hub.findViewById(R.id.my_collection_cover).performClick();
		Intent special = shadowOf(app).getNextStartedActivity();
		assertEquals(JsBridgeActivity.class.getName(), special.getComponent().getClassName());
		assertEquals("301", special.getStringExtra("specialId"));
	}

	/** A subject's books of the grade, with their price or state, lead to a book. */
	@Test
	public void subjectListsItsBooks() throws Exception {
		Intent intent = new Intent().putExtra("grade", "初一").putExtra("subject", "数学").putExtra("subjectId", 2).putExtra("gradeId", 7);
		Activity list = open(ExerciseSubjectListActivity.class, intent);
		see(list, "王老师  19.9元  1人购买");
		see(list, "王老师  已购买  1人购买");
		TeacherAskTest.click(list.getWindow().getDecorView(), "初一数学同步练习");
		assertEquals("b1", shadowOf(app).getNextStartedActivity().getStringExtra("item_id"));

		// The grade and subject filter: a grade without books, once confirmed, empties the list.
		list.findViewById(R.id.subject_layout).performClick();
		View filter = shadowOf(app).getLatestPopupWindow().getContentView();
		await("the filter", () -> LearnCircleTest.lay(filter) && QuestionPhotoTest.findText(filter, "初二") != null);
		TeacherAskTest.click(filter, "初二");
		TeacherAskTest.click(filter, "确定");
		see(list, " 初二");
		await("the filtered list", () -> QuestionPhotoTest.findText(list.getWindow().getDecorView(), "初一数学同步练习") == null);
	}

	/** Buying takes the price off the wallet once; the free book isn't sold; too little gold goes to recharging. */
	@Test
	public void bookIsBoughtOnceAndTooLittleGoldAsksForRecharge() throws Exception {
		Activity book = open(ExerciseBookDetailActivity.class, new Intent().putExtra("item_id", "b1"));
		see(book, "购买  19元");
		book.findViewById(R.id.book_buy).performClick();
		idle();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		see(book, "已购买");
		assertEquals(31, SignUpSteps.profile(token).getInt("gold"));
		assertEquals(1, http("/payment/api/buyAudio", "type=2&audio_id=b1&token=" + token).getInt("status"));
		assertEquals(1, http("/payment/api/buyAudio", "type=2&audio_id=b2&token=" + token).getInt("status"));

		PeerAnswerTest.signIn(app, "13800000003", "pass888");
		Activity poor = open(ExerciseBookDetailActivity.class, new Intent().putExtra("item_id", "b1"));
		see(poor, "购买  19元");
		poor.findViewById(R.id.book_buy).performClick();
		idle();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		await("the recharge question", () -> LearnCircleTest.lay(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				&& QuestionPhotoTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "目前的余额不足，请先充值") != null);
	}

	/** My books with my comment; the comments by rating; editing mine, an empty edit refused. */
	@Test
	public void myBooksAndCommentsReadAndEdited() throws Exception {
		Activity mine = open(MyExerciseActivity.class, null);
		see(mine, "每天做五道，坚持了一周。");

		Activity all = open(ExerciseEvaluateDetailActivity.class, new Intent().putExtra("exercises_id", "b1").putExtra("buy_status", false));
		see(all, "小芳  好评");

		Intent edit = new Intent().putExtra("exercises_id", "b2").putExtra("type", 1).putExtra("comment", "每天做五道，坚持了一周。");
		Activity modify = open(ExerciseEvaluateModifyActivity.class, edit);
		((EditText) modify.findViewById(R.id.edit_feedback)).setText("");
		modify.findViewById(R.id.button_submit).performClick();
		await("the refusal", () -> LearnCircleTest.toasted("评语不能为空"));
		modify = open(ExerciseEvaluateModifyActivity.class, edit);
		((EditText) modify.findViewById(R.id.edit_feedback)).setText("坚持了两周。");
		modify.findViewById(R.id.button_submit).performClick();
		Activity edited = modify;
		await("the edit", () -> edited.isFinishing());
		assertTrue(http("/teacher/api/student/exercisesDetail", "exercises_id=b2&token=" + token).toString().contains("坚持了两周。"));
	}

	/** The set the question list names; a teacher's books with their state. */
	@Test
	public void questionSetAndTeachersBooks() throws Exception {
		see(open(MyQuestionListActivity.class, new Intent().putExtra("from", "set")), "zhou老师6月1日习题集");
		assertEquals(2, http("/api/question/myQuestions", "id=cc3923aa-0f99-42f8-871d-41b0b6570e73&token=" + token).getJSONArray("result").length());
		Activity books = open(TeacherExerciseBookActivity.class, new Intent().putExtra("teacher_id", "t501"));
		see(books, "2道题  19.9元");
		see(books, "5道题  已购买");
	}

	/** The set's list says when its request fails (the session ended), and when a set has no questions. */
	@Test
	public void questionSetShowsFailureAndEmptySet() throws Exception {
		http("/api/user/logout", "token=" + token);
		MyQuestionListActivity set = (MyQuestionListActivity) open(MyQuestionListActivity.class, new Intent().putExtra("from", "set"));
		see(set, "网络不给力，点击重试");
		MyQuestionListModel empty = new MyQuestionListModel();
		empty.result = new ArrayList<>();
		((MyQuestionListFragment) set.getSupportFragmentManager().findFragmentById(R.id.container)).onSuccess(empty);
		see(set, "你还没有提过问题");
	}

	/** The answer page's related exercises list the books its explanations belong to. */
	@Test
	public void answerPageListsRelatedExerciseBooks() throws Exception {
		QuestionDetailActivity screen = QuestionPhotoTest.snap(QuestionPhotoTest.BANK + "q1001.png");
		await("the answers", () -> screen.answerAdapter != null);
		WebView page = screen.answerAdapter.getFragment(0).getWebView();
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/www/html/question/index.html");
		AnswerPageTest.bridgeCall(page, "getPageData", null);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			idle();
		}
		AnswerPageTest.bridgeCall(page, "showRelateExercises", "{}");
		Intent[] next = new Intent[1];
		await("the related books", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		see(Robolectric.buildActivity(AudioOwnedExerciseBookActivity.class, next[0]).setup().get(), "初一数学同步练习");
	}

	/** The purchase page's pay button goes to a payment that never completes here. */
	@Test
	public void buySuccessPayButtonIsNeverPaid() throws Exception {
		open(ExerciseBuySuccessActivity.class, null).findViewById(R.id.pay_btn).performClick();
		assertEquals(1, http("/api/trend/pay", "price=51&token=" + token).getInt("status"));
	}
}
