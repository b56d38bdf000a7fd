package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.QuestionPhotoTest.findText;
import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.calsazo.tutor.activity.AnswerDetailActivity;
import com.calsazo.tutor.activity.AnswerEarnScoresActivity;
import com.calsazo.tutor.activity.SubjectDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The peer Q&A (抢答赚积分) through the real screens and the replacement backend: 小明
 * answers 13800000003's seeded help request (topic1: a 初中 数学 question worth 10 points).
 */
@RunWith(RobolectricTestRunner.class)
public class PeerAnswerTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
	}

	/** The open requests, narrowed by the grade and subject filter; a filter nothing matches shows the empty list. */
	@Test
	public void filterNarrowsTheOpenRequests() throws Exception {
		signIn("13800000001", "abc123");
		TeacherAskTest.homeLists(app);
		ActivityController<AnswerEarnScoresActivity> hub = Robolectric.buildActivity(AnswerEarnScoresActivity.class).setup();
		View root = hub.get().getWindow().getDecorView();
		await("the requests", () -> findText(root, "She ____ (go) to school by bike every day. 这里为什么填goes？") != null);

		filter(hub, "初中", "数学");
		await("the maths request", () -> findText(root, "She ____ (go) to school by bike every day. 这里为什么填goes？") == null
				&& findText(root, "一个数的3倍加上5等于20，这个数是多少？求过程") != null);
		filter(hub, "小学", "英语");
		await("no request", () -> findText(root, "暂无内容") != null);
	}

	/** 小明's answer shows in 我的回答; the asker accepts it in 我的求助, and 小明 gets the 10 points. */
	@Test
	public void acceptedAnswerGivesItsAuthorThePoints() throws Exception {
		String answerer = signIn("13800000001", "abc123");
		SubjectDetailActivity question = open(SubjectDetailActivity.class, "topic1", "false");
		question.findViewById(R.id.inputView_button).performClick();
		assertEquals("请上传解答图片，或输入解答文字", SignInTest.toastText());
		SignInTest.type(question, R.id.inputView_editText, "设这个数为x，3x+5=20，x=5");
		question.findViewById(R.id.inputView_button).performClick();
		await("the answer's thread", () -> AnswerDetailActivity.class.getName().equals(nextScreen()));

		MyAnswerListActivity mine = Robolectric.buildActivity(MyAnswerListActivity.class).setup().get();
		await("my answer", () -> findText(mine.getWindow().getDecorView(), "一个数的3倍加上5等于20，这个数是多少？求过程") != null);
		assertNotNull("the answer's time, as the app's lists show it", findText(mine.getWindow().getDecorView(), "刚刚"));

		String asker = signIn("13800000003", "pass888");
		assertEquals(1, http("/api/studymessage/count", "token=" + asker + "&type=1").getJSONObject("result").getInt("count"));
		SubjectDetailActivity own = open(SubjectDetailActivity.class, "topic1", "true");
		View root = own.getWindow().getDecorView();
		await("the answerer", () -> findText(root, "采纳") != null);
		// The question, asked yesterday: its header's time reads as a day, not in milliseconds.
		assertTrue(((android.widget.TextView) root.findViewById(R.id.subject_detail_topic_time)).getText().toString().startsWith("昨天 "));
		// A second later: a tap within half a second of the last one counts as a double tap.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		findText(root, "采纳").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the best answer", () -> findText(root, "最佳答案") != null);
		assertEquals(60, SignUpSteps.profile(answerer).getInt("gold"));
	}

	/** From the answer's own thread, the asker's footer button accepts that answerer's reply and credits them. */
	@Test
	public void threadFooterAcceptsTheAnswererShown() throws Exception {
		String answerer = signIn("13800000001", "abc123");
		http("/api/studyreply/create", "token=" + answerer + "&topic_id=topic1&content=x%3D5");
		signIn("13800000003", "pass888");
		Intent intent = new Intent(app, AnswerDetailActivity.class).putExtra("_id", "topic1").putExtra("author_id", "10001")
				.putExtra("topic_author_id", "10003");
		AnswerDetailActivity thread = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
		android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) thread
				.findViewById(R.id.answer_detail_list)).getRefreshableView();
		await("the thread", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		// The footer row, below the replies (scrolled to, as a user would).
		View footer = null;
		for (int i = 0; footer == null && i < list.getAdapter().getCount(); i++) {
			footer = findTextAnyway(list.getAdapter().getView(i, null, list), "采纳为最佳答案");
		}
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		footer.performClick();
		await("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the acceptance", () -> shadowOf(thread).getResultCode() == Activity.RESULT_OK);
		assertEquals(60, SignUpSteps.profile(answerer).getInt("gold"));
	}

	/** Only the asker may accept, once: someone else's question, or a second acceptance, is refused. */
	@Test
	public void acceptingIsTheAskersOnlyOnce() throws Exception {
		String answerer = signIn("13800000001", "abc123");
		http("/api/studyreply/create", "token=" + answerer + "&topic_id=topic1&content=x%3D5");
		JSONObject notMine = http("/api/studyreply/accept", "token=" + answerer + "&reply_id=topic1&reply_user_id=10001");
		assertEquals("只有提问的同学才能采纳回答", notMine.getString("msg"));

		String asker = signIn("13800000003", "pass888");
		assertEquals(0, http("/api/studyreply/accept", "token=" + asker + "&reply_id=topic1&reply_user_id=10001").getInt("status"));
		assertEquals("这个求助已经采纳过回答了",
				http("/api/studyreply/accept", "token=" + asker + "&reply_id=topic1&reply_user_id=10001").getString("msg"));
	}

	/** The empty screens; 我的回答's empty one leads to the open requests. */
	@Test
	public void emptyAnswersLeadToTheOpenRequests() throws Exception {
		signIn("13800000001", "abc123");
		Activity empty = Robolectric.buildActivity(MyAnswerEmptyActivity.class).setup().get();
		empty.findViewById(R.id.action).performClick();
		assertEquals(AnswerEarnScoresActivity.class.getName(), nextScreen());
		Activity noAsk = Robolectric.buildActivity(MyAskEmptyActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(View.VISIBLE, findText(noAsk.getWindow().getDecorView(), "你还没有求助过哦，遇到不会的题可以向同学求助").getVisibility());
	}

	// ---- helpers

	private static View findTextAnyway(View view, String text) {
		if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = findTextAnyway(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Signs in as the login screen does: the session, then the profile the app keeps. */
	private String signIn(String mobile, String password) throws Exception {
		return signIn(app, mobile, password);
	}

	static String signIn(Application app, String mobile, String password) throws Exception {
		SignUpSteps.forgetLastTap();
		String token = SignUpSteps.signIn(app, mobile, password);
		com.calsazo.tutor.prefs.UserPrefs.clearUserInfo(app);
		com.calsazo.tutor.request.AccountManager.fetchUserInfo(Robolectric.buildActivity(Activity.class).setup().get());
		await("the profile", () -> com.calsazo.tutor.prefs.UserPrefs.getUserInfo(app) != null);
		return token;
	}

	/** The filter screen as a user fills it: a grade, a subject, 确定; the hub comes back into sight. */
	private void filter(ActivityController<AnswerEarnScoresActivity> hub, String grade, String subject) throws Exception {
		hub.get().findViewById(R.id.answer_earn_filter).performClick();
		Intent toFilter = shadowOf(app).getNextStartedActivity();
		assertEquals(GradeSubjectActivity.class.getName(), toFilter.getComponent().getClassName());
		GradeSubjectActivity screen = Robolectric.buildActivity(GradeSubjectActivity.class, toFilter).setup().get();
		TeacherAskTest.click(screen.getWindow().getDecorView(), grade);
		TeacherAskTest.click(screen.getWindow().getDecorView(), subject);
		// A second later: the confirm ignores a tap that follows another within half a second.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		screen.findViewById(R.id.button_next).performClick();
		hub.pause().stop().restart().resume();
	}

	private <T extends Activity> T open(Class<T> screen, String topicId, String author) throws Exception {
		T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("_id", topicId).putExtra("author", author)).setup().get();
		await("the question", () -> findText(activity.getWindow().getDecorView(), "10积分") != null);
		return activity;
	}

	private String nextScreen() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
