/*
 * Drives the teacher screens under Robolectric against a local backend that is reset before every
 * test, then signs in the fixture student so each test starts from the same follows, board
 * messages, posts and exercise set. Tests open screens, click views and dialog buttons, then poll
 * until the backend or the screen shows the expected state, since the app's requests finish
 * asynchronously. Camera and location inputs are fed through system properties that a test sets
 * and tearDown clears.
 */
package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.idle;
import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.see;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.QuestionPhotoTest.findText;
import static com.calsazo.tutor.SignUpSteps.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.calsazo.tutor.activity.DynamicTeacherDetailActivity;
import com.calsazo.tutor.activity.FAQActivity;
import com.calsazo.tutor.activity.TeacherDetailNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Teachers through the real screens and the replacement backend: 小明 (10001) follows 王老师
 * (t501) and 李老师 (t502); 陈老师 (t503) he doesn't. 王老师 has a board with 小芳's question and his
 * reply, a post with a comment, and an exercise set.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
	/**
	 * The QR link that must resolve to teacher t501; the scan test checks the started page's
	 * teacher_id extra against the same id.
	 */
	private static final String T501_LINK = "http://teacher-site.example/teacherCode.html?teacherId=t501";
	private Application app;
	/**
	 * The signed-in student's session, passed to backend() so that follow lists and board reads
	 * made directly by the test are read as that student.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		// The reset has to run before signing in, so that the sign-in and any later follow or
		// message changes act on fresh fixture data, not on what an earlier test left behind.
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		// The returned token is kept in the field for the direct backend checks in the tests.
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	@After
	public void tearDown() {
		// System properties outlive a single test; clearing them stops one test's fake camera
		// image or position from reaching later tests that never set them.
		System.clearProperty("tutor.camera.image");
		System.clearProperty("tutor.location.lat");
		System.clearProperty("tutor.location.lon");
	}

	/** All teachers, a row to the teacher's page, search and scan from the title. */
	@Test
	public void recommendListsTeachersAndLeadsOn() throws Exception {
		Activity find = open(RecommendTeacherActivity.class, null);
		// The returned view for the teacher's name is only the text, not the clickable row.
		View row = see(find, "陈老师");
		// 陈老师 has no audio sets, so the summary starts with the rating.
		see(find, "好评率96%");
		// Walks up through the parents to the first view that has a click listener, which is taken
		// as the row; clicking the bare text would start nothing.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The click only records the start request; the shadow application hands back that intent
		// without the teacher page running.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(TeacherDetailNewActivity.class.getName(), page.getComponent().getClassName());
		// The row passes the id under the teacher_id key, the same extra the follow test opens the
		// page with.
		assertEquals("t503", page.getStringExtra("teacher_id"));
	}

	/** A name finds the teacher and is kept; a name nobody has finds none; a blank one is refused. */
	@Test
	public void searchFindsByNameKeepsKeywordsAndSaysNone() throws Exception {
		SearchTeacherActivity search = (SearchTeacherActivity) open(SearchTeacherActivity.class, null);
		// A keyword made only of spaces must be refused with the toast before any search runs.
		search.etSearch.setText("  ");
		search.rightTextViewClick();
		assertTrue(LearnCircleTest.toasted("请输入关键词，不能仅包含空格哦~~"));
		search.etSearch.setText("王");
		search.rightTextViewClick();
		see(search, "王老师");
		// The kept keyword is stored in the search_history preferences under key history; the
		// check only needs the keyword somewhere in the stored string.
		assertTrue(app.getSharedPreferences("search_history", 0).getString("history", "").contains("王"));
		search.etSearch.setText("赵");
		search.rightTextViewClick();
		// A keyword that matches no teacher shows the empty-result text instead of rows.
		see(search, "暂时没有老师");
	}

	/** The camera sees a teacher's QR code → that teacher's page; another link takes the failed path. */
	@Test
	public void qrCodeOfATeacherOpensTheirPageAndOtherLinksFail() throws Exception {
		// A QR picture of a link that is not a teacher link; the scanner reads whatever file
		// tutor.camera.image names.
		File other = QrPicture.write("http://www.share-site.example/html/download.html", new File("target/qr-other.png"));
		System.setProperty("tutor.camera.image", other.getPath());
		Activity scan = open(QRCodeActivity.class, null);
		// The scan ends asynchronously, so the test waits for the cancel layout to become visible,
		// then checks that no screen was started.
		await("the failed scan", () -> scan.findViewById(R.id.control_cancel_layout).getVisibility() == View.VISIBLE);
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		File code = QrPicture.write(T501_LINK, new File("target/qr-t501.png"));
		System.setProperty("tutor.camera.image", code.getPath());
		Activity again = open(QRCodeActivity.class, null);
		// A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// removes the intent it returns, so the first non-null read has to be saved.
		Intent[] next = new Intent[1];
		await("the teacher's page", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(TeacherDetailNewActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("t501", next[0].getStringExtra("teacher_id"));
		// A successful scan also finishes the scanner screen.
		assertTrue(again.isFinishing());
	}

	/** Teachers near the fix with their distance; the ranking by followers. */
	@Test
	public void nearbyTeachersAndRanking() throws Exception {
		// The fake fix; the distance text checked below is the one expected for this position.
		System.setProperty("tutor.location.lat", "30.26");
		System.setProperty("tutor.location.lon", "120.12");
		Activity nearby = open(NearbyTeacherActivity.class, null);
		nearby.findViewById(R.id.iv_icon).performClick();
		see(nearby, "242m");
		Activity rank = open(TeacherRankActivity.class, null);
		// Ranks are numbered from 1; the fixture's follower counts put t501 first and t503 third.
		see(rank, "1. 王老师");
		see(rank, "3. 陈老师");
	}

	/** Follow state, unfollow asked first (cancel keeps it), my teachers, the page's tabs. */
	@Test
	public void teacherPageFollowsUnfollowsAndShowsItsTabs() throws Exception {
		Activity page = open(TeacherDetailNewActivity.class, new Intent().putExtra("teacher_id", "t501"));
		// The subject line and the exercise set's title come from the loaded detail.
		see(page, "初一,初二 数学");
		see(page, "初一数学同步练习");
		// The first click on a followed teacher asks before unfollowing.
		page.findViewById(R.id.teacher_follow_button).performClick();
		// Lets the confirmation dialog show, so getLatestDialog returns it.
		idle();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
		idle();
		// Cancelling must leave the follow in place, checked straight against the backend.
		assertTrue(backend("/teacher/api/student/myTeachers", token).contains("t501"));
		page.findViewById(R.id.teacher_follow_button).performClick();
		idle();
		// Confirming this time performs the unfollow; it reaches the backend asynchronously, hence
		// the wait until t501 drops out of the follow list.
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		await("the unfollow", () -> !backend("/teacher/api/student/myTeachers", token).contains("t501"));

		// My teachers is opened after the unfollow, so it still lists the other followed teacher,
		// and findText returning null shows t501 is gone.
		Activity mine = open(MyTeacherActivity.class, null);
		see(mine, "李老师");
		assertEquals(null, findText(mine.getWindow().getDecorView(), "王老师"));

		// The tab is picked by its visible label.
		TeacherAskTest.click(page.getWindow().getDecorView(), "简介");
		// The 简介 page is made after the detail has loaded and still shows the self-description.
		see(page, "        初中数学，十年教龄。");
		see(page, "王老师，移项的时候符号总是弄错怎么办？");
	}

	/** A message and a reply on the board, an empty one refused, mine deleted, the help link. */
	@Test
	public void boardTakesMessagesRepliesAndDeletes() throws Exception {
		// The board opened with only a teacher id shows that teacher's top-level messages.
		Activity board = open(TeacherMessageActivity.class, new Intent().putExtra("teacher_id", "t501"));
		see(board, "王老师，移项的时候符号总是弄错怎么办？");
		// Sending with an empty input is refused with a toast, and nothing is posted.
		board.findViewById(R.id.inputView_button).performClick();
		assertTrue(LearnCircleTest.toasted("输入内容后才能留言哟~~"));
		((EditText) board.findViewById(R.id.inputView_editText)).setText("老师，分数方程怎么去分母？");
		// Lets the text change be handled before the send button is pressed.
		idle();
		board.findViewById(R.id.inputView_button).performClick();
		// The new message is checked on the backend rather than on screen, because the post
		// finishes asynchronously.
		await("the message", () -> backend("/teacher/api/message/list?teacherId=t501", token).contains("老师，分数方程怎么去分母？"));

		// Index 2 is taken as the message just posted, and the floor extra 3 below is that same
		// position counted from 1.
		String id = new org.json.JSONObject(backend("/teacher/api/message/list?teacherId=t501", token)).getJSONObject("result")
				.getJSONArray("messages").getJSONObject(2).getString("id");
		// A parent message id and floor open the board as that message's thread instead of the
		// whole board.
		Intent thread = new Intent().putExtra("teacher_id", "t501").putExtra("teacher_message_parent_id", id).putExtra("teacher_message_parent_floor", 3);
		Activity replies = open(TeacherMessageActivity.class, thread);
		see(replies, "老师，分数方程怎么去分母？");
		((EditText) replies.findViewById(R.id.inputView_editText)).setText("我也想知道");
		replies.findViewById(R.id.inputView_button).performClick();
		await("the reply", () -> backend("/teacher/api/message/replyList?teacherId=t501&messageId=" + id, token).contains("我也想知道"));
		see(replies, "我也想知道");
		// The delete icon belongs to the student's own message; confirming in the dialog removes
		// it from the board's list on the backend.
		replies.findViewById(R.id.del_img_view).performClick();
		idle();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		await("the deletion", () -> !backend("/teacher/api/message/list?teacherId=t501", token).contains("老师，分数方程怎么去分母？"));

		// The board's help link starts the FAQ screen.
		board.findViewById(R.id.layout_teacher_message_faq).performClick();
		assertEquals(FAQActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** A teacher's post with its comments: comment, delete mine, like and unlike; the exercise set's header. */
	@Test
	public void teacherPostCommentsAndLikes() throws Exception {
		Activity list = open(com.calsazo.tutor.activity.DynamicTeacherListActivity.class, new Intent().putExtra("teacher_id", "t501"));
		see(list, "明天下午三点在线答疑一元一次方程，欢迎来问。");

		// d4 is a post that already has a comment; d1, opened later, is the exercise set.
		Activity post = open(DynamicTeacherDetailActivity.class, new Intent().putExtra("dynamic_id", "d4"));
		see(post, "老师我一定准时来！");
		EditText input = post.findViewById(R.id.dynamic_detail_edit_comment);
		// The comment box is focused both as a view and as the activity's current focus, as a
		// user's tap would leave it, before the text is typed.
		input.requestFocus();
		shadowOf(post).setCurrentFocus(input);
		input.setText("老师讲得真好");
		post.findViewById(R.id.dynamic_detail_button_send).performClick();
		View comments = post.findViewById(R.id.listView);
		// The list's rows only exist once laid out, so each poll lays out the window before
		// searching for the new comment.
		await("my comment", () -> LearnCircleTest.lay(post.getWindow().getDecorView()) && findText(comments, "老师讲得真好") != null);
		View mine = findText(comments, "老师讲得真好");
		// Walks up from the comment text to the row holding a delete button, so the button clicked
		// belongs to this comment and not another row.
		while (mine.findViewById(R.id.dynamic_message_delete) == null) {
			mine = (View) mine.getParent();
		}
		mine.findViewById(R.id.dynamic_message_delete).performClick();
		idle();
		TeacherAskTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		// The deletion is confirmed on the backend's comment list for d4.
		await("the deletion", () -> !backend("/api/trend/messageList?trend_id=d4", token).contains("老师讲得真好"));
		// the page reloads after the deletion; a like goes on the reloaded page, as a user's would
		LearnCircleTest.settle(5);

		// The first click adds the student's like, so the post's count goes from 0 to 1 on the
		// backend.
		post.findViewById(R.id.exercise_book_header_up_vote).performClick();
		await("the like", () -> backend("/api/trend/detail?trend_id=d4", token).contains("\"countUpVote\":1"));
		android.widget.TextView likes = post.findViewById(R.id.dynamic_detail_up_vote_count);
		// The shown count is trimmed before comparing, and the wait covers the screen updating
		// after the backend does.
		await("the like shown", () -> likes.getText().toString().trim().equals("1"));
		// Lets the like's handling finish on the main thread before the second click, which then
		// removes it.
		idle();
		post.findViewById(R.id.exercise_book_header_up_vote).performClick();
		await("the unlike", () -> backend("/api/trend/detail?trend_id=d4", token).contains("\"countUpVote\":0"));

		Activity set = open(DynamicTeacherDetailActivity.class, new Intent().putExtra("dynamic_id", "d1"));
		see(set, "初一数学同步练习");
		// The set's header starts the exercise book screen with the book's id b1 as item_id.
		set.findViewById(R.id.dynamics_header_one_audio_layout).performClick();
		Intent book = shadowOf(app).getNextStartedActivity();
		assertEquals(ExerciseBookDetailActivity.class.getName(), book.getComponent().getClassName());
		assertEquals("b1", book.getStringExtra("item_id"));
	}

	/** The FAQ screen loads its page, which the backend serves. */
	@Test
	public void faqPageLoads() throws Exception {
		Activity faq = open(FAQActivity.class, null);
		// The web view is found by walking the window's tree, since the page is checked through
		// the shadow's last loaded URL.
		android.webkit.WebView web = findWebView(faq.getWindow().getDecorView());
		String url = shadowOf(web).getLastLoadedUrl();
		// The app's host is replaced with the local backend's address, and the page is fetched
		// directly to show the backend serves the expected text.
		try (InputStream in = new URL(url.replace("www.tutorapp.example", "127.0.0.1")).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("如何向老师提问？"));
		}
	}

	// ---- helpers

	private static android.webkit.WebView findWebView(View view) {
		// Depth-first search that returns the first WebView found, or null when the tree has none.
		if (view instanceof android.webkit.WebView) {
			return (android.webkit.WebView) view;
		}
		// The ViewGroup check sits in the loop condition, so a leaf view ends the loop at once
		// without a cast.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			android.webkit.WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

}
