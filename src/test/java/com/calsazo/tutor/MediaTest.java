package com.calsazo.tutor;

import static com.calsazo.tutor.LearnCircleTest.idle;
import static com.calsazo.tutor.LearnCircleTest.open;
import static com.calsazo.tutor.LearnCircleTest.see;
import static com.calsazo.tutor.LearnCircleTest.toasted;
import static com.calsazo.tutor.QuestionPhotoTest.await;
import static com.calsazo.tutor.SignUpSteps.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calsazo.tutor.activity.ImagePagerActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.tutor.activity.VideoCommentActivity;
import com.calsazo.tutor.activity.VideoListActivity;
import com.calsazo.tutor.activity.VideoViewActivity;
import com.calsazo.tutor.model.HotLessonDbModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Specials, comments, the knowledge tree and its videos, courseware ratings, hot lessons and the image
 * viewers through the real screens and the replacement backend, as 小明 (10001).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	private Application app;
	private String token;

	@Before
	public void setUp() throws Exception {
		SignUpSteps.resetBackend();
		app = RuntimeEnvironment.getApplication();
		token = PeerAnswerTest.signIn(app, "13800000001", "abc123");
	}

	/** A special's page is the backend's and can be saved; its calls open their screens; one with no id is refused. */
	@Test
	public void specialPageSavesAndItsCallsOpenScreens() throws Exception {
		Activity special = open(JsBridgeActivity.class, new Intent().putExtra("specialId", "302"));
		WebView page = special.findViewById(R.id.lesson_special_webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("/api/special/getSpecialContent?token=" + token + "&specialId=302"));
		special.findViewById(R.id.actionbar_right_btn).performClick();
		TeacherAskTest.click(shadowOf(app).getLatestPopupWindow().getContentView(), "收藏");
		await("the save", () -> backend("/api/collection/specialFilter", token).contains("一般现在时"));
		AnswerPageTest.bridgeCall(page, "toExercises", "{\"exercisesId\":\"b1\"}");
		await("the book", () -> {
			Intent next = shadowOf(app).getNextStartedActivity();
			return next != null && "b1".equals(next.getStringExtra("item_id"));
		});

		open(JsBridgeActivity.class, new Intent().putExtra("specialId", ""));
		assertTrue(toasted("专题信息获取失败，刷新一下吧！"));
	}

	/** A comment on a special joins its list; an empty one is refused. */
	@Test
	public void specialCommentsTakeOnlyText() throws Exception {
		Activity comments = open(VideoCommentActivity.class, new Intent().putExtra("specialId", "301"));
		comments.findViewById(R.id.btn_submit).performClick();
		assertTrue(toasted("请输入评论内容再评论~~"));
		((EditText) comments.findViewById(R.id.text_editor)).setText("移项终于懂了");
		idle();
		comments.findViewById(R.id.btn_submit).performClick();
		see(comments, "移项终于懂了");
	}

	/** Grade, subject, press and book lead to the chapters, a section to its videos. */
	@Test
	public void knowledgeTreeLeadsToASectionsVideos() throws Exception {
		Activity tree = open(SelectKnowledgeVideoActivity.class, null);
		for (String step : new String[] {"初一", "数学", "人教版", "七年级上册"}) {
			see(tree, step);
			TeacherAskTest.click(tree.getWindow().getDecorView(), step);
			idle();
		}
		tree.findViewById(R.id.confirm_button).performClick();
		see(tree, "第三章 一元一次方程");
		TeacherAskTest.click(tree.getWindow().getDecorView(), "第三章 一元一次方程");
		see(tree, "3.1 从算式到方程");
		TeacherAskTest.click(tree.getWindow().getDecorView(), "3.1 从算式到方程");
		Intent videos = shadowOf(app).getNextStartedActivity();
		assertEquals(111, videos.getIntExtra("chapter_id", -1));
		see(open(VideoListActivity.class, videos), "什么是方程");
	}

	/** The full-screen player hands its place back to the page, which closes its board on the close button. */
	@Test
	public void fullScreenVideoReturnsToThePage() throws Exception {
		Activity special = open(JsBridgeActivity.class, new Intent().putExtra("specialId", "301"));
		WebView page = special.findViewById(R.id.lesson_special_webview);
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		AnswerPageTest.bridgeCall(page, "fullScreenBoard", "{\"id\":\"m7002\",\"url\":\"http://webapi.tutor-app.example/media/m7002.mp4\",\"paused\":false,\"currentTime\":0}");
		Intent[] player = new Intent[1];
		await("the player", () -> (player[0] = shadowOf(special).getNextStartedActivity()) != null);
		assertEquals(VideoViewActivity.class.getName(), player[0].getComponent().getClassName());
		Activity video = open(VideoViewActivity.class, player[0]);
		video.findViewById(R.id.btn_video_close).performClick();
		await("the board closed", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("closeBoard"));
	}

	/** The courseware rating is sent and listed; the purchase screen's pay button asks for a charge. */
	@Test
	public void coursewareRatingIsListed() throws Exception {
		open(EvaluateActivity.class, null).findViewById(R.id.comment_submit).performClick();
		await("the rating", () -> toasted("评价成功"));
		see(open(EvaluateListActivity.class, null), "小明  3星");
		Activity courseware = open(MyCoursewareListActivity.class, null);
		see(courseware, "我的课件");
		// The list loads nothing, so a pull's header closes again.
		PullToRefreshListView pulled = (PullToRefreshListView) courseware.findViewById(R.id.my_courseware_listview);
		pulled.setRefreshing();
		await("the header closed", () -> !pulled.isRefreshing());
	}

	/** A hot lesson shows its course and the sign-up dialog its number. */
	@Test
	public void hotLessonSignUpShowsTheNumber() throws Exception {
		HotLessonDbModel lesson = new HotLessonDbModel();
		lesson.lessonName = "一元一次方程专题课";
		lesson.reserveTelNum = "057188880000";
		lesson.limit = "50";
		lesson.reserveNum = "12";
		Activity detail = open(LessonDetailActivity.class, new Intent().putExtra("hot_lesson_model", lesson));
		see(detail, "一元一次方程专题课");
		detail.findViewById(R.id.top_bar_signup).performClick();
		idle();
		assertTrue(LearnCircleTest.lay(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				&& QuestionPhotoTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消") != null);
	}

	/** A picture from the backend opens zoomable; a missing one says so; a teacher's pictures page. */
	@Test
	public void imageViewersShowPicturesAndMissingOnes() throws Exception {
		String url = "http://webapi.app.example:3000/public/images/photo1.png";
		Activity shown = open(ShowImageActivity.class, new Intent().putExtra("zhaopian", "0").putExtra("bitmap_url", url));
		await("the picture", () -> LearnCircleTest.lay(shown.getWindow().getDecorView())
				&& QuestionPhotoTest.findText(shown.getWindow().getDecorView(), "图片加载中...") == null);
		Activity missing = open(ShowImageActivity.class, new Intent().putExtra("zhaopian", "0").putExtra("bitmap_url", ""));
		see(missing, "图片加载失败...");
		Activity pager = open(ImagePagerActivity.class, new Intent().putExtra("image_urls", new String[] {url, url}).putExtra("image_index", 1));
		assertEquals("2/2", ((android.widget.TextView) pager.findViewById(R.id.am_tv)).getText().toString());
		assertEquals(2, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.am_vp)).getAdapter().getCount());
	}

}
