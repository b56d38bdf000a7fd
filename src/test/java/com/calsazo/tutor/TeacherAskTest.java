/*
 * Drives the question, teacher-request, rating, help and conversation screens through Robolectric
 * while checking each effect against the backend over HTTP. Before each test the backend's seed
 * data is restored and a seeded user is signed in, so every test starts from the same balance and
 * followed teachers. Screen hand-offs are read from the application's started-activity queue, and
 * network results are awaited by idling the main looper until a condition holds. The helpers load
 * the pickers' grade and subject lists, tap a view by its visible text, and read a confirm
 * dialog's title.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.SignUpSteps.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsazo.tutor.activity.InteractionStudyDetailActivity;
import com.calsazo.tutor.activity.InteractionStudyListActivity;
import com.calsazo.tutor.adapter.InteractionMessageAdapter;
import com.calsazo.tutor.model.InteractionMessage;
import com.calsazo.tutor.widget.TeacherSelectDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Asking teachers through the real screens and the replacement backend, as the seed
 * user 小明 (50 yuan, following 王老师 and 李老师) unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherAskTest {
	private Application app;
	/**
	 * The first seeded user's session; later sign-ins in a test do not change it, so profile
	 * checks always read this user.
	 */
	private String token;

	/**
	 * Resetting before signing in matters: the reset also clears the double-tap guard, which would
	 * otherwise swallow the first click of a test.
	 */
	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = SignUpSteps.signIn(app, "13800000001", "abc123");
	}

	/** The answer page's 老师讲解 → the dialog counts the explanations → the list → buying one costs its price and the page is told. */
	@Test
	public void explanationBoughtFromTheListComesOffTheBalance() throws Exception {
		QuestionDetailActivity screen = QuestionPhotoTest.snap(QuestionPhotoTest.BANK + "q1001.png");
		await("the answers", () -> screen.answerAdapter != null);
		screen.findViewById(R.id.left_button).performClick();
		await("the dialog", () -> ShadowDialog.getLatestDialog() instanceof TeacherSelectDialog
				&& ShadowDialog.getLatestDialog().findViewById(R.id.media_count).getVisibility() == View.VISIBLE);
		TeacherSelectDialog dialog = (TeacherSelectDialog) ShadowDialog.getLatestDialog();
		// The count text is filled in after the dialog is shown, so the test waits for it
		// separately from the dialog's visibility.
		await("the count", () -> "已有2个讲解".equals(((TextView) dialog.findViewById(R.id.media_count)).getText().toString()));
		dialog.findViewById(R.id.media_count).performClick();
		Intent toList = next();
		assertEquals(MoreMediasActivity.class.getName(), toList.getComponent().getClassName());

		MoreMediasActivity list = Robolectric.buildActivity(MoreMediasActivity.class, toList).setup().get();
		// The adapter is created only once the explanation list has arrived, which is why a null
		// check comes before the count.
		await("the explanations", () -> list.adapter != null && list.adapter.getCount() == 2);
		ListView rows = list.listView.getRefreshableView();
		rows.performItemClick(null, 1, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the purchase", list::isFinishing);
		// The list closes with its own request code as the result code, which is how the answer
		// page learns that a purchase happened.
		assertEquals(MoreMediasActivity.requestCode, shadowOf(list).getResultCode());
		// The balance drops from the seeded 50 to 47, so this explanation costs 3.
		assertEquals(47, SignUpSteps.profile(token).getInt("gold"));
		// After the purchase, the first answer for the photographed question carries the bought
		// audio's URL.
		JSONObject answer = http("/api/question/answers_v2", "token=" + token + "&image_id=" + screen.imageId)
				.getJSONObject("result").getJSONArray("answers").getJSONObject(0);
		assertTrue(answer.getJSONObject("audio").getString("url").endsWith("m7001.mp3"));
	}

	/** The page's payAudio buys at once with enough gold (the page hears audioPaid); with too little it leads to recharge. */
	@Test
	public void payingInsideThePage() throws Exception {
		QuestionDetailActivity screen = QuestionPhotoTest.snap(QuestionPhotoTest.BANK + "q2001.png");
		await("the answer", () -> screen.currentFragment != null);
		WebView page = screen.currentFragment.getWebView();
		// The test WebView loads nothing, so the client's page-finished handling is triggered by
		// hand before the bridge is called.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/www/html/question/index.html");
		AnswerPageTest.bridgeCall(page, "payAudio", "{\"audioId\":\"m7003\",\"gold\":20,\"teacherName\":\"李老师\"}");
		// The last evaluated script may be null before any script runs, which String.valueOf turns
		// into the text "null" instead of failing.
		await("audioPaid", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("audioPaid"));
		// The test expects 48, two below the seeded 50, not 20 below it; the gold passed to
		// payAudio is not what comes off the balance.
		assertEquals(48, SignUpSteps.profile(token).getInt("gold"));

		// This switches the app's session to a seeded user with too little gold, while the token
		// field still names the first user.
		SignUpSteps.signIn(app, "13800000003", "pass888");
		QuestionDetailActivity poor = QuestionPhotoTest.snap(QuestionPhotoTest.BANK + "q2001.png");
		await("the answer", () -> poor.currentFragment != null);
		WebView page2 = poor.currentFragment.getWebView();
		shadowOf(page2).getWebViewClient().onPageFinished(page2, "file:///android_asset/www/html/question/index.html");
		AnswerPageTest.bridgeCall(page2, "payAudio", "{\"audioId\":\"m7003\",\"gold\":20,\"teacherName\":\"李老师\"}");
		// The first dialog confirms the price; only confirming it brings up the second dialog,
		// which reports the short balance and offers a recharge.
		await("the price", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the recharge offer", () -> text(ShadowDialog.getLatestDialog()).contains("目前的余额不足"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertEquals(RechargeOptionActivity.class.getName(), next().getComponent().getClassName());
	}

	/** The question's teachers, followed first; the star sort and the grade/subject filter narrow the list. */
	@Test
	public void questionTeachersAreFilteredBySortAndCourse() throws Exception {
		// The grade and subject popup reads its choices from preferences, so those lists must be
		// stored before the screen opens.
		homeLists(app);
		Intent intent = new Intent(app, RequestTeacherActivity.class).putExtra("image_id", "img").putExtra("question_id", "q1001");
		RequestTeacherActivity screen = Robolectric.buildActivity(RequestTeacherActivity.class, intent).setup().get();
		await("the teachers", () -> QuestionPhotoTest.findText(screen.getWindow().getDecorView(), "王老师") != null);

		screen.findViewById(R.id.layout_subject).performClick();
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		click(popup, "初二");
		click(popup, "物理");
		popup.findViewById(R.id.btn_confirm).performClick();
		// The test waits for both conditions together, because the list keeps showing the old
		// teachers until the filtered reply replaces them.
		await("the physics teachers", () -> QuestionPhotoTest.findText(screen.getWindow().getDecorView(), "李老师") != null
				&& QuestionPhotoTest.findText(screen.getWindow().getDecorView(), "王老师") == null);
		// The subject label combines the chosen grade with the chosen subject.
		assertEquals("初二物理", ((TextView) screen.findViewById(R.id.txt_subject)).getText().toString());
	}

	/** The followed count and the question's teachers; a request goes once, the same question's second is refused. */
	@Test
	public void teacherRequestGoesOncePerQuestion() throws Exception {
		// The empty json extra and both false flags send the screen down the path that loads its
		// data from the backend.
		Intent intent = new Intent(app, RequestTeacherChoiceActivity.class).putExtra("image_id", "img").putExtra("question_id", "q2001")
				.putExtra("json", "").putExtra("hasQuest", false).putExtra("hasMedia", false);
		RequestTeacherChoiceActivity screen = Robolectric.buildActivity(RequestTeacherChoiceActivity.class, intent).setup().get();
		View root = screen.getWindow().getDecorView();
		await("the count", () -> QuestionPhotoTest.findText(root, "选择我关注的名师(2)") != null);
		await("the teachers", () -> QuestionPhotoTest.findText(root, "共1位老师") != null);

		screen.findViewById(R.id.media_teacher_btn_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the request", screen::isFinishing);
		assertEquals("请求已发出", SignInTest.toastText());

		RequestTeacherChoiceActivity again = Robolectric.buildActivity(RequestTeacherChoiceActivity.class, intent).setup().get();
		// Clearing the toasts makes a null result below mean that the repeated request showed no
		// toast, instead of finding the first request's toast again.
		ShadowToast.reset();
		again.findViewById(R.id.media_teacher_btn_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		await("the refusal", again::isFinishing);
		assertEquals(null, SignInTest.toastText());
		// A direct request for the same question and image is refused with status 1, which
		// confirms that the refusal above came from the backend.
		JSONObject refused = http("/api/question/requestTeacher", "token=" + token + "&question_id=q2001&image_id=img");
		assertEquals(1, refused.getInt("status"));

		RequestTeacherChoiceActivity cancelled = Robolectric.buildActivity(RequestTeacherChoiceActivity.class, intent).setup().get();
		// Cancelling needs no network, so the screen is finishing straight after the click with no
		// wait.
		cancelled.findViewById(R.id.btn_right_tv).performClick();
		assertTrue("the cancel button closes the screen", cancelled.isFinishing());
	}

	/** A good rating with a comment reaches the backend and the page; an exercise rating without one gets the level's default text. */
	@Test
	public void ratingsReachTheBackend() throws Exception {
		Intent audio = new Intent(app, EvaluateAudioActivity.class).putExtra("audio_id", "m7001").putExtra("image_id", "img");
		EvaluateAudioActivity screen = Robolectric.buildActivity(EvaluateAudioActivity.class, audio).setup().get();
		screen.findViewById(R.id.good_layout).performClick();
		SignInTest.type(screen, R.id.comment_input, "讲得很清楚");
		screen.findViewById(R.id.comment_submit).performClick();
		await("the rating", screen::isFinishing);
		assertEquals("评价成功", SignInTest.toastText());
		JSONObject media = http("/api/question/moreMedias", "token=" + token + "&question_id=q1001").getJSONObject("result")
				.getJSONArray("audios").getJSONObject(0);
		// A single good rating on this audio yields a 100% comment rate.
		assertEquals("100%", media.getString("comment_rate"));

		// With from_type set to the exercise list, the screen rates an exercise by a teacher
		// instead of an audio, and it answers with result code 2.
		Intent exercise = new Intent(app, EvaluateAudioActivity.class).putExtra("from_type", "ExercisesListActivity")
				.putExtra("exercises_id", "e1").putExtra("teacher_id", "t501");
		EvaluateAudioActivity rateBook = Robolectric.buildActivity(EvaluateAudioActivity.class, exercise).setup().get();
		rateBook.findViewById(R.id.middle_layout).performClick();
		rateBook.findViewById(R.id.comment_submit).performClick();
		await("the book's rating", rateBook::isFinishing);
		assertEquals(2, shadowOf(rateBook).getResultCode());
	}

	/** A help request needs a stage and a subject; sent, it returns 90 and shows in 我的求助. */
	@Test
	public void helpRequestIsListedAsMine() throws Exception {
		homeLists(app);
		Intent intent = new Intent(app, SendHelpActivity.class).putExtra("image_id", "img7").putExtra("image_url", "http://x/img7.jpg");
		SendHelpActivity screen = Robolectric.buildActivity(SendHelpActivity.class, intent).setup().get();
		// With no stage or subject chosen, sending stops at a toast and the screen stays open.
		screen.findViewById(R.id.send_help_button).performClick();
		assertEquals("请选择学段和科目", SignInTest.toastText());

		click(screen.getWindow().getDecorView(), "初中");
		click(screen.getWindow().getDecorView(), "数学");
		SignInTest.type(screen, R.id.send_help_content, "第二步不会");
		screen.findViewById(R.id.send_help_button).performClick();
		await("the request", screen::isFinishing);
		// A sent help request closes the screen with result code 90 for its caller.
		assertEquals(90, shadowOf(screen).getResultCode());

		MyAskListActivity mine = Robolectric.buildActivity(MyAskListActivity.class).setup().get();
		await("my help request", () -> QuestionPhotoTest.findText(mine.getWindow().getDecorView(), "第二步不会") != null);
	}

	/** The conversation with 王老师 → a text and a picture join it; the list then shows the picture as the last message. */
	@Test
	public void conversationTakesTextAndPicture() throws Exception {
		InteractionStudyListActivity list = Robolectric.buildActivity(InteractionStudyListActivity.class).setup().get();
		await("the conversation", () -> QuestionPhotoTest.findText(list.getWindow().getDecorView(), "王老师 : 有不懂的地方可以在这里问我。") != null);
		click(list.getWindow().getDecorView(), "王老师 : 有不懂的地方可以在这里问我。");
		Intent toDetail = next();
		assertEquals(InteractionStudyDetailActivity.class.getName(), toDetail.getComponent().getClassName());
		InteractionStudyDetailActivity detail = Robolectric.buildActivity(InteractionStudyDetailActivity.class, toDetail).setup().get();
		ListView messages = ((PullToRefreshListView) detail.findViewById(R.id.fragment_study_detail_pullrefresh_lv)).getRefreshableView();
		// The pull-to-refresh list adds header rows to the adapter's count, so headers are
		// subtracted to count messages only.
		await("the messages", () -> messages.getAdapter() != null && messages.getAdapter().getCount() - messages.getHeaderViewsCount() == 2);

		SignInTest.type(detail, R.id.inputView_editText, "第二步为什么要移项？");
		detail.findViewById(R.id.inputView_button).performClick();
		await("my message", () -> messages.getAdapter().getCount() - messages.getHeaderViewsCount() == 3);

		// The backend lists the newest student message first, so entry 0 holds the text just sent.
		JSONArray sent = http("/teacher/api/learnTalk/learnTalkStudentList", "token=" + token).getJSONArray("result");
		assertEquals("第二步为什么要移项？", sent.getJSONObject(0).getString("content"));
		// Posting to an unknown teacher offer returns status "1" as a string.
		JSONObject upload = SignUpSteps.http("/teacher/api/learnTalk/studentSendMsgWithoutToken",
				"token=" + token + "&teacherId=t501&teacherOfferId=nosuch&msg=x");
		assertEquals("1", upload.getString("status"));
	}

	/** A message without a time joins the conversation and shows none; the timed one before it shows its time. */
	@Test
	public void untimedMessageJoinsTheConversation() {
		InteractionMessage timed = new InteractionMessage();
		// Only the first message has a creation time; the assertions check that appending an
		// untimed message leaves the time on the first and none on the second.
		timed.createTime = "1700000000000";
		InteractionMessage untimed = new InteractionMessage();
		InteractionMessageAdapter adapter = new InteractionMessageAdapter(app, new ArrayList<>(Arrays.asList(timed)));
		adapter.appendMessages(new ArrayList<>(Arrays.asList(untimed)));
		assertEquals("true", timed.showTime);
		assertEquals("false", untimed.showTime);
	}

	// ---- helpers

	/** Home's start-up keeps the grade, stage and subject lists the pickers offer. */
	static void homeLists(Application app) throws Exception {
		// Clearing the loaded lists makes home fetch them again, as a new process would, instead
		// of reusing lists from an earlier test.
		EDUApplication.gradeNames = null; // a new process: nothing loaded yet
		EDUApplication.subjectNames = null;
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The expected counts (3 grades, 9 subject names, 12 teacher grades) match the backend's
		// seed data, so a partial load keeps the wait going.
		await("the lists", () -> app.getSharedPreferences("grade_subject", 0).getInt("grade_count", 0) == 3
				&& app.getSharedPreferences("grade_subject", 0).getInt("subject_name_count", 0) == 9
				&& app.getSharedPreferences("teacherSubjectPref", 0).getInt("teacher_grade_count", 0) == 12);
	}

	private Intent next() throws Exception {
		// A one-element array lets the lambda keep the intent it took from the queue, since a
		// lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		await("a screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String text(Dialog dialog) {
		TextView title = dialog.findViewById(R.id.confirm_dialog_title);
		// A dialog without a title view yields an empty string, so a wait on its text keeps
		// polling instead of failing.
		return title == null ? "" : title.getText().toString();
	}

	/** Taps the shown text as a finger would: its clickable parent, or its row in a list or grid. */
	static void click(View root, String text) {
		// Idling first lets pending layout and adapter work finish so the text can be found.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View view = QuestionPhotoTest.findText(root, text);
		assertNotNull(text, view);
		// The walk climbs parents until it reaches a row of an AdapterView or a view with a click
		// listener, whichever comes first; a list row is clicked through its AdapterView, because
		// rows usually have no listener of their own.
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) v.getParent();
				int position = grid.getPositionForView(v);
				grid.performItemClick(v, position, grid.getItemIdAtPosition(position));
				return;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
		// Reached only when nothing on the path can be tapped, and it always fails with the
		// searched text in its message.
		assertFalse("nothing to tap at " + text, true);
	}
}
